/*
 * Shows a game's comments in a list with divider lines and hides itself when there are none. The
 * layout's RecyclerView gets the lazily created CommentsAdapter and a divider whose orientation is
 * read from its LinearLayoutManager. loadComments posts to the view's queue, where the companion
 * picks the comment list by stats type and submits it to the adapter; the model argument is not
 * used.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import extensions.hide
import extensions.show

import adapters.CommentsAdapter

import ui.StatBindable

import tech.lanbelix.rushsport.R
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameStatsBasketball
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameStatsFootball
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameStatsIslanders
import tech.lanbelix.rushsport.rsp_core.models.response.RspMobileConfigResponseModel

import stats.GameStats

class RspRushGameInfoCommentsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), StatBindable {

    private val commentsAdapter by lazy { CommentsAdapter() }

    init {
        LayoutInflater.from(context).inflate(R.layout.rsp_view_game_info_comments, this, true)

        // The cast requires the layout to give newsRV a LinearLayoutManager; any other manager, or
        // none, throws here.
        findViewById<RecyclerView>(R.id.newsRV).apply {
            adapter = commentsAdapter

            val dividerItemDecoration = DividerItemDecoration(
                this@apply.context,
                (layoutManager as LinearLayoutManager).orientation
            )

            // The !! throws if the divider drawable cannot be resolved.
            ContextCompat.getDrawable(this@apply.context, R.drawable.rsp_divider_rush_info)!!
                .let { dividerDrawable ->
                    dividerItemDecoration.setDrawable(dividerDrawable)
                }

            this.addItemDecoration(dividerItemDecoration)
        }
    }

    override fun loadComments(
        stat: GameStats,
        model: RspMobileConfigResponseModel?
    ): Boolean {
        // Returns the result of post, which is false when the block could not be queued. The list
        // is submitted only when the block runs.
        return post {
            submitComments(stat = stat, view = this)
        }
    }

    private companion object {
        fun submitComments(stat: GameStats, view: RspRushGameInfoCommentsView) {
            // Each supported stats type keeps its comments in its own field. Islanders reads them
            // from its response model and turns null into an empty list, and any other type yields
            // an empty list, which hides the view.
            val items = when (stat) {
                is RspGameStatsFootball -> stat.comments
                is RspGameStatsBasketball -> stat.comments
                is RspGameStatsIslanders -> stat.responseModel.comments.orEmpty()
                else -> emptyList()
            }

            view.commentsAdapter.submitList(items)
            // Visibility follows the submitted list: for example, two comments show the view and
            // an empty list hides it.
            if (items.isNotEmpty()) {
                view.show()
            } else {
                view.hide()
            }
        }
    }
}
