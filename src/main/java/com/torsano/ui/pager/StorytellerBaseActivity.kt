package com.torsano.ui.pager

import android.view.KeyEvent
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.torsano.data.ClipScope
import com.torsano.data.ComponentRegistry
import com.torsano.data.DefaultLaunchTarget
import com.torsano.data.ScopeHandle
import com.torsano.data.platform.LoggingService
import com.torsano.data.storage.HasSharedPrefs
import com.torsano.domain.entities.PlaybackMode
import com.torsano.ui.common.LoadingManager
import com.torsano.ui.customviews.StorytellerPlayer
import com.torsano.ui.di.DataSourceComponent
import kotlinx.coroutines.Job

/**
 * The base of the SDK's player activities: the services they take from the SDK's graph and what
 * their opener put in the intent (the stories, the start story, the scope and the playback mode).
 */
abstract class StorytellerBaseActivity(@LayoutRes layout: Int) : AppCompatActivity(layout) {
    lateinit var componentRegistry: ComponentRegistry
    lateinit var loggingService: LoggingService
    lateinit var prefsService: HasSharedPrefs
    lateinit var storytellerPlayer: StorytellerPlayer
    lateinit var loadingManager: LoadingManager

    /** The pager's adapter, once the player's stories are bound. */
    var pagerAdapter: RecyclerView.Adapter<*>? = null

    /** The ads module's hooks into the player's keys and touches; none without one. */
    var actionCallback: ActionCallback? = null

    val startStoryIdLazy: Lazy<String?> = lazy { intent.getStringExtra("ARG_STORY_ID") }
    val startPageIdLazy: Lazy<String?> = lazy { intent.getStringExtra("ARG_PAGE_ID") }
    val storyIdsLazy: Lazy<List<String>> = lazy {
        intent.getStringArrayExtra("ARG_STORY_IDS")?.toList() ?: listOfNotNull(startStoryIdLazy.value)
    }
    val clipScopeLazy: Lazy<ClipScope> = lazy {
        IntentCompat.getParcelableExtra(intent, "ARG_SCOPE_ID", ClipScope::class.java) ?: DefaultLaunchTarget
    }
    val playbackModeLazy: Lazy<PlaybackMode> = lazy {
        PlaybackMode.fromString(intent.getStringExtra("ARG_PLAYBACK_MODE") ?: PlaybackMode.SINGLE.mode)
    }
    val isEmbeddedLazy: Lazy<Boolean> = lazy { intent.getBooleanExtra("ARG_IS_EMBEDDED", false) }
    val dataSourceLazy: Lazy<DataSourceComponent> = lazy {
        componentRegistry.containerOf(clipScopeLazy.value, ScopeHandle(javaClass.simpleName))
    }
    val storiesRepositoryLazy: Lazy<PagerDataSource> = lazy { PagerDataSource }
    val pagerViewModelLazy: Lazy<PagerStateHolder> = lazy { ViewModelProvider(this)[PagerStateHolder::class.java] }

    /** The ads module's hooks into the player. */
    interface ActionCallback {
        fun onKeyEvent(event: KeyEvent): Boolean
        fun onUserInteraction()
    }
}

/** The loading session the story players share: the load in flight, the position and the preloads. */
object PagerDataSource {
    val dataSessionLazy: Lazy<DataSession> = lazy { DataSession() }

    class DataSession {
        var loadJob: Job? = null
        val pagePosition = PagePosition()
        val preloader = Preloader()
        val sessionTracker = SessionTracker()
        var state = 0
    }

    class PagePosition {
        var index = 0
    }

    class Preloader {
        var storiesJob: Job? = null
        var pagesJob: Job? = null
        var mediaJob: Job? = null
        var adsJob: Job? = null
        var pendingStories: List<*>? = null
        var pendingPages: List<*>? = null
        var pendingMedia: List<*>? = null
        var pendingAds: List<*>? = null
    }

    class SessionTracker {
        var current: Pair<Any?, Any?>? = null
            private set

        fun setCurrent(story: Any?, page: Any?) {
            current = if (story == null && page == null) null else story to page
        }
    }
}
