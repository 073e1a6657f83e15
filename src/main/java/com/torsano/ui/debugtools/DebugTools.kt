package com.torsano.ui.debugtools

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.viewpager2.widget.ViewPager2
import com.torsano.domain.clips.entities.Clip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** The players' debug tools: an overlay with the pager's page, the player's state and the last debug event. */
interface DebugTools : DebugToolItem {
    fun overlayFor(clip: Clip): DebugOverlayStub

    fun dispatch(event: Any)
}

/**
 * Shows the debug overlay over a player's pager while the debug tools are on (DebugStorageHolder);
 * when they are off, attaching does nothing.
 */
class DebugToolsImpl(private val storage: DebugStorageHolder) : DebugTools {
    val overlay = DebugOverlayDrawable()

    override fun overlayFor(clip: Clip): DebugOverlayStub {
        overlay.clipId = clip.id
        return DebugOverlayStub()
    }

    override fun dispatch(event: Any) {
        overlay.lastEvent = event.toString()
        overlay.invalidateSelf()
    }

    /** Puts the overlay over the container; a page change redraws it, and so does a tick each second while [scope] lives. */
    fun attach(container: ViewGroup, viewModel: Any, pager: ViewPager2, scope: CoroutineScope) {
        if (!storage.isEnabled) return
        overlay.pager = pager
        overlay.screen = viewModel.javaClass.simpleName
        container.post { overlay.setBounds(0, 0, container.width, container.height) }
        container.overlay.add(overlay)
        val callback = DebugPageChangeCallback(overlay)
        pager.registerOnPageChangeCallback(callback)
        scope.launch {
            try {
                while (isActive) {
                    overlay.invalidateSelf()
                    delay(1_000)
                }
            } finally {
                pager.unregisterOnPageChangeCallback(callback)
                container.overlay.remove(overlay)
                if (overlay.pager === pager) overlay.pager = null
            }
        }
    }

    /** Adds the player's state and position to the overlay. */
    fun attachPlayer(playerView: View, player: Player) {
        if (!storage.isEnabled) return
        overlay.player = player
        playerView.invalidate()
    }
}

/** The overlay's text, top left over a dark band. */
class DebugOverlayDrawable : Drawable(), DebugPagerHost, DebugDrawableHost {
    var pager: ViewPager2? = null
    var player: Player? = null
    var screen = ""
    var clipId = ""
    var lastEvent = ""

    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 28f }
    private val band = Paint().apply { color = Color.argb(160, 0, 0, 0) }

    fun lines(): List<String> = listOfNotNull(
        screen.takeIf { it.isNotEmpty() },
        pager?.let { "page ${it.currentItem + 1}/${it.adapter?.itemCount ?: 0}" },
        clipId.takeIf { it.isNotEmpty() }?.let { "clip $it" },
        player?.let { "player state ${it.playbackState}, ${it.currentPosition} ms" },
        lastEvent.takeIf { it.isNotEmpty() },
    )

    override fun draw(canvas: Canvas) {
        val lines = lines()
        val height = text.textSize * 1.3f
        canvas.drawRect(0f, 0f, bounds.width().toFloat(), height * lines.size + height / 2, band)
        lines.forEachIndexed { index, line -> canvas.drawText(line, 16f, height * (index + 1), text) }
    }

    override fun setAlpha(alpha: Int) {
        text.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        text.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
