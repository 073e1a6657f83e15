/*
 * Shows a compact match header that swaps between two scenes inside its root ConstraintLayout: an
 * event scene with team names, logos and a start countdown, and a stats scene with score and
 * cards. bindEvent stores the event and fills the event scene, while showStats stores the latest
 * GameStats and, through updateStat, picks which scene to redraw. switchMode records the mode and
 * posts the matching companion renderer, so each redraw runs later on the view's message queue.
 * The countdown timer is shared by bindEvent, which cancels and replaces it, and
 * onDetachedFromWindow, which cancels it.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.os.CountDownTimer
import android.transition.Scene
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.squareup.picasso.Picasso
import extensions.loadImage
import extensions.setCountdown
import extensions.setGroupVisible
import extensions.setVisible
import extensions.show
import binding.StatBindable
import constants.ChatConstants
import tech.lanbelix.rushsport.R
import tech.lanbelix.rushsport.rsp_core.models.cachable.RspEvent
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameStatsBasketball
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameStatsFootball
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameStatsIslanders
import tech.lanbelix.rushsport.rsp_core.models.response.RspMobileConfigResponseModel
import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.basketball.RspTeamDetailed
import stats.GameStats

/**
 * Game info short view.
 *
 *
 * Contains two state layouts provides switching between:
 * @see DisplayMode
 *
 */
internal class RspRushGameInfoShortView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),StatBindable{

    /**
     * Send [GameStats] into view to be rendered if game is already started
     */
    override fun showStats(stats: GameStats,config: RspMobileConfigResponseModel?) = post { updateStat(this, stats) }

    /**
     * View display mode(states).
     */
    enum class DisplayMode {
        EVENT, //Only event info (and countdown)
        GAMESTAT //Current game stats
    }


    /**
     * Current view [DisplayMode]
     */
    private var mode: DisplayMode = DisplayMode.EVENT


    /**
     * [RspEvent] model
     */
    private var event: RspEvent? = null


    /**
     * [GameStats] model
     */
    private var gameStat: GameStats? = null

    /**
     * Countdown timer to game start
     */
    var timer: CountDownTimer? = null

    /**
     * Current [Scene]
     */
    private var scene: Scene? = null


    /**
     * The inflated layout must contain the root ConstraintLayout that both bindEvent and
     * renderGameStat look up and use as their scene root.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.rsp_view_game_info_short, this, true)
    }

    /**
     * Binds [RspEvent] info to the view.
     *
     * @param [event] model of the event.
     * @param countdownColor color of the countdown text
     * @param eventNameColor color of the event name text
     */
    fun bindEvent(event: RspEvent?, countdownColor: Int? = null, eventNameColor: Int? = null) =
        with(findViewById<ConstraintLayout>(R.id.root)) {
            // A null event leaves the view and any running timer untouched; a non-null one becomes
            // the stored event that refreshEvent later rebinds.
            event?.let {
                this@RspRushGameInfoShortView.event = it
                // The previous countdown is cancelled before a new one is created, otherwise two
                // timers would write into the same text view.
                timer?.cancel()
                // The onboarding scene is entered only while no scene is stored, so only the first
                // bind replaces the root's content and later binds reuse the views already on
                // screen.
                if (scene == null) {
                    scene = Scene.getSceneForLayout(this, R.layout.rsp_view_game_info_onboarding_short, context)
                    scene?.enter()
                }
                findViewById<TextView>(R.id.eventName).text = event.name
                eventNameColor?.let { findViewById<TextView>(R.id.eventName).setTextColor(it) }
                // Multiteam events show only the event name and hide the two-team group; other
                // events do the reverse.
                findViewById<TextView>(R.id.eventName).setVisible(event.isMultiteamEvent)

                findViewById<Group>(R.id.gameViewGroup).setGroupVisible(event.isMultiteamEvent.not())

                // Team labels fall back from short name to full name to a fixed placeholder.
                findViewById<TextView>(R.id.commandNameA).text = event.teamA?.shortname ?: event.teamA?.name ?: "Team A"
                findViewById<ImageView>(R.id.commandLogoA).loadImage(event.teamA?.image)

                findViewById<TextView>(R.id.commandNameB).text = event.teamB?.shortname ?: event.teamB?.name ?: "Team B"
                findViewById<ImageView>(R.id.commandLogoB).loadImage(event.teamB?.image)

                // A started game shows a fixed label; otherwise a timer counts down
                // event.countdown milliseconds in one-second ticks, e.g. 90000 gives about 90
                // updates before onFinish swaps in the same label.
                if (event.isGameStarted) {
                    findViewById<AppCompatTextView>(R.id.gameTopStartTimer).text = context?.getString(R.string.rsp_game_is_on)
                } else {
                    timer = object : CountDownTimer(event.countdown, 1000) {
                        override fun onFinish() {
                            findViewById<AppCompatTextView>(R.id.gameTopStartTimer).text = findViewById<ConstraintLayout>(R.id.root).context?.getString(R.string.rsp_game_is_on)
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            // Keeps a zero or negative remainder from reaching setCountdown.
                            if (millisUntilFinished > 0) {
                                findViewById<AppCompatTextView>(R.id.gameTopStartTimer).setCountdown(millisUntilFinished)
                            }
                        }
                    }
                    timer?.start()
                }
                // The timer text is start-aligned while counting down and centered once it shows
                // the started label.
                findViewById<AppCompatTextView>(R.id.gameTopStartTimer).gravity = if (!event.isGameStarted) Gravity.START else Gravity.CENTER
                countdownColor?.let { findViewById<AppCompatTextView>(R.id.gameTopStartTimer)?.setTextColor(it) }
            }

        }

    /**
     * Switch mode function.
     * Switches internal state to the requested [newMode] and makes all needed calls to show up corresponding layout.
     *
     * @param newMode new mode to be applied to the short game view
     * @param countdownColor color of the countdown text
     * @param eventNameColor color of the event name text
     */
    fun switchMode(newMode: DisplayMode, countdownColor: Int? = null, eventNameColor: Int? = null) {
        // The mode is stored at once while the drawing is posted, so updateStat sees the new mode
        // even before the redraw has run.
        this.mode = newMode
        when (newMode) {
            DisplayMode.EVENT -> post { refreshEvent(this, countdownColor, eventNameColor) }
            DisplayMode.GAMESTAT -> post { renderGameStat(this) }
        }
    }

    /**
     * Fills a name and logo pair for a basketball team, falling back from short name to name to an
     * empty string, with Picasso loading the image into the given view.
     */
    fun bindTeam(team: RspTeamDetailed, textView: TextView, imageView: ImageView) = with(team) {
        textView.text = shortName ?: name ?: ""
        Picasso.get().load(image).into(imageView)
    }

    /**
     * Stopping the timer on detach keeps onTick and onFinish from writing into a view that is no
     * longer attached.
     */
    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {

        /**
         * The stats are stored first, so any later switch to GAMESTAT renders the newest values.
         */
        fun updateStat(shortView: RspRushGameInfoShortView, stat: GameStats) {
            shortView.gameStat = stat

            // If the shared current event exists and has not started, the event scene is redrawn;
            // if it has started or is null, stats are redrawn only when the view is already in
            // GAMESTAT mode, so in EVENT mode new stats are stored but not shown.
            if (ChatConstants.currentEvent?.isGameStarted == false) {
                shortView.switchMode(DisplayMode.EVENT)
            } else if (shortView.mode == DisplayMode.GAMESTAT) {
                shortView.switchMode(DisplayMode.GAMESTAT)
            }
        }


        /**
         * Rebinds the stored event with the given colors, and does nothing before bindEvent has
         * received a non-null event.
         */
        fun refreshEvent(shortView: RspRushGameInfoShortView, countdownColor: Int? = null, eventNameColor: Int? = null) {
            shortView.event?.let { shortView.bindEvent(it, countdownColor, eventNameColor) }
        }

        /**
         * Does nothing until stats are stored; otherwise it enters the stats layout as a scene in
         * the root and fills it according to the concrete stats type, leaving other types with
         * just the freshly entered layout.
         */
        fun renderGameStat(shortView: RspRushGameInfoShortView) {
            shortView.gameStat?.let {
                with(shortView.findViewById<ConstraintLayout>(R.id.root)) {
                    val scene = Scene.getSceneForLayout(this, R.layout.rsp_view_game_info_short, shortView.context)
                    scene.enter()
                    when (it) {
                        is RspGameStatsFootball -> {
                            findViewById<TextView>(R.id.commandScore).text = it.score

                            // The card counters are made visible only for football stats.
                            listOf(findViewById<TextView>(R.id.redCardsA),
                                    findViewById<TextView>(R.id.yellowCardsA),
                                    findViewById<TextView>(R.id.redCardsB),
                                    findViewById<TextView>(R.id.yellowCardsB)
                            ).forEach { v: TextView -> v.show() }

                            with(it.teamA) {
                                findViewById<TextView>(R.id.commandNameA).text = this.shortname ?: this.name ?: ""
                                findViewById<ImageView>(R.id.commandLogoA).loadImage(this.image)
                                // Missing card stats show as 0.
                                with(it.cardsStatA) {
                                    findViewById<TextView>(R.id.redCardsA).text = (this?.red ?: 0).toString()
                                    findViewById<TextView>(R.id.yellowCardsA).text = (this?.yellow ?: 0).toString()
                                }

                            }

                            with(it.teamB) {
                                findViewById<TextView>(R.id.commandNameB).text = this.shortname ?: this.name ?: ""
                                findViewById<ImageView>(R.id.commandLogoB).loadImage(this.image)
                                with(it.cardsStatB) {
                                    findViewById<TextView>(R.id.redCardsB).text = (this?.red ?: 0).toString()
                                    findViewById<TextView>(R.id.yellowCardsB).text = (this?.yellow ?: 0).toString()
                                }
                            }
                        }
                        is RspGameStatsIslanders -> {
                            // A null team leaves that side as the layout inflated it.
                            it.responseModel.teamA?.let {
                                findViewById<TextView>(R.id.commandNameA).text = it.shortName ?: it.name ?: ""
                                Picasso.get().load(it.image).into(findViewById<ImageView>(R.id.commandLogoA))
                            }

                            it.responseModel.teamB?.let {
                                findViewById<TextView>(R.id.commandNameB).text = it.shortName ?: it.name ?: ""
                                Picasso.get().load(it.image).into(findViewById<ImageView>(R.id.commandLogoB))
                            }

                            val goals = it.responseModel.goals
                            findViewById<TextView>(R.id.scoreA).show()
                            findViewById<TextView>(R.id.scoreB).show()
                            // The score text is built from the two goal values, e.g. 2 and 1 give
                            // "2 - 1".
                            findViewById<TextView>(R.id.commandScore).text = String.format("%s - %s", goals.goalsA, goals.goalsB)
                        }
                        is RspGameStatsBasketball -> {
                            // Null teams are skipped, so that side keeps the layout's inflated
                            // content.
                            it.teamA?.let { team -> shortView.bindTeam(team, findViewById<TextView>(R.id.commandNameA), findViewById<ImageView>(R.id.commandLogoA)) }
                            it.teamB?.let { team -> shortView.bindTeam(team, findViewById<TextView>(R.id.commandNameB), findViewById<ImageView>(R.id.commandLogoB)) }
                            findViewById<TextView>(R.id.commandScore).text = it.score
                        }
                    }

                }
            }
        }
    }
}
