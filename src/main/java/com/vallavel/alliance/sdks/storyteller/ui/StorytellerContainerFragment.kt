/*
 * Hosts one Storyteller SDK fragment inside a container chosen by the "data_host" argument.
 * handleArguments resolves the Component from the host and group uuid and sets the top and left
 * menus from its navigation. On the first onResume, loadStorytellerScreen builds the matching SDK
 * fragment from the component's configuration and adds it as a child. That step reads host and
 * mComponent, so it depends on handleArguments having run first.
 */
package com.vallavel.alliance.sdks.storyteller.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.vallavel.alliance.core.databinding.FragmentWithContainerBinding
import com.vallavel.alliance.sdks.storyteller.R
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.ui.activities.base.AllianceToolbarActivity
import com.vallavel.alliance.ui.fragments.AllianceFragment
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.ui.home.StorytellerHomeFragment
import com.torsano.ui.pager.StorytellerClipsFragment

/**
 * An 'AllianceFragment' that loads a Storyteller SDK module fragment into itself, chosen by its host.
 *
 * This would be something like "storyteller_embedded_clips" or "storyteller_embedded_screen".
 */
class StorytellerContainerFragment : AllianceFragment() {
    private var host: String? = null
    var binding: FragmentWithContainerBinding? = null

    override fun handleArguments() {
        super.handleArguments()
        host = arguments?.getString("data_host")
        val groupUuid = arguments?.getString("group_uuid")
        // A null groupUuid is passed through to the same two-argument call.
        mComponent = ComponentProvider.component(host, groupUuid)
        setOptionsMenu(mComponent?.navigation("top_bar_links")?.menu)
        setLeftOptionsMenu(mComponent?.navigation("alt_links")?.menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentWithContainerBinding.inflate(inflater, container, false)
        // The root is kept in the base-class field mRootViewGroup, and the same view is returned.
        mRootViewGroup = binding?.root
        return mRootViewGroup
    }

    /**
     * Set before the first load so later resumes do not add another child. A new fragment instance
     * starts again at false.
     */
    private var mHasLoadedStorytellerScreen = false

    override fun onResume() {
        if (!mHasLoadedStorytellerScreen) {
            mHasLoadedStorytellerScreen = true
            loadStorytellerScreen()
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showOrHideToolbar()
    }

    /**
     * Utilizing the 'AllianceToolbarActivity' to hide the toolbar when this fragment
     * is not nested in a parent fragment.
     */
    private fun showOrHideToolbar() {
        // Only a fragment with no parent fragment hides the activity toolbar. Nested instances
        // leave it as it is.
        if (parentFragment == null) {
            val toolbarActivity = activity as? AllianceToolbarActivity
            toolbarActivity?.hideOrShowToolbar(false)
        }
    }

    private fun loadStorytellerScreen() {
        val storytellerFragment = when (host) {
            "storyteller_embedded_clips" -> {
                storytellerEmbeddedClips()
            }

            "storyteller_embedded_screen" -> {
                storytellerEmbeddedScreen()
            }

            else -> AllianceFragment()

        }
        // add the chosen fragment
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_container_view, storytellerFragment)
            .commit()
    }

    private fun storytellerEmbeddedScreen() =
        StorytellerHomeFragment.create(
            mComponent?.getStringConfiguration("screen_key") ?: "",
            null,
            StorytellerListViewStyle.LIGHT,
        )


    private fun storytellerEmbeddedClips() =
        StorytellerClipsFragment.create(mComponent?.getStringConfiguration("collection_id") ?: "")


    companion object {
        @JvmStatic
        fun create(args: Bundle = Bundle()) = StorytellerContainerFragment().apply {
            arguments = args
        }
    }
}
