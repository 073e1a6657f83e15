/*
 * Reads the story id argument; requireArguments throws without a bundle, and a missing id raises
 * IllegalArgumentException.
 */
package com.torsano.ui.pager

class StoryIdArgumentLambda(private val fragment: StoryFragment) : () -> String {
  override fun invoke(): String {
    return fragment.requireArguments().getString("ARG_STORY_ID") ?: throw IllegalArgumentException("Bundle missing required extra: [storyId] ARG_STORY_ID")
  }
}
