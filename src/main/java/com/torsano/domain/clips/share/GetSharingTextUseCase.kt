package com.torsano.domain.clips.share

import com.torsano.data.settings.SettingsRepository2
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.settings.entities.ShareMethod

/**
 * The texts of a clip's share. The chooser's title is the settings' sharing instructions, or the clip's
 * title when there are none; the shared text is the clip's title and, when the clip is shared by link,
 * its link. The collection's name stands in for a clip without a title.
 */
class GetSharingTextUseCase(private val settingsRepository: SettingsRepository2) {
    fun execute(clip: Clip, isTitle: Boolean, collectionName: String): String {
        val title = clip.title.ifBlank { collectionName }
        if (isTitle) return settingsRepository.getSettings().sharingInstructions.instructions.ifBlank { title }
        val link = if (clip.shareMethod == ShareMethod.LINK) clip.url else ""
        return listOf(title, link).filter { it.isNotBlank() }.joinToString("\n")
    }
}
