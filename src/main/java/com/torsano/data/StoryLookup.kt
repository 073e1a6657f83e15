package com.torsano.data

import kotlinx.coroutines.flow.StateFlow
import com.torsano.domain.entities.stories.Story

/** A story link split into the story id, the page id and the id of a "/stories/" path. */
data class StoryLookupResult(val storyId: String?, val pageId: String?, val storiesPathId: String?)

/** The stories a player opens with: the repository's list as it stands. */
class StoryListSource(val storyListState: StateFlow<List<Story>>)
