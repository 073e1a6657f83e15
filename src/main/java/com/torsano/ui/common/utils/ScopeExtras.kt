package com.torsano.ui.common.utils

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.torsano.data.CategoryLaunchTarget
import com.torsano.data.ClipLaunchTarget
import com.torsano.data.ClipScope
import com.torsano.data.DefaultLaunchTarget
import com.torsano.data.PageScopeId

/**
 * Every scope type goes under the same "ARG_SCOPE_ID" key, so an intent holds one scope, and the
 * reader needs a separate type key to pick the right CREATOR.
 */
fun ClipScope.toIntentExtra(): Pair<String, ByteArray> =
    when (this) {
        is PageScopeId -> ("ARG_SCOPE_ID" to marshallParcelable(this))
        is CategoryLaunchTarget -> ("ARG_SCOPE_ID" to marshallParcelable(this))
        is ClipLaunchTarget -> ("ARG_SCOPE_ID" to marshallParcelable(this))
        is DefaultLaunchTarget -> ("ARG_SCOPE_ID" to marshallParcelable(this))
    }

/**
 * The key is the scope's class simple name, as the writer puts it under "ARG_SCOPE_TYPE". An
 * unknown or null key returns null without touching the extra. A known key with no
 * "ARG_SCOPE_ID" extra throws instead.
 */
fun Intent.scopeFromIntent(key: String?): ClipScope? =
    when (key) {
        "CategoryLaunchTarget" -> readScopeExtra<CategoryLaunchTarget>() as ClipScope?
        "ClipLaunchTarget" -> readScopeExtra<ClipLaunchTarget>() as ClipScope?
        "DefaultLaunchTarget" -> readScopeExtra<DefaultLaunchTarget>() as ClipScope?
        "PageScopeId" -> readScopeExtra<PageScopeId>() as ClipScope?
        else -> null
    }

private fun marshallParcelable(parcelable: Parcelable): ByteArray {
    val parcel = Parcel.obtain()
    parcelable.writeToParcel(parcel, 0)
    val bytes = parcel.marshall()
    parcel.recycle()
    return bytes
}

private inline fun <reified T : Any> Intent.readScopeExtra(): Parcelable? {
    val bytes = getByteArrayExtra("ARG_SCOPE_ID")
        ?: throw IllegalArgumentException("Intent missing required extra:[scopeId] ARG_SCOPE_ID")
    // Any failure while rebuilding the scope from its bytes yields null.
    return try {
        // T must declare a static CREATOR field, which Parcelable implementations expose through
        // @JvmField.
        val creator = T::class.java.getDeclaredField("CREATOR").get(null) as? Parcelable.Creator<*>
            ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
        val parcel = ParcelUtils.unmarshall(bytes)
        val parcelable = try {
            creator.createFromParcel(parcel) as Parcelable?
        } finally {
            parcel.recycle()
        }
        // If the creator returns null, this throws and the catch below turns it into null.
        parcelable!!
    } catch (e: Exception) {
        null
    }
}
