/*
 * Keeps the user's email, ticketing id, analytics id and push token in private shared preferences,
 * and the audiences and user properties in memory. init must run first: until prefs is set, the
 * getters return null and the setters write nothing, though signIn, signOut and setUserProperties
 * still dispatch to the store. Each change of sign-in state or properties is both saved here and
 * dispatched to CoreModule.mainStore, which must therefore already be set.
 */
package com.vallavel.alliance.sys.user

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.redux.actions.SignInAction
import com.vallavel.alliance.sys.redux.actions.SignOutAction
import com.vallavel.alliance.sys.redux.actions.UserPropertiesUpdatedAction
import com.vallavel.alliance.sys.user.constants.UserKey

import java.util.UUID

/**
 * The signed-in user's data, kept in the app's preferences.
 */
object UserProvider {
    private const val KEY_EMAIL = "email"
    private const val KEY_TICKETING_ID = "ticketing_id"
    private const val KEY_ANALYTICS_ID = "analytics_id"
    private const val KEY_FCM_TOKEN = "fcm_token"

    private var prefs: SharedPreferences? = null

    val email: String?
        get() = prefs?.getString(KEY_EMAIL, null)

    /** The groups the user belongs to. */
    var audiences: List<String> = emptyList()

    /**
     * Only this object writes the live data; other code observes it through the read-only view
     * below.
     */
    private val mFirebaseUserProperties = MutableLiveData<Map<String, Any?>>(emptyMap())
    val firebaseUserPropertiesLiveData: LiveData<Map<String, Any?>> = mFirebaseUserProperties

    /**
     * The user's data by part (UserKey.Base): the analytics user properties and custom attributes.
     */
    var firebaseUserData: Map<String, Any?> = emptyMap()
        private set

    fun init(context: Context) {
        prefs = context.getSharedPreferences("alliance_user", Context.MODE_PRIVATE).also {
            // One id per install, kept for the analytics of every SDK.
            if (it.getString(KEY_ANALYTICS_ID, null) == null) {
                // Only the first init on a device writes an id; later inits keep the stored one.
                it.edit().putString(KEY_ANALYTICS_ID, UUID.randomUUID().toString()).apply()
            }
        }
    }

    fun getTicketingId(): String? = prefs?.getString(KEY_TICKETING_ID, null)

    fun getFcmToken(): String? = prefs?.getString(KEY_FCM_TOKEN, null)

    fun getAnalyticsId(): String? = prefs?.getString(KEY_ANALYTICS_ID, null)

    fun setFcmToken(token: String?) {
        prefs?.edit()?.putString(KEY_FCM_TOKEN, token)?.apply()
    }

    fun signIn(email: String, ticketingId: String?) {
        // A null ticketingId is stored as null, which SharedPreferences treats as removing the
        // key.
        prefs?.edit()?.putString(KEY_EMAIL, email)?.putString(KEY_TICKETING_ID, ticketingId)?.apply()
        CoreModule.mainStore.dispatch(SignInAction(email))
    }

    fun signOut() {
        prefs?.edit()?.remove(KEY_EMAIL)?.remove(KEY_TICKETING_ID)?.apply()
        audiences = emptyList()
        firebaseUserData = emptyMap()
        // LiveData.value may only be set on the main thread; from other threads postValue hands
        // the value over to it, so observers see it later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mFirebaseUserProperties.value = emptyMap()
        } else {
            mFirebaseUserProperties.postValue(emptyMap())
        }
        CoreModule.mainStore.dispatch(SignOutAction)
    }

    /**
     * Replaces the user's analytics properties and custom attributes and tells the observers.
     */
    fun setUserProperties(properties: Map<String, Any?>, custom: Map<String, Any?>) {
        // The map is replaced, not merged, so properties that are not passed again are gone.
        firebaseUserData = mapOf(UserKey.Base.USER_PROPERTIES.string to properties, UserKey.Base.CUSTOM.string to custom)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mFirebaseUserProperties.value = properties
        } else {
            mFirebaseUserProperties.postValue(properties)
        }
        CoreModule.mainStore.dispatch(UserPropertiesUpdatedAction(properties, custom))
    }
}
