/*
 * Draws the search screen's top bar: a back button, a rounded input box with a search icon and an
 * optional clear button, and a trailing search or filter button. SearchTopBar keeps its own
 * TextFieldValue and reports every edit, focus change and click to the parent through
 * searchEventCallback as a SearchAction. Text comes back in from two places: changes to
 * searchUiState.searchText, and events collected from SearchViewModel flows. Colors, the back icon
 * and the font all come from the passed UiTheme.Theme. On first composition the input gets focus,
 * and later view-model events can refocus it, replace its text, or hide the keyboard and clear
 * focus.
 */
package com.torsano.ui.compose.search

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.torsano.R
import com.torsano.cliprefactoring.presentation.clip.followablecategory.DarkThemeColorResolver
import com.torsano.cliprefactoring.presentation.clip.followablecategory.FollowableCategoryLightColors
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.common.conditional
import com.torsano.ui.common.debounceClickable
import com.torsano.ui.search.SearchViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Stateless toward the parent in one direction only: it never writes searchUiState, it only emits
 * SearchAction values, and it reads searchUiState flags to decide which keyboard action, clear
 * button and trailing button to show.
 */
@Composable
internal fun SearchTopBar(
    modifier: Modifier = Modifier,
    theme: UiTheme.Theme,
    searchViewModel: SearchViewModel,
    searchUiState: SearchUiState,
    searchEventCallback: (SearchAction) -> Unit
) {
    // Focus management
    val focusRequester = remember { FocusRequester() }
    // Used both by the keyboard and search-button actions and by the no-results event to drop
    // focus from the input.
    val focusManager = LocalFocusManager.current
    // Scope tied to this composable's time in the composition, so the collectors launched below
    // keep running across recompositions and stop when the bar leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    // Supplies the window token for hiding the keyboard and the Context for the icon tint helpers.
    val view = LocalView.current

    // Search text state
    var searchTextState by remember { mutableStateOf(TextFieldValue("")) }

    // Focus states of the back button and the search/filter button, used for their borders
    var isBackButtonFocused by remember { mutableStateOf(false) }
    // Read by the trailing button's border, in the same way isBackButtonFocused drives the back
    // button's border.
    var isSearchBtnFocused by remember { mutableStateOf(false) }

    // Track if initial focus has been requested to prevent duplicate requests
    var isInitialFocusRequested by rememberSaveable { mutableStateOf(false) }

    // Request initial focus only once when component is first created
    LaunchedEffect(Unit) {
        // rememberSaveable keeps this flag across activity recreation, so focus is requested only
        // the first time the bar appears and not again after, for example, a rotation.
        if (!isInitialFocusRequested) {
            // The FocusRequester is attached to the BasicTextField below, so this moves focus into
            // the input and lets the keyboard open for typing.
            focusRequester.requestFocus()
            isInitialFocusRequested = true
        }
    }

    // Keyed on Unit, so the three collectors are launched once per entry into the composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        // Only the Categories variant of NoSearchResults reacts here; every other results event is
        // ignored by this bar.
        coroutineScope.launch {
            searchViewModel.searchScreenResultsEventActions.collect { event ->
                when (event) {
                    is SearchEventActions.OpenSearchResults.NoSearchResults.Categories -> {
                        // Hides the soft keyboard through the view's window token, then
                        // clearFocus(true) forces focus off the input even if a focus target would
                        // otherwise keep it.
                        view.let { it.context.hideKeyboard(it.windowToken) }
                        focusManager.clearFocus(true)
                    }

                    else -> { /* no-op */ }
                }
            }
        }
        // Collects this flow without handling its values, so each emitted event is consumed and
        // discarded here.
        coroutineScope.launch {
            searchViewModel.searchScreenEventActions.collect()
        }
        coroutineScope.launch {
            // FocusSearchInput moves focus back into the input; UpdateSearchText replaces the text
            // and puts the cursor after the last character, e.g. "cats" gives TextRange(4).
            searchViewModel.searchInputFocused.collect { event ->
                when (event) {
                    is SearchEventActions.FocusSearchInput ->
                        focusRequester.requestFocus()

                    is SearchEventActions.UpdateSearchText -> {
                        // Update TextFieldValue when requested by the view model
                        searchTextState = TextFieldValue(
                            text = event.text,
                            selection = TextRange(event.text.length)
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    // Sync search text with parent state (only when it changes externally)
    LaunchedEffect(searchUiState.searchText) {
        // The parent usually echoes back the text just typed, so comparing first avoids rebuilding
        // the TextFieldValue and moving the cursor while the user types; only a different value,
        // such as one set by clearing, replaces the field.
        if (searchUiState.searchText != searchTextState.text) {
            // Selection is collapsed at the end, so new text "dog" leaves the cursor at index 3.
            searchTextState = TextFieldValue(
                text = searchUiState.searchText,
                selection = TextRange(searchUiState.searchText.length)
            )
        }
    }

    // Only the tertiary entry of this palette is used, for the hint text.
    val colors = when {
        theme.isDark -> theme.colors.white
        else -> theme.colors.black
    }

    // Theme-related colors
    val cursorColor = when {
        // One resolved accent color, picked by the dark or light resolver, is reused for the
        // cursor, the focus borders, the typed text and the trailing button; the values are passed
        // to Color(...) where they are drawn.
        theme.isDark -> DarkThemeColorResolver.resolveColor(theme)
        else -> FollowableCategoryLightColors.resolveColor(theme)
    }

    val borderColor = cursorColor

    val hintTextColor = colors.tertiary
    val searchTextColor = cursorColor
    val secondaryIconColor = cursorColor

    // Back icon setup
    val greyBackIcon = theme.search.backIcon
    // The when must cover both drawable kinds: a bundled resource is painted directly, while a
    // file URL is loaded asynchronously with the bundled left chevron as its fallback.
    val backIconPainter: Painter = when (greyBackIcon) {
        is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableResource ->
            painterResource(id = greyBackIcon.drawable)

        is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile -> {
            val placeholder = painterResource(id = R.drawable.storyteller_ic_new_chevron_left)
            rememberAsyncImagePainter(
                model = greyBackIcon.url,
                fallback = placeholder
            )
        }
    }

    // Shared by the typed text and the hint so both render in the theme font.
    val searchFontFamily = getComposeFontFamily(font = theme.font)

    // Layout measurements
    val componentHeight = searchToolbarHeight
    // The back button is a square of componentHeight; these paddings sit on the outer row and
    // again on the trailing button.
    val minimalPadding = 8.dp
    val topPadding = 4.dp

    // Keyboard options
    val keyboardOptions =
        if (searchUiState.isKeyboardActionLoading || searchTextState.text.isEmpty()) {
            // Both option sets are identical except for imeAction: with empty text or while a
            // keyboard action is loading the IME shows no search key, e.g. "" gives None and "cat"
            // with no loading gives Search.
            KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.None,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.None
            )
        } else {
            KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.None,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Search
            )
        }

    // Keyboard controller for show/hide functionality
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyboard actions
    val keyboardActions = if (searchUiState.isKeyboardActionLoading) {
        // While loading, the default actions leave the IME action without a handler, so a second
        // search cannot be sent from the keyboard.
        KeyboardActions.Default
    } else {
        // Same sequence as the trailing search button: hide the keyboard, drop focus, then report
        // the search along with the current noSearchResults flag.
        KeyboardActions(
            onSearch = {
                keyboardController?.hide()
                focusManager.clearFocus()
                searchEventCallback(SearchAction.OnSearchTriggered(searchUiState.noSearchResults))
            }
        )
    }

    // Interaction source for the back button
    val interactionSource = remember { MutableInteractionSource() }
    // Captured here because the tint helpers below take a plain Context.
    val context = view.context

    // Main layout container
    Row(
        modifier = modifier
            .height(componentHeight)
            .fillMaxWidth()
            .padding(
                start = minimalPadding,
                top = topPadding,
                end = minimalPadding
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Back button
        Box(
            modifier = Modifier
                .size(componentHeight)
                .onFocusChanged { focusState ->
                    isBackButtonFocused = focusState.isFocused
                }
                .conditional(isBackButtonFocused) {
                    // The border is drawn only while isBackButtonFocused is true; onFocusChanged
                    // sits before clickable, so it observes the focus target that clickable adds.
                    border(2.dp, Color(borderColor))
                }
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // indication is null, so a press shows no ripple; the only visible focus cue
                    // is the border.
                    searchEventCallback(SearchAction.BackButton)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The theme tint is applied to whichever painter was chosen, including the
            // asynchronously loaded one.
            Icon(
                painter = backIconPainter,
                contentDescription = stringResource(R.string.storyteller_accessibility_backBtn),
                tint = Color(
                    getBackIconTint(theme = theme, context = context)
                )
            )
        }

        // Same 8.dp gap as the row's side padding, separating the back button from the input box.
        Spacer(modifier = Modifier.width(minimalPadding))

        // Read here because the semantics block below is not composable and cannot call
        // stringResource.
        val localContext = LocalContext.current

        // Search input container
        Box(
            modifier = Modifier
                .height(40.dp)
                .weight(1f)
                .background(
                    if (theme.isDark)
                        colorResource(R.color.storyteller_search_background_dark)
                    else
                        colorResource(R.color.storyteller_search_background_light),
                    RoundedCornerShape(4.dp)
                )
                .focusable(enabled = false),
            contentAlignment = Alignment.Center
        ) {
            // The box and this row are made non-focusable so that focus moves between the text
            // field and the clear button, not their containers.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.focusable(enabled = false)
            ) {
                // Search icon
                Icon(
                    painter = painterResource(id = R.drawable.storyteller_ic_search_small),
                    contentDescription = stringResource(R.string.storyteller_accessibility_searchBtn),
                    modifier = Modifier
                        .semantics(mergeDescendants = false) {
                            // Marks the icon as an image for accessibility; it has no click
                            // handler and only decorates the input.
                            role = Role.Image
                        }
                        .padding(start = 8.dp)
                        .size(20.dp)
                        .focusable(enabled = false),
                    tint = Color(getSearchIconColor(theme = theme, context = context))
                )

                // Input field
                BasicTextField(
                    value = searchTextState,
                    onValueChange = { newValue ->
                        // Limit text length to 32 characters
                        val limitedValue = if (newValue.text.length > 32) {
                            // Pasting 40 characters keeps the first 32; the parent receives the
                            // trimmed text too, so it never gets more than 32 characters from this
                            // field.
                            newValue.copy(text = newValue.text.take(32))
                        } else {
                            // Input of 32 characters or fewer passes through unchanged, keeping
                            // the field's own selection and composition.
                            newValue
                        }
                        searchTextState = limitedValue

                        // Notify parent of text change
                        searchEventCallback(SearchAction.SearchTextChanged(limitedValue.text))
                    },
                    modifier = Modifier
                        .weight(1f)
                        .onFocusChanged { focusState ->
                            searchEventCallback(SearchAction.OnFocusChanged(focusState.isFocused))
                        }
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .padding(horizontal = 2.dp)
                        .background(Color.Transparent)
                        .semantics(mergeDescendants = false) {
                            // The state description is a fixed string, while the content
                            // description comes from string resources.
                            this.stateDescription = "Search field"
                            this.contentDescription = localContext.resources.getString(
                                R.string.storyteller_accessibility_searchBox
                            )
                        },
                    textStyle = TextStyle.Default.copy(
                        color = Color(searchTextColor),
                        fontSize = 18.sp,
                        fontFamily = searchFontFamily,
                        textAlign = TextAlign.Start
                    ),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = true,
                    cursorBrush = SolidColor(Color(cursorColor)),
                    decorationBox = { innerTextField ->
                        if (searchTextState.text.isEmpty()) {
                            // The hint is drawn only while the field is empty and sits under
                            // innerTextField, so the cursor shows on top of it.
                            Text(
                                text = stringResource(R.string.storyteller_search_search),
                                color = Color(hintTextColor),
                                style = LocalTextStyle.current.copy(
                                    color = Color(hintTextColor),
                                    fontSize = 18.sp,
                                    fontFamily = searchFontFamily
                                )
                            )
                        }
                        innerTextField()
                    }
                )

                // Clear button
                if (searchUiState.clearButtonVisibility) {
                    // This composable does not empty searchTextState itself; the field clears when
                    // the parent changes searchUiState.searchText and the sync effect copies it,
                    // and the keyboard is shown again so typing can continue.
                    IconButton(
                        onClick = {
                            searchEventCallback(SearchAction.ClearClick)
                            keyboardController?.show()
                        },
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(20.dp)
                    ) {
                        // Uses the same tint helper as the search icon, so both input icons match.
                        Icon(
                            painter = painterResource(id = R.drawable.storyteller_ic_clear_small),
                            contentDescription = stringResource(R.string.storyteller_accessibility_clearBtn),
                            tint = Color(getSearchIconColor(theme = theme, context = context))
                        )
                    }
                }
            }
        }

        // Interaction source for the search and filter buttons
        val searchButtonInteractionSource = remember { MutableInteractionSource() }

        // Action run by the search or filter button, depending on which one is shown
        var onSearchActionCallback by remember { mutableStateOf<(() -> Unit)?>(null) }

        // Search button or Filter button
        Box(
            modifier = Modifier
                .debounceClickable(onClick = {
                    onSearchActionCallback?.invoke()
                })
                .onFocusChanged { focusState ->
                    isSearchBtnFocused = focusState.isFocused
                }
                .conditional(isSearchBtnFocused) {
                    border(2.dp, Color(borderColor))
                }
                .wrapContentSize()
                .padding(
                    start = minimalPadding,
                    top = topPadding,
                    end = minimalPadding
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The search button wins when both flags are set; with neither set, the trailing box
            // is empty.
            when {
                searchUiState.searchBtnVisible -> {
                    // The action is stored during composition, so the outer debounceClickable and
                    // the inner clickable both run the one for the branch shown; before any branch
                    // composes it is null and a click does nothing.
                    onSearchActionCallback = {
                        // Hide keyboard once user performed search action.
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        searchEventCallback(SearchAction.OnSearchTriggered(searchUiState.noSearchResults))
                    }
                    // The inner click is enabled only when the parent's searchText is not empty.
                    Text(
                        text = stringResource(R.string.storyteller_search_search),
                        modifier = Modifier
                            .focusable(enabled = true)
                            .align(Alignment.Center)
                            .clickable(
                                interactionSource = searchButtonInteractionSource,
                                indication = null,
                                enabled = searchUiState.searchText.isNotEmpty(),
                                onClick = {
                                    onSearchActionCallback?.invoke()
                                }
                            )
                            .semantics {
                                role = Role.Button
                            },
                        color = Color(secondaryIconColor)
                    )
                }

                // Shown only when the search button is hidden.
                searchUiState.searchFilters -> {
                    // Opening filters only reports the click; the keyboard and focus are left as
                    // they are.
                    onSearchActionCallback = {
                        searchEventCallback(SearchAction.OnSearchFiltersClick)
                    }
                    // Sized to componentHeight to match the back button and tinted with the shared
                    // accent color; it shares one interaction source with the search button.
                    Image(
                        painter = painterResource(id = R.drawable.storyteller_ic_new_filters_icon),
                        contentDescription = stringResource(R.string.storyteller_accessibility_searchFilterBtn),
                        modifier = Modifier
                            .focusable(enabled = true)
                            .size(componentHeight)
                            .align(Alignment.Center)
                            .clickable(
                                interactionSource = searchButtonInteractionSource,
                                indication = null,
                                onClick = {
                                    onSearchActionCallback?.invoke()
                                }
                            ),
                        colorFilter = ColorFilter.tint(Color(secondaryIconColor))
                    )
                }
            }
        }
    }
}
