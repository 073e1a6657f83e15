/*
 * Builds a StoryViewModel2 from the StoryFragment's factory, story id, pager controller, playback
 * mode and data source. The lazy values are read each time invoke runs.
 */
package com.torsano.ui.pager

class StoryViewModelFactoryLambda(private val owner: StoryFragment) : Function0<StoryViewModel2> {
  override fun invoke(): StoryViewModel2 = StoryViewModel2(owner.storyViewModelFactory, owner.storyIdLazy.value, owner.pagerController, owner.playbackMode.value, owner.dataSourceHolder.value)
}
