/*
 * Exposes a Storyteller view to React Native under the name StorytellerBlock. Each instance is a
 * FrameLayout that fills its parent. Setting the data prop parses the string into parameters and
 * asks StorytellerProvider for a view built from them. It then applies an optional background
 * color and makes that view the frame's only child.
 */
package com.vallavel.alliance.sdks.storyteller.react

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.vallavel.alliance.sdks.storyteller.providers.StorytellerProvider
import com.vallavel.alliance.sys.extensions.getAsColor
import com.vallavel.alliance.sys.extensions.toStringAnyMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class StorytellerBlockViewManager : SimpleViewManager<FrameLayout>() {

    companion object {
        const val REACT_CLASS: String = "StorytellerBlock"
    }

    override fun getName(): String = REACT_CLASS

    override fun createViewInstance(reactContext: ThemedReactContext): FrameLayout {
        return FrameLayout(reactContext).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Each call replaces any existing children of the frame with a new Storyteller view.
     */
    @ReactProp(name = "data")
    fun setData(view: FrameLayout, data: String) {
        val parameters: Map<String, Any> = data.toStringAnyMap()

        // The provider is obtained with the application context, while the view itself is built
        // with the frame's own context.
        val block = StorytellerProvider.get(context = view.context.applicationContext).getStorytellerView(view.context, parameters).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // With no backgroundColor entry both backgrounds are left alone, so the frame keeps any
        // color set by an earlier call.
        parameters.getAsColor("backgroundColor", null)?.let { color ->
            view.setBackgroundColor(color)
            block.setBackgroundColor(color)
        }
        view.removeAllViews()
        view.addView(block)
    }
}
