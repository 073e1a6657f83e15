package com.torsano.ui.bottomsheet.instant

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.torsano.domain.entities.Error
import com.torsano.remote.bottomsheet.BottomSheetRemoteSource
import com.torsano.ui.bottomsheet.BottomSheetSize
import com.torsano.ui.bottomsheet.BottomSheetStateMapper
import com.torsano.ui.di.DiLocator
import kotlinx.coroutines.launch

/**
 * A sheet shown over the current screen, by its id (argument "sheetId"), in the container view
 * that createContainerView adds to the window ("containerId").
 */
class InstantSheetFragment : Fragment() {
    /** Told when the sheet can't be had from the server; the sheet then closes. */
    var onError: ((Error) -> Unit)? = null

    /** Half or full, as the server's sheet size maps; null until the sheet has loaded. */
    var state: InstantSheetState? = null
        private set

    var webView: WebView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val web = WebView(requireContext()).apply { visibility = View.INVISIBLE }
        webView = web
        return FrameLayout(requireContext()).apply {
            setBackgroundColor(Color.argb(128, 0, 0, 0))
            // a tap on the dimmed part above the sheet closes it
            setOnClickListener { close() }
            addView(web, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val sheetId = requireArguments().getString("sheetId").orEmpty()
        viewLifecycleOwner.lifecycleScope.launch {
            val sheet = BottomSheetRemoteSource(DiLocator.component().apiServiceProvider).getSheet(sheetId).getSuccessData()
            val web = webView
            if (sheet == null || web == null) {
                onError?.invoke(Error.SheetIdError())
                close()
                return@launch
            }
            val half = BottomSheetStateMapper.toSheetState(sheet.size) == BottomSheetSize.HALF
            state = if (half) InstantHalfSheet.instance else InstantFullSheet.instance
            web.layoutParams = web.layoutParams.apply {
                height = if (half) resources.displayMetrics.heightPixels / 2 else ViewGroup.LayoutParams.MATCH_PARENT
            }
            web.loadUrl(sheet.url)
            web.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    /** Takes the sheet and its container off the screen. */
    fun close() {
        if (!isAdded || parentFragmentManager.isStateSaved) return
        parentFragmentManager.beginTransaction().remove(this).commit()
        val container = activity?.findViewById<View>(requireArguments().getInt("containerId"))
        (container?.parent as? ViewGroup)?.removeView(container)
    }

    companion object {
        fun createContainerView(activity: Activity, tag: Any?): View =
            FrameLayout(activity).apply {
                id = View.generateViewId()
                this.tag = tag
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
    }
}
