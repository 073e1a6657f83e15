package com.torsano.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torsano.ErrorOnlyLoadingListener
import com.torsano.Storyteller
import com.torsano.cliprefactoring.presentation.clip.ClipActivityBase
import com.torsano.domain.entities.OpenedReason
import com.vallavel.alliance.R
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The search screen: a search box, the stories and clips found, and an empty state when nothing is.
 */
class SearchFragment : Fragment() {
    val viewModel: SearchViewModel by viewModels()

    lateinit var searchBox: EditText
        private set
    lateinit var results: LinearLayout
        private set
    lateinit var emptyState: TextView
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        searchBox = EditText(context).apply {
            setHint(R.string.storyteller_search_search)
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener { view, _, _ ->
                viewModel.search(view.text.toString())
                true
            }
        }
        results = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        emptyState = TextView(context).apply {
            setText(R.string.storyteller_search_no_results)
            visibility = View.GONE
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchBox)
            addView(emptyState)
            addView(ScrollView(context).apply { addView(results) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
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
                        setOnClickListener { openClip(clip.collectionId.orEmpty(), clip.id.orEmpty(), state) }
                    })
                }
                emptyState.visibility = if (empty) View.VISIBLE else View.GONE
            }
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
