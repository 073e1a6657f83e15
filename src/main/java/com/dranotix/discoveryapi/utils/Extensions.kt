/*
 * Small standalone extensions with no shared state: null defaults, string checks, URL and path
 * parsing, GMT date formatting, Android-version-aware Bundle reads, and rebuilding model objects
 * with one value replaced.
 */
package com.dranotix.discoveryapi.utils

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.MemberInfo

import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal fun Long?.valueOrDefault(defaultValue: Long): Long = this ?: defaultValue

internal fun String.extractIDFromParameterURL(): String = run {

    val trimmedURL = trim()
    // Only the text before the first "?" is kept, so " abc?x=1" gives "abc".
    val endIndex = trimmedURL.indexOf("?")
    if (endIndex == -1) this else trimmedURL.substring(0, endIndex)
}

internal inline fun <reified T: Parcelable> Bundle.parcelable(key: String): T? = run {
    // Android 13 (TIRAMISU) added the class-typed getParcelable, and older releases have only the
    // untyped, deprecated form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }
}

fun Date.toGMT(): String{
    // The pattern puts two spaces between date and time and takes month names from the default
    // locale; the zone is set to GMT to match the appended suffix.
    val sdf = SimpleDateFormat("dd MMM yyyy  HH:mm:ss", Locale.getDefault())
    sdf.timeZone = TimeZone.getTimeZone("GMT")
    return sdf.format(this) + " GMT"
}

internal fun String.isVenue(): Boolean = contains("venue")

internal fun String.isNumeric(): Boolean = matches("^[0-9]+$".toRegex())

internal fun DiscoveryAttraction.updateEntity(name: String): DiscoveryAttraction =
    DiscoveryAttraction(discoveryID = this.discoveryID, title = name)

internal fun MemberInfo.updateMemberInfo(token: String?): MemberInfo = MemberInfo(
        this.email,
        this.firstName,
        this.lastName,
        this.memberId,
        this.hmacId,
        token ?: "",
        this.hmacId,
        this.countryCode)

fun String.getPathValue(path: String): String? {
    val startIndex = indexOf(path)
    return when (startIndex) {
        -1 -> null
        else -> {
            // The slash search starts after the matched path, so
            // "/x/venue/12/y".getPathValue("venue/") gives "12", and with no later slash the rest
            // of the string is returned.
            val slashIndex = indexOf('/', startIndex + path.length)
            if (slashIndex == -1) substring(startIndex + path.length)
            else substring(startIndex + path.length, slashIndex)
        }
    }
}

/**
 * Reads the raw, undecoded query and returns the value of the first pair whose key matches, or
 * null when there is no query or no match.
 */
fun URI.findParameterValue(parameterName: String): String? =
    rawQuery
        ?.split('&')
        ?.map { keyValue ->
            keyValue
                .split('=')
                .let {
                    val first = it.firstOrNull() ?: ""
                    // Only the text between the first and second '=' is kept, so "a=1=2" yields
                    // "1" and a bare "b" yields "".
                    val second = it.drop(1).firstOrNull() ?: ""
                    first to second
                }
        }
        ?.firstOrNull { it.first == parameterName }
        ?.let { it.second }
