package com.torsano.ui.pager

import android.content.Context
import com.torsano.Storyteller
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.common.LoadingManager
import com.torsano.ui.di.DataSourceComponent
import com.torsano.ui.util.ActionView
import java.util.WeakHashMap
import javax.inject.Provider
import kotlinx.coroutines.flow.StateFlow

/** What a story's scope component gives the story player: its settings, theme, stories and images. */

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

/** The stories the scope loaded. */
class StoryCardsRepository(val storyCards: StateFlow<List<Story>>)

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

internal val DataSourceComponent.repository: StoryCardsRepository
    get() = StoryCardsRepository(component.storiesRepositoryProvider.get().storyListState)

val DataSourceComponent.trackingHelper: Any get() = this

val DataSourceComponent.themeHolderProvider: Provider<PlayerThemeHolder>
    get() = Provider { synchronized(themeHolders) { themeHolders.getOrPut(this) { PlayerThemeHolder() } } }

val DataSourceComponent.dataSourcePresenter: LoadingManager get() = component.loadingManagerProvider.get()
