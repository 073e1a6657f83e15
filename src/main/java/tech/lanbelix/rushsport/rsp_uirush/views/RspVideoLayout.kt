/*
 * Hosts a YouTube player view with a mute toggle and signals when a queued video can start.
 * setupPlayer is called after inflation: it registers the listener, lets the caller configure the
 * player view, then hides the play/pause button. When the player reports ready, the listener
 * stores the player and posts launchVideoLiveData if a videoId is set. It also connects the mute
 * button so that it switches both the sound and the icon.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import event.Event
import tech.lanbelix.rushsport.R

class RspVideoLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var videoId: String? = null
    var videoSubscribed: Boolean = false
    /**
     * Set only in onReady, so it stays null until the player has finished initializing.
     */
    private var youTubePlayer: YouTubePlayer? = null
    private var viewCache = mutableMapOf<Int, View>()

    /**
     * Cleared once a ready player finds a videoId, which shows the launch event has already been
     * posted.
     */
    var videoShouldLoad: Boolean = true
    private var playerReady: Boolean = false

    var launchVideoLiveData = MutableLiveData<Event<Boolean>>()
    private val playerListener = VideoPlayerListener()

    private var isMuted: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.rsp_video_layout, this, true)
    }

    fun setupPlayer(function: (YouTubePlayerView) -> Unit) {
        (findCachedView(R.id.videoView) as YouTubePlayerView).let {
            // The listener is added before the caller's function runs, so setup started inside
            // that function cannot miss onReady.
            it.addYouTubePlayerListener(playerListener)
            function(it)
            // Runs after the caller's setup and hides the play/pause button on the player's own
            // controls.
            it.getPlayerUiController().showPlayPauseButton(false)
        }
    }

    // Looks up a child view by id and caches it once found.
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View?>(id)
            if (view != null) {
                // A missing id is not cached, so a later call tries the lookup again.
                viewCache[id] = view
            }
        }
        return view
    }

    inner class VideoPlayerListener : AbstractYouTubePlayerListener() {
        override fun onReady(youtubePlayer: YouTubePlayer) {
            // Because this is an inner class, the assignment writes the outer layout's field.
            youTubePlayer = youtubePlayer
            // If videoId is still null, nothing is posted and videoShouldLoad stays true.
            videoId?.let {
                launchVideoLiveData.postValue(Event(true))
                videoShouldLoad = false
            }

            (findCachedView(R.id.mute) as ImageView).setOnClickListener {
                // Each tap flips isMuted, calls the matching player method and swaps the drawable
                // between rsp_ic_mute and rsp_ic_unmute.
                if (isMuted) {
                    isMuted = false
                    youtubePlayer.unMute()
                    (findCachedView(R.id.mute) as ImageView).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rsp_ic_mute))
                } else {
                    isMuted = true
                    youtubePlayer.mute()
                    (findCachedView(R.id.mute) as ImageView).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rsp_ic_unmute))
                }
            }
        }
    }
}
