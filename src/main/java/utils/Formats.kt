package utils

import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import tech.lanbelix.rushsport.RspMainActivity
import util.parseColor

/**
 * A timestamp in seconds as UTC text in the events' datetime form ("yyyy-MM-dd'T'HH:mm:ss");
 * null stays null.
 */
fun formatTimestamp(timestamp: Long?): String? {
    timestamp ?: return null
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(Date(timestamp * 1000))
}

/** The color the text names ("#RRGGBB"), else the fallback color resource. */
fun String?.parseColor(@ColorRes fallback: Int): Int =
    parseColor() ?: ContextCompat.getColor(RspMainActivity.appContext(), fallback)

@Suppress("DEPRECATION")
fun String?.fromHtml(): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(orEmpty(), Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(orEmpty())
