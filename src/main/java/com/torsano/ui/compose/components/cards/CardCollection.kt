/*
 * Renders a card collection in Compose. The entry point builds a dependency component for the
 * collection id, creates a card view model and a video-visibility view model from it, and passes
 * their state flows to a stateless content composable. CardCollectionContent chooses between
 * loading, error and content UI from the ui state, and card callbacks flow back up to the two view
 * models. Lifecycle events and reload requests reach the card view model through two effect
 * helpers. In inspection mode the view models are skipped, and a default ui state is drawn with a
 * fake player factory.
 */
package com.torsano.ui.compose.components.cards

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torsano.Storyteller
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.UiThemeBuilder
import com.torsano.domain.usecases.analytics.AnalyticsUseCase
import com.torsano.domain.usecases.card.CardUseCase
import com.torsano.ui.common.WebLinkManager
import com.torsano.ui.compose.components.cards.exoplayerfactory.CardExoPlayerFactory
import com.torsano.ui.compose.components.cards.exoplayerfactory.CardExoPlayerFactoryFake
import com.torsano.ui.di.DiLocator
import com.torsano.ui.di.compose.rememberComponent
import com.torsano.ui.di.compose.card.CardSubcomponent
import com.torsano.ui.di.CardComponent

import dagger.internal.Preconditions

/**
 * This entry-point function takes top-level objects from the public API so it
 * can create dependency-injected instances of the ViewModel.
 */
@Composable
internal fun CardCollection(
    dataModel: StorytellerCardDataModel,
    state: StorytellerCardState,
    modifier: Modifier = Modifier,
    delegate: StorytellerCardViewDelegate? = null,
) {
    // Don't use the view model in preview environment.
    if (LocalInspectionMode.current) {
        // Returning right after this call keeps the DiLocator lookup and view model creation below
        // from running inside the inspector.
        CardCollectionPreviewContent(
            modifier = modifier,
        )
        return
    }

    // Preconditions.checkNotNull throws a NullPointerException when collectionId is null, so a
    // missing id fails here before any CardComponent is built for it and the optional delegate.
    val component: CardSubcomponent = rememberComponent {
        val appComponent = DiLocator.getAppComponent().appComponent
        val collectionId = dataModel.collectionId
        Preconditions.checkNotNull(collectionId)
        CardComponent(appComponent, collectionId, delegate)
    }

    // Keying by collection id gives each collection its own instance in the same
    // ViewModelStoreOwner. The factory runs only when no instance exists yet for that key.
    val viewModel: CardCollectionViewModel = viewModel(
        key = dataModel.collectionId,
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The cast relies on the remembered component being the CardComponent built above.
                // collectionId is checked again because the data model holds it as nullable.
                val cardComponent = component as CardComponent
                @Suppress("UNCHECKED_CAST")
                return CardCollectionViewModel(
                    exoPlayerFactory = cardComponent.appComponent.exoPlayerFactoryProvider.get(),
                    themeHolder = cardComponent.themeHolderProvider.get(),
                    loggingService = cardComponent.appComponent.loggingServiceProvider.get(),
                    actionManager = ActionManager(
                        WebLinkManager(cardComponent.appComponent.context),
                        cardComponent.appComponent.loggingServiceProvider.get(),
                    ),
                    collectionId = checkNotNull(dataModel.collectionId),
                    delegate = cardComponent.cardDelegate,
                    getCardCollectionUseCase = CardUseCase(cardComponent.cardRepositoryProvider.get()),
                    cardAnalyticsTacker = AnalyticsUseCase(cardComponent.analyticsReporterProvider.get()),
                ) as T
            }
        },
    )

    // With no key, every CardCollection under the same ViewModelStoreOwner shares one visibility
    // view model. That shared instance is what lets a single currently playing video id span them
    // all.
    val visibilityViewModel: CardVideoVisibilityViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return CardVideoVisibilityViewModel() as T
            }
        },
    )

    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // This cast throws a ClassCastException if the composition's context is not an Activity.
    val activity = LocalContext.current as Activity
    // Without remember keys, the theme is loaded once for this composition and is not reloaded if
    // the view model instance later changes.
    val theme = remember {
        viewModel.themeHolder.load(activity)
    }

    // LifecycleListenerEffect captures onEvent only when it first runs. Wrapping it in
    // key(viewModel) restarts it for a new view model, so the old observer is removed and the new
    // instance receives events.
    key(viewModel) {
        LifecycleListenerEffect(
            onEvent = viewModel::updateLifecycleEvent,
        )
    }

    CardsReloadEffect(
        model = dataModel,
        state = state,
        onReload = viewModel::reload,
    )

    val currentlyPlayingVideoId by visibilityViewModel.currentlyPlayingVideoId.collectAsStateWithLifecycle()

    CardCollectionContent(
        state = uiState,
        exoPlayerFactory = viewModel.exoPlayerFactory,
        theme = theme,
        currentlyPlayingVideoId = currentlyPlayingVideoId,
        modifier = modifier,
        onCardClick = { viewModel.onCardClick(activity, it) },
        onCardVideoDistance = visibilityViewModel::addToCardDistances,
        onCardRemove = visibilityViewModel::removeCard,
        onCardViewed = viewModel::onCardViewed,
    )
}

@Composable
internal fun CardCollectionContent(
    state: CardCollectionUiState,
    exoPlayerFactory: CardExoPlayerFactory,
    theme: UiTheme.Theme,
    currentlyPlayingVideoId: String?,
    modifier: Modifier = Modifier,
    onCardClick: (CardUiModel) -> Unit = { _ -> },
    onCardVideoDistance: (cardId: String, distance: Float) -> Unit = { _, _ -> },
    onCardRemove: (cardId: String) -> Unit = { _ -> },
    onCardViewed: (CardUiModel) -> Unit = { _ -> },
) {
    // isLoading is tested before isError, so a state with both flags set shows the loading UI.
    when {
        state.isLoading -> {
            CardsLoading(
                modifier,
            )
        }

        state.isError -> {
            // Nothing is shown on error.
        }

        else -> {
            (state.cardCollection)?.let {
                CardContent(
                    cardCollection = it,
                    exoPlayerFactory = exoPlayerFactory,
                    theme = theme,
                    isClientLoading = state.isActionContentLoading,
                    currentlyPlayingVideoId = currentlyPlayingVideoId,
                    modifier = modifier,
                    onCardClick = onCardClick,
                    onCardRemove = onCardRemove,
                    onCardVideoDistance = onCardVideoDistance,
                    onCardViewed = onCardViewed,
                )
            }
        }
    }
}

/**
 * Calls [onReload] when the state asks for a reload, keyed on the collection id
 * and the reload flag.
 */
@Composable
internal fun CardsReloadEffect(
    model: StorytellerCardDataModel,
    state: StorytellerCardState,
    onReload: () -> Unit,
) {
    // The effect relaunches only when the collection id or shouldReload changes. For example,
    // going from false to true calls onReload once, while staying true across recompositions does
    // not call it again.
    LaunchedEffect(
        key1 = model.collectionId,
        key2 = state.shouldReload,
    ) {
        // shouldReload is a nullable Boolean, and both null and false mean no reload.
        if (state.shouldReload == true) {
            onReload()
        }
    }
}

@Composable
@Preview
private fun CardCollectionPreview(state: CardCollectionUiState) {
    val context = LocalContext.current
    // When Storyteller.theme is null, a default theme named "default" is built for light and dark.
    // The active theme is then resolved for the current context with the AUTO list style.
    val theme = remember {
        (Storyteller.theme
            ?: UiThemeBuilder().apply { name = "default" }.build(ThemeType.LIGHT_AND_DARK))
            .activeTheme(context, StorytellerListViewStyle.AUTO)
    }
    CardCollectionContent(
        state = state,
        exoPlayerFactory = CardExoPlayerFactoryFake(),
        theme = theme,
        currentlyPlayingVideoId = "",
    )
}

@Composable
internal fun LifecycleListenerEffect(
    onEvent: (Lifecycle.Event) -> Unit = { _ -> },
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keying on the lifecycle owner moves the observer to a new owner's lifecycle when the owner
    // changes. The old registration is removed in onDispose.
    DisposableEffect(
        key1 = lifecycleOwner,
    ) {
        val observer = LifecycleEventObserver { _, event ->
            onEvent(event)
        }
        // A newly added observer is sent the events that bring it up to the lifecycle's current
        // state. So onEvent can fire immediately with several events in order.
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

@Composable
private fun CardCollectionPreviewContent(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val theme = remember {
        (Storyteller.theme
            ?: UiThemeBuilder().apply { name = "default" }.build(ThemeType.LIGHT_AND_DARK))
            .activeTheme(context, StorytellerListViewStyle.AUTO)
    }
    CardCollectionContent(
        // the preview data (previews/) is of another version of the card model and stays out of the
        // build, so the preview shows the loading state
        state = CardCollectionUiState(),
        exoPlayerFactory = CardExoPlayerFactoryFake(),
        theme = theme,
        currentlyPlayingVideoId = "",
        modifier = modifier,
    )
}
