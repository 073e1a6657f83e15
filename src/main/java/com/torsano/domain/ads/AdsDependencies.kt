/*
 * Groups the settings repository and five ad-related use cases, including the Gam repository check
 * and the Gam clip-ad lookup, as read-only constructor properties.
 */
package com.torsano.domain.ads

import com.torsano.data.settings.SettingsRepository2
import com.torsano.domain.usecases.data.ShouldUseGamRepositoryForAdsUseCase

internal class AdsDependencies(
    val settingsRepository: SettingsRepository2,
    val getNoAdsUseCase: GetNoAdsUseCase,
    val getClientAdsUseCase: GetClientAdsUseCase,
    val getStorytellerAdsUseCase: GetStorytellerAdsUseCase,
    val shouldUseGamRepositoryForAdsUseCase: ShouldUseGamRepositoryForAdsUseCase,
    val getGamClipAdUseCase: GetGamClipAdUseCase
)
