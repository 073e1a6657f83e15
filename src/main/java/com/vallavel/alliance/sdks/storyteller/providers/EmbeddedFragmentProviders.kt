package com.vallavel.alliance.sdks.storyteller.providers

import android.os.Bundle
import androidx.fragment.app.Fragment

import com.vallavel.alliance.sdks.storyteller.ui.StorytellerContainerFragment
import com.vallavel.alliance.sys.providers.interfaces.IFragmentProvider

/**
 * The embedded clips screen, for the "storyteller_embedded_clips" key.
 */
class EmbeddedClipsFragmentProvider : IFragmentProvider {
    override fun getFragment(args: Bundle): Fragment = StorytellerContainerFragment.create(args)
}

/**
 * The embedded home screen, for the "storyteller_embedded_screen" key.
 */
class EmbeddedScreenFragmentProvider : IFragmentProvider {
    override fun getFragment(args: Bundle): Fragment = StorytellerContainerFragment.create(args)
}
