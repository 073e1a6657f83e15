/*
 * Shows a small hint panel whose close button hides the panel, raises a per-hint counter in
 * ChatConstants.hintCounts, saves the user and posts a close event. Setup order matters: the
 * layout is inflated first, then missing counters are created, then the close button found among
 * the inflated children gets its listener.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import analytics.Analytics2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import constants.ChatConstants
import event.Event
import extensions.hide
import tech.lanbelix.rushsport.R
import tech.lanbelix.rushsport.RspMainActivity

class RspSmallHintView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var showInitHint = true
    private var hintIndex: Int = -1
    private var viewCache = mutableMapOf<Int, View>()
    private var playerReady: Boolean = false

    var closeHintLiveData = MutableLiveData<Event<Boolean>>()
    var onHintAppearedLiveData = MutableLiveData<Event<Boolean>>()

    init {
        // Attaching the inflated children to this view is what lets findCachedView find the close
        // button.
        LayoutInflater.from(context).inflate(R.layout.rsp_view_small_hint, this, true)
        loadHintCounts()
        initCloseButton()
    }

    fun initCloseButton() {
        (findCachedView(R.id.close) as ImageView).setOnClickListener {
            hide()
            // only hints that already have a counter are incremented
            val oldCount = ChatConstants.hintCounts[hintIndex]
            if (oldCount != null) {
                ChatConstants.hintCounts[hintIndex] = oldCount + 1
            }
            // Saves the updated counts, and the ?. skips the save when userPrefs is null.
            RspMainActivity.userPrefs?.saveUser()
            // postValue can be called from any thread, and observers get the value on the main
            // thread.
            closeHintLiveData.postValue(Event(true))
            Analytics2.getInstance().logEvent("Rsp_Event_Feed_Close_Hint", null)
        }
    }

    fun loadHintCounts() {
        RspMainActivity.getMainContext().resources.getStringArray(R.array.rsp_hints).let {
            // initialize the hints count for the current user if there are no hints
            if (ChatConstants.hintCounts.isEmpty()) {
                // Creates one zero counter per hint string, keyed by array index, so three hints
                // give keys 0, 1 and 2.
                for (i in it.indices) {
                    ChatConstants.hintCounts[i] = 0
                }
                // Saves only when the counters were just created; existing counts are left as they
                // are.
                RspMainActivity.userPrefs?.saveUser()
            }
        }
    }

    fun setSeasonLeaderboardEnabled(enabled: Boolean) {
    }

    // Looks up a child view by id and caches it once found.
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View?>(id)
            // A missing id is not cached, so a later call tries the lookup again.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
