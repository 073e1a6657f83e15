package com.torsano.ui.pager

import android.content.Context
import com.torsano.Storyteller
import com.torsano.data.ClipScope
import com.torsano.data.StoriesDataModel
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.usecases.analytics.AnalyticsTarget
import com.torsano.domain.usecases.analytics.StoryActivityTracker
import com.torsano.domain.usecases.data.GetInitialPageUseCase
import com.torsano.domain.usecases.data.OrderStoriesUseCase
import com.torsano.domain.usecases.interactions.IncreaseInteractionPageCountUseCase
import com.torsano.domain.usecases.interactions.MarkPageReadUseCase
import com.torsano.domain.usecases.interactions.SavePageAndStoryStatusUseCase
import com.torsano.domain.usecases.interactions.SavePollAnswerHandler
import com.torsano.domain.usecases.interactions.SavePollAnswerUseCase
import com.torsano.domain.usecases.interactions.SaveQuizAnswerHandler
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.common.LoadingManager
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DataSourceComponent
import com.torsano.ui.util.ActionView
import java.util.WeakHashMap
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

/** What a story's scope component gives the story player: its settings, theme, stories model and images. */

class StorySettings(val data: StorySettingsData?)

/** The story page's settings: the eyebrow and the sound icon are shown. */
class StorySettingsData(val behavior: Behavior? = Behavior(Behavior.Player(showSoundIcon = true))) {
    fun isEyebrowEnabled(): Boolean = true

    class Behavior(val player: Player?) {
        class Player(val showSoundIcon: Boolean)
    }
}

class StoryConfigProvider(val data: StoryConfig?)

class StoryConfig(val storyPage: StoryPageConfig?)

class StoryPageConfig(val showSearch: Boolean)

/** Ad impressions of a player's page; the story player has none here. */
interface ImpressionTracker {
    fun setListeners(onNext: () -> Unit, onPrevious: () -> Unit)
    fun register(views: List<ActionView>)
    fun unregister(views: List<ActionView>)
}

/** The scope's theme: the one set on it, else the SDK's global theme. */
class PlayerThemeHolder {
    var theme: UiTheme? = null

    fun themeFor(context: Context): UiTheme.Theme =
        (theme ?: Storyteller.globalUiThemeOrDefault()).activeTheme(context, StorytellerListViewStyle.AUTO)
}

private val themeHolders = WeakHashMap<DataSourceComponent, PlayerThemeHolder>()

val DataSourceComponent.storySettings: StorySettings get() = StorySettings(StorySettingsData())

val DataSourceComponent.configProvider: StoryConfigProvider
    get() = StoryConfigProvider(StoryConfig(StoryPageConfig(component.settingsServiceProvider.get().currentSettings().enableSearch)))

val DataSourceComponent.impressionTracker: ImpressionTracker? get() = null

internal val DataSourceComponent.repository: StoriesDataModel get() = storiesDataModelProvider.get()

val DataSourceComponent.trackingHelper: Any get() = this

val DataSourceComponent.themeHolderProvider: Provider<PlayerThemeHolder>
    get() = Provider { synchronized(themeHolders) { themeHolders.getOrPut(this) { PlayerThemeHolder() } } }

val DataSourceComponent.dataSourcePresenter: LoadingManager get() = component.loadingManagerProvider.get()

/** The stories model of each scope that has one: that of the scope's player (the last opened). */
internal val storiesDataModels = HashMap<ClipScope?, StoriesDataModel>()

/** The stories model of the scope: its player's, else one made for the scope (it keeps the read pages). */
internal val DataSourceComponent.storiesDataModelProvider: Provider<StoriesDataModel>
    get() = Provider {
        synchronized(storiesDataModels) {
            storiesDataModels.getOrPut(cache) {
                val tracker = StoryActivityTracker(
                    cache, component.sessionProvider.get(), component.interactionServiceProvider.get(),
                    component.interactionsDaemonControllerProvider.get(),
                )
                component.storiesDataModel(tracker, component.mainImmediateCoroutineScopeProvider.get())
            }
        }
    }

/** A stories model over the SDK's services: the read pages go to the user's status, as do the quiz answers. */
internal fun AppComponent.storiesDataModel(analytics: AnalyticsTarget, coroutineScope: CoroutineScope): StoriesDataModel {
    val status = statusRepositoryProvider.get()
    return StoriesDataModel(
        loadingManagerProvider.get(),
        MarkPageReadUseCase(
            IncreaseInteractionPageCountUseCase(interactionServiceProvider.get()), loggingServiceProvider.get(),
            SavePageAndStoryStatusUseCase(status),
        ),
        GetInitialPageUseCase(),
        OrderStoriesUseCase(),
        SavePollAnswerHandler(object : SavePollAnswerUseCase {}, analytics),
        SaveQuizAnswerHandler({ questionId, answerId -> status.recordQuizAnswer(questionId, answerId); status.saveStatus() }, analytics),
        componentRegistryProvider.get(),
        coroutineScope,
        loggingServiceProvider.get(),
        audioPlaybackStateProvider.get(),
    )
}
