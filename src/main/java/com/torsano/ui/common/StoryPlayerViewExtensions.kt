package com.torsano.ui.common

import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Puts the pairs into the fragment's arguments and returns the fragment. */
fun <F : Fragment> F.bind(vararg args: Pair<String, Any?>): F = apply { arguments = bundleOf(*args) }

fun Boolean?.orFalse(): Boolean = this ?: false

/** Removes the blur a page transformer set on the view. */
fun View.clearBlur() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) setRenderEffect(null)
}

/** Sets the view's top margin, in pixels. */
fun View.updateTopMargin(topMargin: Float) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> { this.topMargin = topMargin.toInt() }
}

/** Shows the theme's icon on the button; without one the button keeps its own. */
fun ImageButton.applyIcon(icon: StorytellerDrawable?) {
    when (icon) {
        is StorytellerDrawable.DrawableResource -> setImageResource(icon.drawable)
        is StorytellerDrawable.DrawableFile -> icon.url?.let { load(it) }
        null -> Unit
    }
}

/** Sets the theme's font on the text view; without one it keeps its own. */
fun TextView.format(font: StorytellerFont?) {
    when (font) {
        is StorytellerFont.FontResource -> typeface = resources.getFont(font.resource)
        is StorytellerFont.FontFile -> font.fonts.values.firstOrNull()
            ?.let { typeface = Typeface.createFromFile("${font.path}/$it") }
        null -> Unit
    }
}

/** Runs the block each time the fragment's view reaches STARTED, while the view lives. */
fun Fragment.launchOnViewLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.launchOnStarted(block)

/** Runs the block each time the owner reaches STARTED. */
fun LifecycleOwner.launchOnStarted(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED, block) }
