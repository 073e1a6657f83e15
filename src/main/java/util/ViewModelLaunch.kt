package util

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs the block in viewModelScope; a failure is logged and dropped.
 */
fun ViewModel.launchSafe(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("Kero", "launchSafe: ${e.message}")
        }
    }

/**
 * Runs the block in viewModelScope and hands a failure to onError.
 */
fun ViewModel.launchCatching(block: suspend () -> Unit, onError: (Throwable) -> Unit): Job =
    viewModelScope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError(e)
        }
    }
