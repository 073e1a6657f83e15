/*
 * Hosts the search fragment in a frame built in code and keeps the frame's generated view id
 * across recreation, so the fragment manager can put the restored fragment back into a container
 * with the same id. start sends the origin's enum name and the scope as intent extras.
 */
package com.torsano.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.torsano.data.ClipScope
import com.torsano.domain.entities.SearchFrom

/**
 * The SDK's search screen, opened with where the search started and the scope of its results.
 */
class SearchActivity : AppCompatActivity() {
    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved id other than NO_ID is reused. Without a saved id, a fresh id is generated.
        containerId = savedInstanceState?.getInt("container_id", View.NO_ID)?.takeIf { it != View.NO_ID }
            ?: View.generateViewId()
        val container = FrameLayout(this).apply { id = containerId }
        setContentView(container)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it. A second one would make the fragment getter's single() throw, as it
        // also does when there is none.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(container.id, SearchFragment()).commitNow()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("container_id", containerId)
    }

    val fragment: SearchFragment
        get() = supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()

    companion object {
        fun start(activity: Activity, from: SearchFrom, scope: ClipScope) {
            activity.startActivity(
                Intent(activity, SearchActivity::class.java)
                    .putExtra("ARG_SEARCH_FROM", from.name)
                    .putExtra("ARG_SCOPE_ID", scope)
            )
        }
    }
}
