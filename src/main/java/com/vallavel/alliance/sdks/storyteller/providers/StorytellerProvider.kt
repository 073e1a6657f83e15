/*
 * Wraps the Storyteller SDK as a launchable, deep-linkable provider. A lazily created singleton
 * registers itself and its deep-link keys, and its constructor starts SDK initialization from the
 * "story_teller_init" configuration component. Initialization reads flags and colors into fields,
 * builds one shared theme, loads the optional ad module and calls Storyteller.initialize. Only the
 * success callback marks the provider ready and wires the consent and user-attribute observers,
 * which keep tracking options and user custom attributes in step with app state by diffing against
 * the last maps pushed. The class also builds stories and clips list views from parameter maps,
 * and it opens Storyteller activities on launch or deep link, initializing the SDK first when it
 * is not ready.
 */
package com.vallavel.alliance.sdks.storyteller.providers

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sdks.storyteller.constants.ContainerType
import com.vallavel.alliance.sdks.storyteller.constants.ViewType
import com.vallavel.alliance.sdks.storyteller.react.StorytellerBlockViewManager
import com.vallavel.alliance.sdks.storyteller.ui.StoryTellerLinkActivity
import com.vallavel.alliance.sdks.storyteller.ui.StorytellerEmbeddedContainerActivity
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.debug.base.data.SdkInformation
import com.vallavel.alliance.sys.extensions.getAsInteger
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.extensions.getAsString
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.privacy.interfaces.PrivacySettingObserver
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.ViewProvider
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.IViewProvider
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.sys.redux.state.AuthState
import com.vallavel.alliance.sys.redux.state.UserState
import com.vallavel.alliance.sys.redux.state.UserStateAction
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.constants.UserKey
import com.torsano.Storyteller
import com.torsano.Storyteller.StorytellerEventTrackingOptions
import com.torsano.domain.ads.ports.StorytellerModule
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.UiThemeBuilder
import com.torsano.modules.ads.StorytellerGamModule
import com.torsano.ui.list.StorytellerClipsGridView
import com.torsano.ui.list.StorytellerClipsRowView
import com.torsano.ui.list.StorytellerClipsView
import com.torsano.ui.list.StorytellerListView
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.list.StorytellerStoriesGridView
import com.torsano.ui.list.StorytellerStoriesRowView
import com.torsano.ui.list.StorytellerStoriesView
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.rekotlin.BlockSubscriber
import timber.log.Timber

/**
 * The constructor is private, so instances come only from the companion, and constructing one runs
 * the init block, which starts SDK initialization.
 */
class StorytellerProvider private constructor(c: Context) : LaunchableSdkProvider, DeepLinkable {
  companion object {
    /**
     * Holds the single instance. It is assigned only inside init, so reading it directly before
     * init or get has run throws UninitializedPropertyAccessException.
     */
    lateinit var provider: StorytellerProvider

    @JvmStatic
    fun init(context: Context) {
      // The isInitialized guard keeps repeated calls from registering the provider and its
      // deep-link keys twice. The constructor call on the next line already starts SDK
      // initialization before any registration happens.
      if (!::provider.isInitialized) {
        provider = StorytellerProvider(context)
        ProviderManager.addSdkProvider("storyteller", provider)
        ProviderManager.registerDeepLinkable("storyteller_single_story_modal", provider)
        ProviderManager.registerDeepLinkable("storyteller_clip_collection_modal", provider)
        ProviderManager.registerDeepLinkable("storyteller_category_modal", provider)
        ProviderManager.registerDeepLinkable("storyteller_single_clip_modal", provider)
        // When CoreModule has no React Native view provider, the block view manager is simply not
        // registered.
        CoreModule.rnViewProvider?.registerViewManager(StorytellerBlockViewManager())
      }
    }

    @JvmStatic
    fun get(context: Context?): StorytellerProvider {
      // A null context falls back to CoreModule.appContext. The context matters only on this first
      // call, because later calls return the existing instance.
      if (!::provider.isInitialized) {
        init(context ?: CoreModule.appContext)
      }
      return provider
    }
  }

  /**
   * Built by setupThemeFromComponent during initStoryteller and null before that. View builders
   * read it at call time through their theme default.
   */
  private var baseTheme: UiTheme? = null

  // This value represents whether the Storyteller SDK is ready for use.
  var isInitialized = false
    /**
     * Only the success callback in initStoryteller sets this, and nothing in this class sets it
     * back to false, so a later failed forced re-init leaves it true.
     */
    private set
  private var mLastSeenLoggedInState = false
  /**
   * These are the baselines that the update methods compare against, both to skip unchanged maps
   * and to find removed keys. They start empty, so the first non-null map pushes every entry.
   */
  private var mLastSeenUserAttributes = mapOf<String, Any?>()
  private var mLastSeenUserCustomAttributes = mapOf<String, Any?>()
  private var mEnableViewAnalytics = false
  /**
   * Mirrors the last consent status, starting as enabled. It is read only by the privacy
   * observer's status label.
   */
  private var mEventTrackingEnabled = true
  private var mFullVideoAnalytics = false
  /**
   * Comes from "set_user_id". It decides whether initialization passes the ticketing id as user
   * input, and it gates every attribute push.
   */
  private var mSetUserInfo = false
  private val TICKETING_PROVIDERS = setOf("ticketmaster", "seatgeek", "axs")

  /**
   * Stays empty until initStoryteller fills it from "partner_tag", with "Storyteller" as the
   * fallback. It is used only as a tag in log calls.
   */
  internal var mPartnerTag: String = ""
  private val mAppContext: Application = c.applicationContext as Application
  /**
   * Rebuilt by loadModules on each initialization and then handed to Storyteller.modules.
   */
  private val stModules: MutableList<StorytellerModule> = mutableListOf<StorytellerModule>()

  /**
   * The callback receives exactly one answer per call: false when the component is missing or the
   * SDK fails, and true when the SDK is already ready (unless forced) or finishes initializing.
   * Config-derived fields are refreshed before Storyteller.initialize runs.
   */
  fun initStoryteller(force: Boolean = false, callback: (Boolean) -> Unit = {}) {
    Timber.d("Storyteller initStoryteller Force? $force")
    // Without a "story_teller_init" component this reports false to the callback and returns
    // before anything else, so a caller waiting on it (such as launch) still gets an answer.
    val stComponent =
        AppPersonaProvider.appStoreRelease.component("story_teller_init")
            ?: run { callback(false); return }

    // When force is true, the whole setup runs again even if the SDK is ready, for example
    // rebuilding the theme and modules from new configuration.
    if (isInitialized && !force) {
      callback(true)
      return
    }

    // These flags are read before the SDK call because both the event tracking options below and
    // later consent changes depend on them.
    mFullVideoAnalytics =
        stComponent.getBooleanConfiguration("enable_user_video_analytics")
    mSetUserInfo = stComponent.getBooleanConfiguration("set_user_id")
    mEnableViewAnalytics =
        stComponent.getBooleanConfiguration("enable_viewing_analytics")
    mPartnerTag =
        stComponent.getStringConfigurationOrNull("partner_tag") ?: "Storyteller"

    baseTheme = setupThemeFromComponent(stComponent)

    // Everything after the SDK reports success runs inside a try. An exception in the observer or
    // attribute wiring is only logged, and the callback still gets true because the SDK itself did
    // initialize.
    val success: () -> Unit = {
      try {
        Storyteller.storytellerDelegate = StorytellerAnalyticsDelegate()
        isInitialized = true
        addPrivacyObserver()
        updateAudiences()
        updateUserAttributesIfNeeded(UserProvider.firebaseUserPropertiesLiveData.value)
        updateUserCustomAttributesIfNeeded(
            UserProvider.firebaseUserData.getAsMap(UserKey.Base.CUSTOM.string)
        )
        addUserAttributesObserver()
        Timber.v("Storyteller init succeeded")
      } catch (e: Exception) {
        Timber.w("Storyteller init succeeded but something failed with error ${e.message}")
      }
      callback(true)
    }

    val failed: (Error) -> Unit = { error ->
      Timber.w("Storyteller init FAILED with error ${error.message}")
      callback(false)
    }

    // The modules must be loaded before they are assigned to Storyteller.modules on the next
    // lines.
    loadModules(stComponent)

    Timber.i("Initting storyteller with modules: $stModules")
    Storyteller.modules = stModules
    // The first four flags are always true here, and the last two come from configuration. These
    // values don't consult mEventTrackingEnabled; consent changes are applied afterwards through
    // updateSDKConsent.
    Storyteller.eventTrackingOptions =
        StorytellerEventTrackingOptions(
            true, true, true, true, mFullVideoAnalytics, mEnableViewAnalytics
        )

    // The SDK is initialized anonymously when there is no ticketing id or "set_user_id" is off.
    // Otherwise the ticketing id is passed as UserInput.
    if (UserProvider.getTicketingId() == null || !mSetUserInfo) {
      Storyteller.initialize(
          stComponent.getStringConfigurationNonNull("story_teller_api_key"),
          onSuccess = success,
          onFailure = failed
      )
    } else {
      Storyteller.initialize(
          stComponent.getStringConfigurationNonNull("story_teller_api_key"),
          UserInput(UserProvider.getTicketingId() ?: ""),
          onSuccess = success,
          onFailure = failed
      )
    }
  }

  /**
   * Each color is nullable, so a key missing from configuration leaves the builder's default for
   * that property instead of overwriting it.
   */
  private fun setupThemeFromComponent(component: Component): UiTheme {
    val backgroundColor: Int? =
        component.getColorConfiguration(
            "background_color"
        ) // set background of lists
    val colorPrimary: Int? =
        component.getColorConfiguration("color_primary")
    val colorChipNewBackground: Int? =
        component.getColorConfiguration("color_chip_new_background")
    val colorChipNewText: Int? =
        component.getColorConfiguration("color_chip_new_text")
    val colorChipLiveUnreadBackground: Int? =
        component.getColorConfiguration("color_chip_live_unread_background")
    val colorChipLiveUnreadText: Int? =
        component.getColorConfiguration("color_chip_live_unread_text")
    val colorChipLiveReadBackground: Int? =
        component.getColorConfiguration("color_chip_live_read_background")
    val colorChipLiveReadText: Int? =
        component.getColorConfiguration("color_chip_live_read_text")
    val colorCircularNewBorder: Int? =
        component.getColorConfiguration("color_circular_new_border")
    val colorCircularNewText: Int? =
        component.getColorConfiguration("color_circular_new_text")
    val colorCircularReadBorder: Int? =
        component.getColorConfiguration("color_circular_read_border")
    val colorCircularReadText: Int? =
        component.getColorConfiguration("color_circular_read_text")
    val colorCircularLiveUnreadBorder: Int? =
        component.getColorConfiguration(
            "color_circular_live_unread_border"
        )
    val colorCircularLiveUnreadText: Int? =
        component.getColorConfiguration("color_circular_live_unread_text")
    val colorCircularLiveReadBorder: Int? =
        component.getColorConfiguration("color_circular_live_read_border")
    val colorCircularLiveReadText: Int? =
        component.getColorConfiguration("color_circular_live_read_text")
    val colorRectangularText: Int? =
        component.getColorConfiguration("color_rectangular_text")

    // The light and dark blocks make identical assignments, so both modes share the configured
    // colors. Editing one block without the other would make the modes diverge.
    return UiThemeBuilder().apply {
          light.apply {
            backgroundColor?.let(lists::backgroundColor::set)
            colorPrimary?.let(colors::primary::set)
            // A single border key feeds both the border and the fill of the circular unread
            // indicator; the read indicator below does the same with the read border key.
            colorCircularNewBorder?.let(tiles.circularTile::unreadIndicatorBorderColor::set)
            colorCircularNewBorder?.let(tiles.circularTile::unreadIndicatorColor::set)
            colorCircularReadBorder?.let(tiles.circularTile::readIndicatorBorderColor::set)
            colorCircularReadBorder?.let(tiles.circularTile::readIndicatorColor::set)
            colorCircularReadText?.let(tiles.circularTile.title::readTextColor::set)
            colorCircularNewText?.let(tiles.circularTile.title::unreadTextColor::set)
            colorCircularLiveUnreadText?.let(tiles.circularTile.liveChip::unreadTextColor::set)
            colorCircularLiveReadText?.let(tiles.circularTile.liveChip::readTextColor::set)
            // The circular live chip takes its text colors and borders from circular keys but its
            // backgrounds from the chip keys. The rectangular live chip's unread border reuses the
            // circular live unread border key.
            colorChipLiveReadBackground?.let(tiles.circularTile.liveChip::readBackgroundColor::set)
            colorChipLiveUnreadBackground?.let(tiles.circularTile.liveChip::unreadBackgroundColor::set)
            colorCircularLiveUnreadBorder?.let(tiles.circularTile.liveChip::unreadBorderColor::set)
            colorCircularLiveReadBorder?.let(tiles.circularTile.liveChip::readBorderColor::set)
            colorCircularLiveUnreadBorder?.let(tiles.rectangularTile.liveChip::unreadBorderColor::set)
            colorChipLiveUnreadText?.let(tiles.rectangularTile.liveChip::unreadTextColor::set)
            colorChipLiveReadText?.let(tiles.rectangularTile.liveChip::readTextColor::set)
            colorChipLiveReadBackground?.let(tiles.rectangularTile.liveChip::readBackgroundColor::set)
            colorChipLiveUnreadBackground?.let(tiles.rectangularTile.liveChip::unreadBackgroundColor::set)
            colorRectangularText?.let(tiles.rectangularTile.title::textColor::set)
            colorChipNewBackground?.let(tiles.rectangularTile.unreadIndicator::backgroundColor::set)
            colorChipNewText?.let(tiles.rectangularTile.unreadIndicator::textColor::set)
          }
          dark.apply {
            backgroundColor?.let(lists::backgroundColor::set)
            colorPrimary?.let(colors::primary::set)
            colorCircularNewBorder?.let(tiles.circularTile::unreadIndicatorBorderColor::set)
            colorCircularNewBorder?.let(tiles.circularTile::unreadIndicatorColor::set)
            colorCircularReadBorder?.let(tiles.circularTile::readIndicatorBorderColor::set)
            colorCircularReadBorder?.let(tiles.circularTile::readIndicatorColor::set)
            colorCircularReadText?.let(tiles.circularTile.title::readTextColor::set)
            colorCircularNewText?.let(tiles.circularTile.title::unreadTextColor::set)
            colorCircularLiveUnreadText?.let(tiles.circularTile.liveChip::unreadTextColor::set)
            colorCircularLiveReadText?.let(tiles.circularTile.liveChip::readTextColor::set)
            colorChipLiveReadBackground?.let(tiles.circularTile.liveChip::readBackgroundColor::set)
            colorChipLiveUnreadBackground?.let(tiles.circularTile.liveChip::unreadBackgroundColor::set)
            colorCircularLiveUnreadBorder?.let(tiles.circularTile.liveChip::unreadBorderColor::set)
            colorCircularLiveReadBorder?.let(tiles.circularTile.liveChip::readBorderColor::set)
            colorCircularLiveUnreadBorder?.let(tiles.rectangularTile.liveChip::unreadBorderColor::set)
            colorChipLiveUnreadText?.let(tiles.rectangularTile.liveChip::unreadTextColor::set)
            colorChipLiveReadText?.let(tiles.rectangularTile.liveChip::readTextColor::set)
            colorChipLiveReadBackground?.let(tiles.rectangularTile.liveChip::readBackgroundColor::set)
            colorChipLiveUnreadBackground?.let(tiles.rectangularTile.liveChip::unreadBackgroundColor::set)
            colorRectangularText?.let(tiles.rectangularTile.title::textColor::set)
            colorChipNewBackground?.let(tiles.rectangularTile.unreadIndicator::backgroundColor::set)
            colorChipNewText?.let(tiles.rectangularTile.unreadIndicator::textColor::set)
          }
        }
        .build(ThemeType.LIGHT_AND_DARK)
  }

  private fun loadModules(component: Component) {
    // The list is cleared first so that a forced re-initialization doesn't pile up duplicate
    // modules.
    stModules.clear()

    // The ad module is added only when the build environment includes Google Ads; otherwise the
    // SDK gets an empty module list.
    if (CoreModule.env.includes.googleAds) {
      val gamModule = StorytellerGamModule.getInstance(mAppContext)
      // The lambda ignores its argument, so every ad request receives the same "ad_unit_id", read
      // from the component at the time of the request.
      gamModule.init(adUnit = { _ ->
        component.getStringConfigurationNonNull("ad_unit_id")
      })
      stModules.add(gamModule)
      LogStash.v(
          "Storyteller Google Ads Manager (GAM) configured. ad_unit_id = ${component.getStringConfigurationNonNull("ad_unit_id")}",
          "StorytellerProvider.kt",
          "loadModules",
          mPartnerTag,
          "initialize",
          mPartnerTag
      )
    }
  }

  private fun addPrivacyObserver() {
    // Registered under the key "storyteller". It is called from the success callback, so no
    // consent updates arrive before the SDK is ready.
    AlliancePrivacyUtil.registerObserverForPrivacyGUIDUpdates("storyteller", mPrivacySettingObserver)
  }

  private val mPrivacySettingObserver =
      object : PrivacySettingObserver {
        override fun onPrivacySettingChanged(status: Int) {
          updateSDKConsent(status)
        }

        // The label reflects the last status that updateSDKConsent applied.
        override fun getCurrentSDKPrivacyStatus(): String {
          return if (mEventTrackingEnabled) {
            "Event Tracking Enabled"
          } else {
            "Event Tracking Disabled"
          }
        }
      }

  private fun updateSDKConsent(status: Int) {
    LogStash.d(
        "Updating Consent Status for storyteller to $status",
        "StorytellerProvider.kt",
        "updateSDKConsent",
        "OneTrust",
        "Consent Updated",
        "OneTrust"
    )
    try {
      // A status of 0 turns off all six tracking flags. Any other value, such as 1, restores the
      // four fixed flags plus the two configuration-driven ones.
      if (status == 0) {
        Timber.d("OneTrust-Storyteller onPrivacyStatusChanged $status = Event Tracking Disabled")
        mEventTrackingEnabled = false
        Storyteller.eventTrackingOptions =
            StorytellerEventTrackingOptions(
                false, false, false, false, false, false
            )
      } else {
        Timber.d("OneTrust-Storyteller onPrivacyStatusChanged $status = Event Tracking Enabled")
        mEventTrackingEnabled = true
        Storyteller.eventTrackingOptions =
            StorytellerEventTrackingOptions(
                true, true, true, true, mFullVideoAnalytics, mEnableViewAnalytics
            )
      }
      // This re-runs Storyteller.initialize after the options change, inside the same try, so a
      // failure there is logged here too.
      reinitStorytellerForPrivacyChange()
    } catch (exception: Exception) {
      Timber.e(
          "OneTrust-Storyteller onPrivacyStatusChanged $status. There was an issue enabled/disabling event tracking ${exception.message}"
      )
    }
  }

  /**
   * Without the component, it returns silently.
   */
  private fun reinitStorytellerForPrivacyChange() {
    val stComponent =
        AppPersonaProvider.appStoreRelease.component("story_teller_init")
            ?: return

    // These callbacks only log. They don't touch isInitialized and report nothing to any caller.
    val success: () -> Unit = { Timber.v("Storyteller reinitForPrivacy succeeded") }

    val failed: (Error) -> Unit = { error ->
      Timber.w("Storyteller reinitForPrivacy FAILED with error ${error.message}")
    }

    // Chooses the user input the same way initStoryteller does, so identity is preserved across
    // consent changes.
    if (UserProvider.getTicketingId() == null || !mSetUserInfo) {
      Storyteller.initialize(
          stComponent.getStringConfigurationNonNull("story_teller_api_key"),
          onSuccess = success,
          onFailure = failed
      )
    } else {
      Storyteller.initialize(
          stComponent.getStringConfigurationNonNull("story_teller_api_key"),
          UserInput(UserProvider.getTicketingId() ?: ""),
          onSuccess = success,
          onFailure = failed
      )
    }
  }

  private fun addUserAttributesObserver() {

    // select plus skipRepeats makes the subscriber fire only when the user-state slice changes by
    // equality, not on every store dispatch.
    CoreModule.mainStore.subscribe(userSubscriber) { subscription ->
      subscription.select { state -> state.userState }.skipRepeats()
    }

    CoreModule.mainStore.subscribe(authSubscriber) { subscription ->
      subscription.select { state -> state.authState }.skipRepeats()
    }

    // LiveData.observeForever must be called on the main thread, so registration is launched on
    // Dispatchers.Main. The observer then feeds every new properties map through the deduplicating
    // update.
    CoreModule.applicationScope.launch(Dispatchers.Main) {
      UserProvider.firebaseUserPropertiesLiveData.observeForever { map ->
        updateUserAttributesIfNeeded(map)
      }
    }
  }

  /**
   * Pushes attributes read from UserProvider.firebaseUserData, not from the state object. The
   * state only decides when to look.
   */
  private val userSubscriber =
      BlockSubscriber<UserState?> { userState ->

        if (userState == null) {
          return@BlockSubscriber
        }

        // User properties are re-read only after a userPropertiesUpdated action.
        if ((userState.currentAction != null) &&
                (userState.currentAction == UserStateAction.userPropertiesUpdated)
        ) {
          WeakReference(this).get()?.updateUserAttributesIfNeeded(UserProvider.firebaseUserData.getAsMap(UserKey.Base
              .USER_PROPERTIES.string))
        }
        // Custom attributes are checked on every user-state change, and the last-seen comparison
        // turns repeats into no-ops.
        WeakReference(this)
            .get()
            ?.updateUserCustomAttributesIfNeeded(UserProvider.firebaseUserData.getAsMap(UserKey.Base.CUSTOM.string))
      }

  private val authSubscriber = BlockSubscriber<AuthState?> { authState ->
    if (authState == null) {
      return@BlockSubscriber
    }
  }

  /**
   * Property initializers and init blocks run in source order, so every field above, including
   * both subscribers and the privacy observer, exists before initStoryteller can reach its success
   * callback. Moving this block higher could expose uninitialized fields.
   */
  init {
    initStoryteller()

    registerFragmentProvider()
    registerViewProvider()
  }

  private fun updateAudiences() {
    try {
      // Audiences are joined with commas and stripped of spaces. For example, ["Season Ticket",
      // "VIP"] becomes "SeasonTicket,VIP".
      Storyteller.user.setCustomAttribute("audiences", UserProvider.audiences.joinToString(",").replace(" ", ""))
    } catch (exception: Exception) {
      Timber.d("There was an issue setting user audiences to Storyteller ${exception.message}")
    }
  }

  /**
   * Returns early for a null map, a map equal to the last one pushed, or when "set_user_id" is
   * off.
   */
  private fun updateUserAttributesIfNeeded(map: Map<String, Any?>?) {

    if (map == null) return
    if (map == mLastSeenUserAttributes) return
    if (!mSetUserInfo) {
      return
    }
    LogStash.d(
        "Updating Storyteller User Attributes",
        "StorytellerProvider",
        "updateUserAttributesIfNeeded",
        "Storyteller",
        "Updating User Attributes",
        mPartnerTag,
        metadata = mapOf("user_attributes" to map)
    )

    // Removals are computed against the old baseline before new values are written. Both this
    // method and the custom variant write into the same SDK custom-attribute store, keyed by map
    // key.
    clearDeletedCustomAttributes(map, mLastSeenUserAttributes)
    updateStorytellerUserAttributesWithMap(map)
    // toMap stores a copy, so later mutation of the caller's map can't change the baseline used by
    // the equality check.
    mLastSeenUserAttributes = map.toMap()
  }

  private fun updateUserCustomAttributesIfNeeded(map: Map<String, Any?>?) {
    if (map == null) return
    if (map == mLastSeenUserCustomAttributes) return
    if (!mSetUserInfo) {
      return
    }

    LogStash.d(
        "Updating Storyteller User Custom",
        "StorytellerProvider",
        "updateUserCustomAttributesIfNeeded",
        "Storyteller",
        "Updating User Custom Map",
        mPartnerTag,
        metadata = mapOf("user_attributes" to map)
    )
    clearDeletedCustomAttributes(map, mLastSeenUserCustomAttributes)
    updateStorytellerUserAttributesWithMap(map)
    mLastSeenUserCustomAttributes = map.toMap()
  }

  private fun clearDeletedCustomAttributes(
      newMap: Map<String, Any?>,
      oldMap: Map<String, Any?>
  ) {
    val oldKeys = oldMap.keys
    val newKeys = newMap.keys
    // Only keys that disappeared are removed. For example, old {a, b} and new {b, c} removes just
    // "a"; b and c are handled by the following update.
    val removedKeys = oldKeys - newKeys

    removedKeys.forEach { removedKey ->
      Storyteller.user.removeCustomAttribute(removedKey)
    }
  }

  private fun updateStorytellerUserAttributesWithMap(
      map: Map<String, Any?>
  ) {
    if (mSetUserInfo) {
      // Every value becomes a string or a removal: collections and arrays are joined with commas
      // (["x","y"] → "x,y"), 2 → "2", true → "true". A null value, or any type not listed, removes
      // the key.
      map.forEach { (key, value) ->
        when (value) {
          null -> Storyteller.user.removeCustomAttribute(key)
          is Array<*> -> Storyteller.user.setCustomAttribute(key, value.joinToString(","))
          is Collection<*> -> Storyteller.user.setCustomAttribute(key, value.joinToString(","))
          is Number -> Storyteller.user.setCustomAttribute(key, value.toString())
          is Boolean -> Storyteller.user.setCustomAttribute(key, value.toString())
          is String -> Storyteller.user.setCustomAttribute(key, value)
          else -> Storyteller.user.removeCustomAttribute(key)
        }
      }
    }
  }

  private fun registerFragmentProvider() {
    // Two screen keys are mapped to the embedded fragment providers, registered against the
    // application context.
    FragmentProvider.get(mAppContext)
        .registerOverrideFragmentProvider(
            "storyteller_embedded_clips", EmbeddedClipsFragmentProvider()
        )

    FragmentProvider.get(mAppContext)
        .registerOverrideFragmentProvider(
            "storyteller_embedded_screen", EmbeddedScreenFragmentProvider()
        )
  }

  private fun registerViewProvider() {
    ViewProvider.registerViewProvider(
        "storyteller_row",
        object : IViewProvider {
          override fun getView(context: Context, params: Map<String, Any?>): View? {
            // A "category_id" that is missing or not a String yields no view. Otherwise the result
            // is a round, light, unlimited row using the current base theme.
            return (params["category_id"] as? String)?.let {
              getStoriesView(
                  context,
                  it,
                  containerType = ContainerType.ROW,
                  cellType = StorytellerListViewCellType.ROUND,
                  uiStyle = StorytellerListViewStyle.LIGHT,
                  displayLimit = Int.MAX_VALUE
              )
            }
          }
        }
    )
  }

  /**
   * Builds a stories or clips list from a loosely typed parameter map. Each missing key falls back
   * to a default before the matching builder is called.
   */
  fun getStorytellerView(context: Context, data: Map<String, Any?> = emptyMap()): StorytellerListView {
    val theme = baseTheme
    val uiStyle = getUIStyleFromMap(data)

    // The elvis also covers getAsInteger returning null, so the limit is never null.
    val displayLimit = data.getAsInteger("displayLimit", Int.MAX_VALUE) ?: Int.MAX_VALUE

    // "screenKey" serves as the category id for stories or the collection id for clips, and it is
    // empty when absent.
    val screenKey = data.getAsString("screenKey") ?: ""
    val containerType: ContainerType =
        ContainerType.fromString(data.getAsString("containerType") ?: "slider")

    val viewType: ViewType =
        ViewType.fromString(data.getAsString("viewType") ?: "story")

    val cellType = getCellType(data.getAsString("cellType"))

    // The when is exhaustive over ViewType, so adding a ViewType value requires a branch here.
    return when (viewType) {
      ViewType.STORIES ->
        getStoriesView(
            context,
            screenKey,
            containerType = containerType,
            cellType = cellType,
            uiStyle = uiStyle,
            displayLimit = displayLimit,
            theme = theme
        )
      ViewType.CLIPS ->
        getClipView(
            context,
            screenKey,
            containerType = containerType,
            cellType = cellType,
            uiStyle = uiStyle,
            displayLimit = displayLimit,
            theme = theme
        )
    }
  }

  /**
   * Returns the view immediately. Its visibility is settled later by the delegate, once the SDK
   * finishes loading data.
   */
  fun getStoriesView(
      context: Context,
      catId: String?,
      containerType: ContainerType = ContainerType.ROW,
      cellType: StorytellerListViewCellType = StorytellerListViewCellType.ROUND,
      uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.LIGHT,
      displayLimit: Int = Int.MAX_VALUE,
      theme: UiTheme? = baseTheme
  ): StorytellerStoriesView {
    val view =
        when (containerType) {
          ContainerType.ROW -> StorytellerStoriesRowView(context)
          ContainerType.GRID ->
            StorytellerStoriesGridView(context).apply {
              // A grid scrolls only when the limit is unlimited. For example, displayLimit 6 gives
              // a fixed, non-scrolling grid.
              isScrollable = !(displayLimit != Int.MAX_VALUE)
            }
        }
    // A null catId becomes a null category list rather than a list holding null.
    val categoryIds = if (catId == null) null else listOf(catId)
    view.configuration =
        StorytellerStoriesView.ListConfiguration(
            theme = theme,
            uiStyle = uiStyle,
            displayLimit = displayLimit,
            cellType = cellType,
            categoryIds = categoryIds
        )

    view.delegate =
        object : StorytellerListViewDelegate {
          override fun onTileTapped(id: String) {
          }

          override fun onPlayerDismissed() {
          }

          override fun onDataLoadStarted() {
          }

          // The view is hidden on any error or on zero items, each logged at its own level. It is
          // shown only when items were loaded.
          override fun onDataLoadComplete(
              success: Boolean,
              error: Error?,
              dataCount: Int
          ) {
            if (error != null) {
              view.isVisible = false
              LogStash.e(
                  "Storyteller Story View Error",
                  "StorytellerProvider",
                  "getStoriesView-onDataLoadComplete",
                  "Storyteller",
                  "Storyteller Story View Data Load FAILED",
                  mPartnerTag,
                  error = error,
                  metadata = mapOf(
                      "success" to success,
                      "id" to catId,
                      "containerType" to containerType.typeName
                  )
              )

            } else if (dataCount == 0){
              view.isVisible = false
              LogStash.w(
                  "Storyteller Story View Data Load Success With 0 Items",
                  "StorytellerProvider",
                  "getStoriesView-onDataLoadComplete",
                  "Storyteller",
                  "Storyteller Story View Data Load Success",
                  mPartnerTag,
                  metadata = mapOf(
                      "success" to success,
                      "id" to catId,
                      "containerType" to containerType.typeName
                  )
              )


            } else {
              view.isVisible = true
            }
          }
        }
    return view
  }

  /**
   * Mirrors getStoriesView for clips, filtering by a single collection id instead of a category
   * list.
   */
  private fun getClipView(
      context: Context,
      collectionId: String?,
      containerType: ContainerType = ContainerType.ROW,
      cellType: StorytellerListViewCellType = StorytellerListViewCellType.ROUND,
      uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.LIGHT,
      displayLimit: Int = Int.MAX_VALUE,
      theme: UiTheme? = baseTheme
  ): StorytellerClipsView {
    val view =
        when (containerType) {
          ContainerType.ROW -> StorytellerClipsRowView(context)
          ContainerType.GRID ->
            StorytellerClipsGridView(context).apply {
              isScrollable = !(displayLimit != Int.MAX_VALUE)
            }
        }
    // These arguments are positional, so their order must match the ListConfiguration constructor.
    view.configuration =
        StorytellerClipsView.ListConfiguration(
            theme,
            uiStyle,
            displayLimit,
            cellType,
            collectionId
            )

    view.delegate =
        object : StorytellerListViewDelegate {
          override fun onTileTapped(id: String) {
          }

          override fun onPlayerDismissed() {
          }

          override fun onDataLoadStarted() {
          }

          override fun onDataLoadComplete(
              success: Boolean,
              error: Error?,
              dataCount: Int
          ) {
            if (error != null) {
              view.isVisible = false
              LogStash.e(
                  "Storyteller Clips View Error",
                  "StorytellerProvider",
                  "getClipView-onDataLoadComplete",
                  "Storyteller",
                  "Storyteller Clips View Data Load FAILED",
                  mPartnerTag,
                  error = error,
                  metadata = mapOf(
                      "success" to success,
                      "id" to collectionId,
                      "containerType" to containerType.typeName
                  )
              )

            } else if (dataCount == 0) {
              view.isVisible = false
              LogStash.w(
                  "Storyteller Clips View Data Load Success With 0 Items",
                  "StorytellerProvider",
                  "getClipView-onDataLoadComplete",
                  "Storyteller",
                  "Storyteller Clips View Data Load Success",
                  mPartnerTag,
                  metadata = mapOf(
                      "success" to success,
                      "id" to collectionId,
                      "containerType" to containerType.typeName
                  )
              )
            } else {
              view.isVisible = true
            }
          }
        }
    return view
  }

  /**
   * Only an exact "square" gives SQUARE. Null, "round" and anything else, including "Square", give
   * ROUND.
   */
  private fun getCellType(cellType: String?): StorytellerListViewCellType {
    return if (cellType == null) {
      StorytellerListViewCellType.ROUND
    } else if (cellType == "round") {
      StorytellerListViewCellType.ROUND
    } else if (cellType == "square") {
      StorytellerListViewCellType.SQUARE
    } else {
      StorytellerListViewCellType.ROUND
    }
  }

  /**
   * The inner return exits the function directly. Only "dark" yields DARK; a missing or unknown
   * value yields LIGHT.
   */
  private fun getUIStyleFromMap(data: Map<String, Any?>): StorytellerListViewStyle {
    return data.getAsString("uiStyle")?.let {
        it ->
      return when (it) {
        "light" -> StorytellerListViewStyle.LIGHT
        "dark" -> StorytellerListViewStyle.DARK
        else -> StorytellerListViewStyle.LIGHT
      }
    }
        ?: StorytellerListViewStyle.LIGHT
  }

  // if exists, pull existing style and cell type from initializing configuration
  // and on category ID update load into new Configuration
  fun updateStoryListViewCategory(
      oldConfig: StorytellerStoriesView.ListConfiguration?,
      categoryId: String
  ): StorytellerStoriesView.ListConfiguration {
    // Each field falls back only when the old configuration, or that field of it, is null.
    // displayLimit is not carried over, so the constructor's default applies.
    val uiStyle = oldConfig?.uiStyle ?: StorytellerListViewStyle.LIGHT
    val cellType = oldConfig?.cellType ?: StorytellerListViewCellType.ROUND
    val theme = oldConfig?.theme ?: baseTheme
    val filteredCatIds = listOf(categoryId)
    return StorytellerStoriesView.ListConfiguration(
        theme = theme, uiStyle = uiStyle, cellType = cellType, categoryIds = filteredCatIds
    )
  }

  override fun getSdkInformation(): List<SdkInformation> {
    val info = mutableListOf<SdkInformation>()
    // Reports a single entry carrying the version the SDK exposes at runtime.
    info.add(SdkInformation("StoryTeller", Storyteller.version))

    return info
  }

  override fun launch(context: Context?, args: Bundle?) {
    // A null context is logged and ignored, so nothing launches.
    context ?: run { Timber.v("Context is null"); return }
    val hostString = args?.getString("data_host")

    // The two embedded screen keys open the container activity. Any other "data_host", including a
    // missing one, opens the link activity.
    val intent = when (hostString) {
        "storyteller_embedded_clips", "storyteller_embedded_screen" -> Intent(context, StorytellerEmbeddedContainerActivity::class.java)
        else -> Intent(context, StoryTellerLinkActivity::class.java)
    }

    // All arguments are forwarded as extras, so the target activity reads the same keys the caller
    // supplied.
    args?.let { intent.putExtras(it) }

    // When the SDK isn't ready, the activity starts only after a successful non-forced
    // initialization. On failure, the user sees a toast instead.
    if (!isInitialized) {
      Timber.v("Storyteller is not initted. Initting")
      initStoryteller(false) { success ->
        if (success) {
          context.startActivity(intent)
        } else {
          Toast.makeText(context, "There was an issue launching Stories", Toast.LENGTH_LONG).show()
        }
      }
    } else {
      context.startActivity(intent)
    }
  }

  override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
    // The uri is ignored. Routing depends solely on "data_host" in the arguments bundle.
    launch(context, args)
  }

}
