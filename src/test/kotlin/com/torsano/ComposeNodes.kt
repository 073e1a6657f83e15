package com.torsano

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/**
 * The Compose nodes of a window's views, as a screen reader meets them (merged): found by their text or
 * content description, tapped, typed into. For the tests and the start command.
 */
object ComposeNodes {
    fun roots(view: View): List<RootForTest> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Measures and places what changed in the Compose roots (a test's looper draws no frame, where Compose would). */
    @OptIn(ExperimentalComposeUiApi::class)
    fun layOut(view: View) = roots(view).forEach { it.measureAndLayoutForTest() }

    private fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { nodes(it) }

    private fun nodes(view: View) = roots(view).asSequence().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }

    /** The first node with this text or content description. */
    fun find(view: View, name: String): SemanticsNode? = nodes(view).firstOrNull { node ->
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).any { it.trim() == name }
    }

    /** Taps the node, or the nearest node holding it that takes taps; whether one took it. */
    fun tap(node: SemanticsNode): Boolean =
        generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }?.invoke() ?: false

    /** Replaces the text of the first text field by this one; whether there was one. */
    fun type(view: View, text: String): Boolean =
        nodes(view).firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.SetText)?.action }?.invoke(AnnotatedString(text)) ?: false

    /** Sends the first text field's text (its keyboard's action, as the screen last drew it). */
    fun send(view: View): Boolean =
        nodes(view).firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnImeAction)?.action }?.invoke() ?: false
}
