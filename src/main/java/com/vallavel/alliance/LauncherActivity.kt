package com.vallavel.alliance

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sdks.googleads.views.DFPInterstitialAd
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.ui.activities.FragmentHostActivity

/**
 * Opens the deep link the app was started with (the persona's first link when there is none):
 * the handler registered for the link's host gets it, else the screen registered for that host.
 */
class LauncherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val link = intent.data ?: AppPersonaProvider.currentPersona.initialDeepLink?.let { Uri.parse(it) }
        link?.let { open(it) }
        finish()
    }

    private fun open(link: Uri) {
        when {
            ProviderManager.handleDeepLink(this, link) -> Unit
            FragmentProvider.get(this).isRegistered(link.host) ->
                startActivity(Intent(this, FragmentHostActivity::class.java).putExtras(ProviderManager.deepLinkArgs(link)))
            else -> Toast.makeText(this, getString(R.string.alliance_unknown_link, link.toString()), Toast.LENGTH_LONG).show()
        }
        DFPInterstitialAd.create(this, link.toString(), link.host)?.loadInterstitialAd(this)
    }
}
