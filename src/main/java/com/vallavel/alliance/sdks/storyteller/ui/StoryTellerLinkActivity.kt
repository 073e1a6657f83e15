/*
 * Opens a Storyteller SDK experience for an incoming intent and then closes the activity. A data
 * URI whose host or scheme matches a configured resource string is handed to the SDK unchanged as
 * a deep link. Any other intent is resolved into a Component from its "data_host" and "group_uuid"
 * extras, and launchLink picks a collection, story or category modal by host. If the storyteller
 * provider exists but is not initialized, both paths defer the launch and finish() into the
 * initStoryteller callback. The component field is written by the internal path before launchLink
 * reads it.
 */
package com.vallavel.alliance.sdks.storyteller.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sdks.storyteller.providers.StorytellerProvider
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.torsano.Storyteller

import timber.log.Timber

/**
 * Used to open up a StoryTeller Modal experience. Supports multiple portal types.
 */
class StoryTellerLinkActivity : AppCompatActivity() {
    /**
     * Stays null on the direct deep-link path, so launchLink's configuration lookups only find
     * values after openStorytellerWithInternalDeeplink sets it.
     */
    private var component: Component? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new flag is ORed into the existing visibility flags, so flags already on the decor
        // view are kept.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE


        // Storyteller domains and the Storyteller scheme are passed straight to the SDK as deep links;
        // anything else is resolved through the component extras.
        when {
            intent.data?.host == ResourceProvider.getString("STORY_TELLER_ASSOCIATED_DOMAIN") -> {
                openStorytellerWithDirectDeeplink()
            }
            intent.data?.host == ResourceProvider.getString("STORY_TELLER_SHARING_ASSOCIATED_DOMAIN") -> {
                openStorytellerWithDirectDeeplink()
            }
            // The scheme is checked after both hosts, but all three branches end in the same call.
            intent.data?.scheme == ResourceProvider.getString("STORY_TELLER_URI_SCHEME") -> {
                openStorytellerWithDirectDeeplink()
            }
            else -> {
                openStorytellerWithInternalDeeplink()
            }
        }

    }

    private fun openStorytellerWithInternalDeeplink() {
        val sdkProvider = ProviderManager.getSdkProvider("storyteller")
        // The safe cast gives null when the provider is missing or of another type, and null skips
        // initialization and launches at once.
        val storyTellerProvider = (sdkProvider as? StorytellerProvider)

        val host = intent.getStringExtra("data_host")
        val group_uuid = intent.getStringExtra("group_uuid")
        // The group_uuid extra decides which ComponentProvider.component overload runs.
        component = if (group_uuid != null)
            ComponentProvider.component(host, group_uuid)
        else
            ComponentProvider.component(host)

        component?.let {
            // While initialization is pending, the activity stays open until the callback launches
            // the link and finishes it.
            if (storyTellerProvider != null && !storyTellerProvider.isInitialized) {
                storyTellerProvider.initStoryteller {
                    // A missing host becomes an empty string, which matches none of launchLink's
                    // cases, so nothing opens.
                    launchLink(host ?: "")
                    finish()
                }
            } else {
                launchLink(host ?: "")
                finish()
            }
        } ?: run {
            // With no component resolved, the user sees the host and group uuid in a toast and no
            // modal is opened.
            Toast.makeText(this, "There was an issue loading component with host $host and guid $group_uuid", Toast.LENGTH_LONG).show()
            finish()
            return
        }
    }

    private fun openStorytellerWithDirectDeeplink() {
        val sdkProvider = ProviderManager.getSdkProvider("storyteller")
        val storyTellerProvider = (sdkProvider as? StorytellerProvider)
        // NOTE: For direct deeplinks the "intent.data" property holds the deeplink that storyteller expects.
        storyTellerProvider?.let {
            if (!it.isInitialized) {
                it.initStoryteller {
                    // If the intent has no data URI, nothing is opened, but the activity still
                    // finishes.
                    intent.data?.let { data ->
                        Storyteller.openDeepLink(this, data.toString())
                    }
                    finish()
                }
            } else {
                intent.data?.let { data ->
                    Storyteller.openDeepLink(this, data.toString())
                }
                finish()
            }
        } ?: run {
            // With no storyteller provider, the deep link is opened without any initialization
            // step.
            intent.data?.let { data ->
                Storyteller.openDeepLink(this, data.toString())
            }
            finish()
        }
    }

    /**
     * Maps the host string to one SDK call, reading its ids from the component's string
     * configuration; an unknown host opens nothing and returns.
     */
    private fun launchLink(host: String) {
        when (host) {
            "storyteller_clip_collection_modal" -> {
                // A missing collection_id is sent as an empty string, not null.
                val collectionStr = component?.getStringConfiguration("collection_id") ?: ""
                Storyteller.openCollection(
                    this,
                    Storyteller.StorytellerClipCollectionConfiguration(collectionStr),
                ) {
                    // SDK errors are only logged at info level and are not shown to the user.
                    Timber.i("Storyteller error: ${it.message}")
                }
            }
            "storyteller_single_clip_modal" -> {
                // clipId can be null and is passed as the third configuration argument next to the
                // collection id.
                val clipId = component?.getStringConfiguration("clip_id")
                val collectionId = component?.getStringConfiguration("collection_id") ?: ""
                Storyteller.openCollection(
                    this,
                    Storyteller.StorytellerClipCollectionConfiguration(collectionId, null, clipId, null),
                ) {
                    Timber.i("Storyteller error: ${it.message}")
                }
            }
            "storyteller_single_story_modal" -> {
                // storyId is passed through even when the configuration has no story_id.
                val storyId = component?.getStringConfiguration("story_id")
                Storyteller.openStory(
                    this,
                    storyId
                ) {
                    Timber.i("Storyteller error: ${it.message}")
                }
            }
            "storyteller_category_modal" -> {
                val storyId = component?.getStringConfiguration("story_id")
                // A missing category_id becomes an empty string, while a missing story_id stays
                // null.
                val categoryId = component?.getStringConfiguration("category_id") ?: ""
                Storyteller.openCategory(
                    this,
                    categoryId,
                    storyId
                ) {
                    Timber.i("Storyteller error: ${it.message}")
                }
            }
            else -> {

            }
        }
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
    }
}
