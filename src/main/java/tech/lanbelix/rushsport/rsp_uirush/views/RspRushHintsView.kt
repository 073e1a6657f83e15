/*
 * Builds a hint line from a count and a list of bets, writes it into the inflated quote text and
 * shows the quote only when the text is non-empty. Missed and skipped bets are left out of the
 * main bet count, while the in-progress and win figures are counted and summed over all bets. Each
 * update of the quote's visibility also records an analytics event.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.setVisible
import analytics.AnalyticsSession
import chat.ChatConstants
import tech.lanbelix.rushsport.R
import tech.lanbelix.rushsport.rsp_core.models.response.RspMyBet

class RspRushHintsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.rsp_view_hints_rush_center, this, true)
    }
    /**
     * Must be set before updateHintText; it swaps hints 0..2 for hints 8..10 when count is
     * positive and 0 to 2 bets are counted.
     */
    var seasonLeaderboardEnabled = false
    fun updateQuoteVisibility(isShown: Boolean) {
        val quoteRoot = findViewById<ConstraintLayout>(R.id.quoteRoot)
        // The analytics event below is recorded on every call, for hiding as well as showing.
        quoteRoot.setVisible(isShown)
        AnalyticsSession.current.track("Event_Feed_Updated_Big_Hint")
    }

    fun updateHintText(count: Int, betsList: List<RspMyBet>) {
        // With 6 bets, 2 missed and 1 skipped, collectionBets is 3 and a positive count picks
        // hints[3].
        val collectionPowerBets = betsList.filter { item -> item.status == RspMyBet.BetStatus.MISSED || item.status == RspMyBet.BetStatus.SKIPPED }
        val collectionBets = betsList.size - collectionPowerBets.size
        val collectionIsProgress = betsList.filter { item -> item.isInProgress }.size

        val collectionIsWin = betsList.filter { item -> item.isWin }.size

        // Bets with a null amount add 0 to these sums.
        val collectionIsProgressAmount =
            betsList.filter { item -> item.isInProgress }.sumOf { item -> item.amount ?: 0 }

        val collectionIsWinAmount =
            betsList.filter { item -> item.isWin }.sumOf { item -> item.amount ?: 0 }

        // The array needs at least 11 entries for the leaderboard branches to index it.
        val hints = resources.getStringArray(R.array.rsp_hints)
        // When chat is unavailable, a fixed question text replaces every bet-based hint.
        val hintText = if (!ChatConstants.isChatAvailable()) {
            resources.getString(R.string.rsp_new_question_text)
        } else {
            when {
                count > 0 -> {
                    when (collectionBets) {
                        0 -> if (!seasonLeaderboardEnabled) hints[0] else hints[8]
                        1 -> if (!seasonLeaderboardEnabled) hints[1] else hints[9]
                        2 -> if (!seasonLeaderboardEnabled) hints[2] else hints[10]
                        3 -> hints[3]
                        else -> when {
                            collectionBets < 4 -> ""
                            // With 4 or more counted bets, pending bets take priority: their
                            // number and amount are shown; otherwise the counted total, win amount
                            // and win count fill the summary.
                            collectionIsProgress > 0 -> {
                                resources.getString(
                                    R.string.rsp_four_bets_hints,
                                    collectionIsProgress,
                                    collectionIsProgressAmount
                                )
                            }
                            else -> {
                                resources.getString(
                                    R.string.rsp_zero_pending_bets,
                                    collectionBets,
                                    collectionIsWinAmount,
                                    collectionIsWin
                                )
                            }
                        }
                    }
                }
                // A zero count with at least one counted bet uses the same two summaries; a
                // negative count or no counted bets falls back to hints[0].
                count == 0 && collectionBets > 0 -> {
                    when {
                        collectionIsProgress > 0 -> {
                            resources.getString(
                                R.string.rsp_four_bets_hints,
                                collectionIsProgress,
                                collectionIsProgressAmount
                            )
                        }
                        else -> {
                            resources.getString(
                                R.string.rsp_zero_pending_bets,
                                collectionBets,
                                collectionIsWinAmount,
                                collectionIsWin
                            )
                        }
                    }
                }
                else -> hints[0]
            }
        }

        val quoteTV = findViewById<AppCompatTextView>(R.id.quoteTV)
        with(quoteTV) { text = hintText }
        // An empty hint hides the quote rather than showing a blank line.
        val isQuoteVisible = hintText != ""
        updateQuoteVisibility(isQuoteVisible)
    }
}
