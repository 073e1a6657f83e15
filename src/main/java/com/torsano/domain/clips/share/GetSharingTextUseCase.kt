package com.torsano.domain.clips.share

import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.data.settings.SettingsRepository2
import com.torsano.domain.settings.entities.ShareMethod

/**
 * The texts of a clip's share. The chooser's title is the settings' sharing instructions, or the clip's
 * title when there are none; the shared text is the clip's title and, when the settings share by link,
 * the clip's share link. The collection's name stands in for a clip without a title.
 */
class GetSharingTextUseCase(private val settingsRepository: SettingsRepository2) {
    fun execute(clip: ClipModel, isTitle: Boolean, collectionName: String): String {
        val title = clip.title.ifBlank { collectionName }
        val settings = settingsRepository.getSettings()
        if (isTitle) return settings.sharingInstructions.instructions.ifBlank { title }
        val link = if (settings.shareMethod == ShareMethod.LINK) clip.shareDeepLink else ""
        return listOf(title, link).filter { it.isNotBlank() }.joinToString("\n")
    }
}
