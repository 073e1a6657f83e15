/*
 * Fills a stats panel with two team logos and a score, taking them from different sources
 * depending on the concrete type of the stats object. applyStats only queues bindStats with post,
 * so the returned Boolean is the one from post and binding runs later on the UI thread. bindStats
 * reads the current event's logos from ChatConstants, re-enters a Scene built from the same
 * layout, and then fills that layout's freshly inflated children.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.transition.Scene
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import f0.setTextBackgroundColor
import p1.StatBindable
import q.ChatConstants
import tech.lanbelix.rushsport.R
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameStatsBasketball
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameStatsIslanders
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.ui.RspGoalsUi
import tech.lanbelix.rushsport.rsp_core.models.response.RspMobileConfigResponseModel
import u.GameStats

class RspRushGameStatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), StatBindable {
    private var stats: GameStats? = null
    /**
     * These are overwritten from ChatConstants.currentEvent on every bind, and a null or blank
     * value makes the logo fall back to the one carried by the stats.
     */
    var teamALogo: String? = ""
    var teamBLogo: String? = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.rsp_view_game_stats_view, this, true)
    }

    override fun applyStats(stats: GameStats, config: RspMobileConfigResponseModel?): Boolean = post {
        bindStats(stats, config)
    }

    private fun bindStats(stats: GameStats, config: RspMobileConfigResponseModel?) {
        this.stats = stats
        teamALogo = ChatConstants.currentEvent?.teamA?.image
        teamBLogo = ChatConstants.currentEvent?.teamB?.image
        val rootLayout =
            findCachedView<ConstraintLayout>(R.id.gameStatsLayout)
        // Entering a layout scene removes the root's children and inflates the layout again, so
        // each bind starts from the layout's default content. Because those children are new on
        // every bind, they are looked up on rootLayout each time rather than through viewCache.
        val scene = Scene.getSceneForLayout(
            rootLayout,
            R.layout.rsp_view_game_stats_view,
            context
        )
        scene.enter()
        // Logos of the current event take precedence over the ones delivered with the stats
        when (stats) {
            is RspGameStatsIslanders -> {
                // A null team skips loading entirely; otherwise a blank event logo, such as the
                // initial empty string, falls back to the team's own image.
                stats.responseModel.teamA?.let {
                    loadLogo(
                        if (teamALogo.isNullOrBlank()) it.image else teamALogo,
                        rootLayout.findViewById(R.id.commandLogoA)
                    )
                }
                stats.responseModel.teamB?.let {
                    loadLogo(
                        if (teamBLogo.isNullOrBlank()) it.image else teamBLogo,
                        rootLayout.findViewById(R.id.commandLogoB)
                    )
                }
                // For example, goals 2 and 1 are shown as "2 - 1".
                stats.responseModel.goals.also {
                    rootLayout.findViewById<TextView>(R.id.commandScore)
                        .text = String.format("%s - %s", it.goalsA, it.goalsB)
                }
            }

            is RspGameStatsBasketball -> {
                loadLogo(
                    (if (teamALogo.isNullOrBlank()) stats.teamA?.image else teamALogo),
                    rootLayout.findViewById(R.id.commandLogoA)
                )
                loadLogo(
                    (if (teamBLogo.isNullOrBlank()) stats.teamB?.image else teamBLogo),
                    rootLayout.findViewById(R.id.commandLogoB)
                )
                rootLayout.findViewById<TextView>(R.id.commandScore).text =
                    stats.score
                // A null time shows the rsp_game_stats string instead.
                rootLayout.findViewById<TextView>(R.id.statsText).text =
                    stats.time ?: rootLayout.context?.getString(R.string.rsp_game_stats)
                // The text color changes only when the config supplies one, while the background
                // is always set, and 0 is passed when the config or its value is missing.
                config?.scoreTitleColor?.let {
                    rootLayout.findViewById<TextView>(R.id.statsText).setTextColor(it)
                }
                rootLayout.findViewById<TextView>(R.id.statsText)
                    .setTextBackgroundColor(config?.scoreTitleBackgroundColor ?: 0)
            }

            is RspGoalsUi -> {
                loadLogo(
                    stats.teamALogo,
                    rootLayout.findViewById(R.id.commandLogoA)
                )
                loadLogo(
                    stats.teamBLogo,
                    rootLayout.findViewById(R.id.commandLogoB)
                )
                rootLayout.findViewById<TextView>(R.id.commandScore)
                    .text = stats.score
            }
        }
    }

    /**
     * A null or blank URL leaves the image view untouched.
     */
    private fun loadLogo(logoUrl: String?, imageView: ImageView) {
        if (logoUrl.isNullOrBlank().not()) Picasso.get().load(logoUrl)
            .into(imageView)
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * The first non-null result for an id is kept, so later calls return that same view even if it
     * has since left the hierarchy. A missing id is not cached and is searched for again on the
     * next call.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<T>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
