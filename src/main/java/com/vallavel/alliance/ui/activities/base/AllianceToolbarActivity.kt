package com.vallavel.alliance.ui.activities.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.vallavel.alliance.R
import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sdks.googleads.views.DFPBannerAdView
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.ui.views.ads.Ad

/**
 * An activity with the app's action bar above one screen.
 */
open class AllianceToolbarActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alliance_toolbar)
        loadBanner()
    }

    /**
     * With the persona's ad unit set, a banner under the screen, targeted at the screen's key.
     */
    private fun loadBanner() {
        AppPersonaProvider.currentPersona.adConfig?.getStringConfigurationOrNull("ad_unit_path")?.let { path ->
            findViewById<DFPBannerAdView>(R.id.ad_banner)?.apply {
                setAd(Ad("$path/banner", bundleOf("slot" to "banner", "s1" to (intent.getStringExtra("data_host") ?: ""))))
                loadAd()
            }
        }
    }

    fun hideOrShowToolbar(show: Boolean) {
        supportActionBar?.let { if (show) it.show() else it.hide() }
    }

    /**
     * TITLE shows the action bar with the title of the component the activity was opened for.
     */
    fun setupToolbarState(state: ActionbarViewModel.ToolbarState) {
        when (state) {
            ActionbarViewModel.ToolbarState.TITLE -> {
                hideOrShowToolbar(true)
                ComponentProvider.component(intent.getStringExtra("data_host"), intent.getStringExtra("group_uuid"))
                    ?.getStringConfigurationOrNull("title")?.let { title = it }
            }
            ActionbarViewModel.ToolbarState.HIDDEN -> hideOrShowToolbar(false)
        }
    }

    protected fun showPane(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.pane_container, fragment).commit()
    }
}
