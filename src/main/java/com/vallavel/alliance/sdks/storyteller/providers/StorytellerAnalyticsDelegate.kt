/*
 * Receives Storyteller callbacks for the app. Most hooks only log or return empty actions, link
 * taps open the URL, and four kinds of user activity become tracking events. An activity passes
 * from onUserActivityOccurred to trackPartnerEvent, which reads mapping and tag settings from the
 * component and flattens the activity into a map with the shared Gson instance. It then hands
 * these to evaluate and fires an EventTrackingAction when evaluate returns an event. The component
 * and the Gson instance are set once per delegate and reused for every event.
 */
package com.vallavel.alliance.sdks.storyteller.providers

import android.graphics.Bitmap
import android.webkit.WebView
import com.vallavel.alliance.constants.AnalyticsDirection
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.extras.AnalyticsLogging
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.interfaces.Trackable
import com.vallavel.alliance.sys.redux.actions.EventTrackingAction
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.ui.compose.embedded.FollowableCategoryCustomScreen
import com.torsano.ui.list.StorytellerDelegate
import timber.log.Timber

class StorytellerAnalyticsDelegate : StorytellerDelegate,
    Trackable {
    /**
     * Looked up once per delegate; while it is null, trackPartnerEvent returns before doing any
     * work, so no events are tracked.
     */
    private var storytellerComponent: Component? = ComponentProvider.component("story_teller_init")
    /**
     * serializeNulls keeps null fields in the parameter map as keys with null values, and the
     * exclusion strategy decides which fields appear at all.
     */
    private var gson: Gson = GsonBuilder()
        .serializeNulls()
        .setExclusionStrategies(STExclusionStrategy())
        .create()

    /**
     * The returned lambda does nothing, and neither urlProvider nor onDismiss is called.
     */
    override fun bottomSheetScreen(
        urlProvider: () -> String,
        onDismiss: () -> Unit
    ): () -> Unit {
        Timber.v("bottomSheetScreen Storyteller")
        return {}
    }

    override fun customScreenForCategory(): (FollowableCategoryCustomScreen) -> Unit {
        Timber.v("customScreenForCategory Storyteller")
        return {}
    }

    /**
     * Only logs; neither onComplete nor onError is invoked here.
     */
    override fun getAd(
        adRequestInfo: StorytellerAdRequestInfo,
        onComplete: (StorytellerAd) -> Unit,
        onError: () -> Unit
    ) {
        Timber.v("getAd Storyteller")
    }

    override fun configureWebView(
        view: WebView,
        url: String?,
        favicon: Bitmap?
    ) {
        Timber.v("configureWebView Storyteller")
    }

    override fun userNavigatedToApp(url: String) {
        PackageUtils.safeLaunchUrl(
            context = CoreModule.appContext,
            url = url,
            showToast = true
        )
    }

    override fun categoryFollowActionTaken(
        category: Category,
        isFollowing: Boolean
    ) {
        Timber.v("categoryFollowActionTaken Storyteller")
    }

    override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) {
        // Only these four event types reach tracking; every other type is ignored.
        when (type) {
            UserActivity.EventType.OPENED_STORY,
            UserActivity.EventType.ACTION_BUTTON_TAPPED,
            UserActivity.EventType.OPENED_PAGE,
            UserActivity.EventType.OPENED_CLIP
                -> { trackPartnerEvent(type, data) }
            else -> {}
        }
    }

    private fun trackPartnerEvent(type: UserActivity.EventType, data: UserActivity) {
        if (storytellerComponent == null) return
        val lookupMap = storytellerComponent?.getMapConfigurationForTracking("inbound_analytics_mapping")
        // Without a partner_tag setting the tag is "Storyteller"; the same tag goes to evaluate
        // and to the fired action.
        val contextTag = storytellerComponent?.getStringConfiguration("partner_tag") ?: "Storyteller"
        // params is null when conversion failed; like a null lookupMap, it is still passed on to
        // evaluate rather than stopping tracking.
        val params = getEventParams(data, contextTag)
        // Nothing is fired when evaluate returns null.
        evaluate(type.toString(), params, lookupMap, contextTag, AnalyticsLogging(shouldStash = true, logDirection = AnalyticsDirection.INBOUND))?.let { event ->
            fireTracking(EventTrackingAction(event.event, contextTag, event.parameters))
        }
    }

    private fun getEventParams(data: UserActivity, contextTag: String): Map<String, Any>? {
        return try {
            // Round-tripping through a JSON string turns the object into a generic map; with Any
            // as the value type Gson reads numbers as Double, so an Int field holding 3 arrives as
            // 3.0.
            val jsonString = gson.toJson(data)
            val eventParams: Map<String, Any> = gson.fromJson(jsonString, object : TypeToken<Map<String, Any>>() {}.type)
            eventParams
        } catch (e: Exception) {
            LogStash.e(
                "Failed to convert UserActivityData to JSON",
                "StorytellerAnalyticsDelegate",
                "getEventParams",
                "Storyteller",
                partnerTag = contextTag,
                analyticsLogging = AnalyticsLogging(shouldStash = true, logDirection = AnalyticsDirection.INBOUND),
                error = e
            )
            // The failure is logged and the caller continues with null parameters.
            null
        }
    }

    /**
     * Keeps only fields whose declared type is one of the listed primitive, boxed, Map or List
     * types, or a com.torsano.domain type. Every other field is left out of the JSON.
     */
    inner class STExclusionStrategy : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes): Boolean {
            // Matching is on the exact declared class name, so a field typed ArrayList or Double
            // is skipped even though List and Long pass.
            val typeName = f.declaredClass.name
            return !(
                    typeName == "java.lang.String"
                            || typeName == "java.lang.Integer"
                            || typeName == "java.lang.Long"
                            || typeName == "java.lang.Boolean"
                            || typeName == "java.lang.Float"
                            || typeName == "long"
                            || typeName == "int"
                            || typeName == "boolean"
                            || typeName == "java.util.Map"
                            || typeName == "java.util.List"
                            || typeName == "android.util.ArrayMap"
                            || typeName.startsWith("com.torsano.domain")
                    )
        }

        override fun shouldSkipClass(clazz: Class<*>): Boolean {
            // No class is skipped as a whole; filtering happens field by field in shouldSkipField.
            return false
        }
    }
}
