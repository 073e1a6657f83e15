package com.torsano

import android.app.Activity
import com.torsano.data.StoryLookupResult
import com.torsano.data.settings.SettingsServiceImpl
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserInput
import com.torsano.ui.di.DiLocator
import kotlinx.coroutines.CoroutineScope
import com.torsano.ui.pager.PagerStateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Storyteller.initialize's work: keep the key, set the user, then load the settings.
 */
internal class InitializeBlock(
    private val userInput: UserInput?,
    private val apiKey: String,
    private val onSuccess: () -> Unit,
    private val onFailure: (Error) -> Unit,
) : () -> Unit {
    override fun invoke() {
        Storyteller.currentApiKey = apiKey
        Storyteller.setUser(userInput)
        Storyteller.loadSettings(onSuccess, onFailure)
    }
}

/**
 * Loads the settings from the server and reports the outcome through Storyteller.
 */
internal class LoadSettingsCoroutine(
    private val onSuccess: () -> Unit,
    private val onFailure: (Error) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (Storyteller.settingsService as SettingsServiceImpl).loadSettings().fold(
            onSuccess = { Storyteller.settingsLoaded(onSuccess) },
            onFailure = { Storyteller.settingsNotLoaded(onFailure, it as? Error ?: Error.SettingsError(it as? Exception)) },
        )
    }
}

/**
 * Sends the user's local activity store to the server, then reads the user's clip likes back from it.
 */
internal class SaveRemoteUserActivityStoreCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Storyteller.saveUserActivityStatusUseCase.get().execute()
        // the like store starts empty on each start
        DiLocator.component().clipLikeStoreProvider.get().load()
    }
}

/**
 * Closes the player that is showing, if any, then calls onCompletion.
 */
internal class DismissPlayerCoroutine(
    private val animated: Boolean,
    private val reason: String?,
    private val onCompletion: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Storyteller.loggingService.log("dismissPlayer animated=$animated reason=$reason", "Storyteller")
        Storyteller.isPlayerVisible = false
        // the player on screen closes (the clips player hears the request), then the caller hears of it
        Storyteller.dismissPlayerRequests.emit(Unit)
        val player = PagerStateHolder.current
        if (player != null) withContext(Dispatchers.Main) { player.closeStory(animated, null, onCompletion) } else onCompletion()
    }
}

/**
 * Resumes the player after the host paused it.
 */
internal class ResumePlayerCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Storyteller.loggingService.log("resumePlayer", "Storyteller")
    }
}

/**
 * A page link whose page cannot be opened falls back to its story, if the link names one.
 */
internal class PageDeepLinkErrorHandler(
    private val lookup: StoryLookupResult,
    private val activity: Activity,
    private val onError: (Error) -> Unit,
) : (Error) -> Unit {
    override fun invoke(error: Error) {
        val storyId = lookup.storyId
        if (storyId == null) {
            onError(error)
        } else {
            Storyteller.openStoryInternal(activity, storyId, OpenedReason.DEEPLINK, ErrorOnlyLoadingListener(onError))
        }
    }
}
