package com.vallavel.alliance

import android.app.Application

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sdks.fanmaker.providers.FanMakerProvider
import com.vallavel.alliance.sdks.storyteller.providers.StorytellerProvider
import com.vallavel.alliance.sdks.rushsports.RushSportsProvider
import com.vallavel.alliance.sdks.ticketmaster2.provider.TicketmasterIgniteProvider
import com.vallavel.alliance.sdks.xenial.provider.XenialProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.bootstrap.Environment
import com.vallavel.alliance.sys.bootstrap.RNViewProvider
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.redux.reducers.appReducer
import com.vallavel.alliance.sys.user.UserProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import org.rekotlin.Store

import timber.log.Timber

/**
 * The host app: loads the configuration, sets up the app-wide objects, the user and the consent
 * hub, then lets each SDK provider register itself.
 */
class AllianceApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
        CoreModule.appContext = this
        CoreModule.applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        CoreModule.mainStore = Store(::appReducer, null)
        AppPersonaProvider.load(readConfiguration())
        CoreModule.env = Environment(AppPersonaProvider.appStoreRelease.includes)
        CoreModule.rnViewProvider = RNViewProvider()

        UserProvider.init(this)
        AlliancePrivacyUtil.init(this)

        XenialProvider.init(this)
        FanMakerProvider.init(this)
        RushSportsProvider.init(this)
        TicketmasterIgniteProvider.init(this)
        StorytellerProvider.init(this)
    }

    /**
     * The configuration file of the assets, with "{server}" replaced by the address of the app's
     * server: the system property "alliance.server", else the string resource alliance_server.
     */
    private fun readConfiguration(): String {
        val server = System.getProperty("alliance.server") ?: getString(R.string.alliance_server)
        return assets.open("configuration.json").bufferedReader().use { it.readText() }.replace("{server}", server)
    }
}
