package com.torsano.cliprefactoring.presentation.clip.single

import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.presentation.model.FollowableCategoriesLimitsHolder
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.entities.theme.builders.UiTheme

/** What one clip's page shows: the clip, its controls, subtitles, its category followed or not and which actions are off. */
internal data class ClipUiState(
    val clip: ClipModel,
    val theme: UiTheme.Theme,
    val state: ClipControlsState,
    val settingsTheme: SettingsTheme?,
    val fullscreen: Boolean,
    val currentSubtitle: String,
    val subtitles: List<String>,
    val categoryFollowStatus: FollowableCategoriesLimitsHolder,
    val isCategoryFollowed: Boolean,
    val isShareDisabled: Boolean,
    val isLikeDisabled: Boolean,
)

/** The like, share and subtitle controls of a clip; the like count includes the user's like. */
internal data class ClipControlsState(
    val isLiked: Boolean,
    val shareCount: Int,
    val isSilentAudioPlaying: Boolean,
    val subtitlesEnabled: Boolean,
    val subtitleGlobalEnabled: Boolean,
    val likeCount: Int = 0,
)

/** An event of the clip page for the screen: the share chooser to open. */
internal sealed interface Event {
    data class Share(val intent: android.content.Intent) : Event
}

/** The quartiles of an ad page reported as it plays. */
enum class AdPageEvent { FIRST_QUARTER, MID, THIRD }
