package com.vallavel.alliance.sys.bootstrap

import android.content.Context

import com.vallavel.alliance.data.models.configuration.Includes
import com.vallavel.alliance.sys.redux.state.AppState

import kotlinx.coroutines.CoroutineScope

import org.rekotlin.Store

/**
 * The app-wide objects, set by the Application at start.
 */
object CoreModule {
    lateinit var appContext: Context
    lateinit var applicationScope: CoroutineScope
    lateinit var mainStore: Store<AppState>
    var env = Environment()
    var rnViewProvider: RNViewProvider? = null
}

/**
 * What this build of the app holds.
 */
data class Environment(val includes: Includes = Includes())
