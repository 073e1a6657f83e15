/*
 * Builds the search screen in code: a Compose search bar above an empty-state text and a scrolling
 * column of result rows. The bar reads the view model's state and sends its actions to
 * onSearchAction, which turns them into view-model calls. onViewCreated collects the state
 * together with the empty flag and rebuilds every row on each emission. Tapping a row opens the
 * story player or the clips player.
 */
package com.torsano.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torsano.ErrorOnlyLoadingListener
import com.torsano.Storyteller
import com.torsano.cliprefactoring.presentation.clip.ClipActivityBase
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.ui.compose.search.SearchAction
import com.torsano.ui.compose.search.SearchTopBar
import com.torsano.ui.compose.search.SearchUiState
import com.vallavel.alliance.R
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The search screen: its search bar (SearchTopBar), the stories and clips found, and an empty state when nothing is.
 */
class SearchFragment : Fragment() {
    val viewModel: SearchViewModel by viewModels()

    lateinit var results: LinearLayout
        private set
    lateinit var emptyState: TextView
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val theme = Storyteller.globalUiThemeOrDefault().activeTheme(context, StorytellerListViewStyle.AUTO)
        val searchBar = ComposeView(context).apply {
            setContent {
                SearchTopBar(
                    theme = theme,
                    searchViewModel = viewModel,
                    searchUiState = viewModel.state.collectAsState().value,
                    searchEventCallback = ::onSearchAction,
                )
            }
        }
        results = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        emptyState = TextView(context).apply {
            setText(R.string.storyteller_search_no_results)
            visibility = View.GONE
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchBar)
            addView(emptyState)
            addView(ScrollView(context).apply { addView(results) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view lifecycle scope stops this collection when the view is destroyed, so the
        // results and emptyState of an old view are never touched.
        viewLifecycleOwner.lifecycleScope.launch {
            // combine emits whenever either flow changes, and both start with a value. Each
            // emission clears the rows first, so rows from earlier searches never pile up.
            viewModel.state.combine(viewModel.isEmpty) { state, empty -> state to empty }.collect { (state, empty) ->
                results.removeAllViews()
                state.stories.forEach { story ->
                    results.addView(TextView(requireContext()).apply {
                        text = story.title
                        setOnClickListener { openStory(story.id) }
                    })
                }
                state.clips.forEach { clip ->
                    results.addView(TextView(requireContext()).apply {
                        text = clip.description
                        // A clip without a collection id or id is opened with empty strings. The
                        // query passed on holds the text and filters of the emission that drew
                        // this row, not anything typed since.
                        setOnClickListener { openClip(clip.collectionId.orEmpty(), clip.id.orEmpty(), state) }
                    })
                }
                // The empty-state text sits above the scroll view and is shown only while the view
                // model's isEmpty is true.
                emptyState.visibility = if (empty) View.VISIBLE else View.GONE
            }
        }
    }

    /** What the search bar asks: a search of its text, its text changed or cleared, back. */
    private fun onSearchAction(action: SearchAction) {
        when (action) {
            is SearchAction.OnSearchTriggered -> viewModel.search(viewModel.currentState.searchText)
            is SearchAction.SearchTextChanged -> viewModel.type(action.text)
            // Clearing only empties the text; the rows of the last search stay until another
            // search replaces them.
            SearchAction.ClearClick -> viewModel.type("")
            SearchAction.BackButton -> requireActivity().finish()
            else -> Unit
        }
    }

    /** A clip result opens the clips player on its collection at that clip, with the search it came from. */
    private fun openClip(collectionId: String, clipId: String, state: SearchUiState) {
        ClipActivityBase.launch(
            requireContext(), collectionId, clipId, OpenedReason.SEARCH_TAP, SearchQuery(state.searchText, state.filters), null, null,
        )
    }

    /** A story result opens the story player at that story. */
    private fun openStory(storyId: String) {
        Storyteller.openStoryInternal(requireActivity(), storyId, OpenedReason.SEARCH_TAP, ErrorOnlyLoadingListener {})
    }
}
