/*
 * Holds one user achievement record that Gson fills from snake_case JSON keys. Every field is
 * nullable and defaults to null, so a missing key leaves null. Color strings become Android color
 * ints lazily on first access, and two computed flags give button visibility and activation state.
 * The class is also Parcelable: the secondary constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR exposes that constructor to the framework. Adding,
 * removing or reordering a field means changing both lists in step.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import util.parseColor

/**
 * Only these constructor properties take part in the generated equals, hashCode, copy and
 * toString. The lazy parsed colors and computed flags declared in the body are left out of all of
 * them and are derived from these values.
 */
data class RspUserAchievement(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("event_achievement_id") val eventId: Long? = null,
        @SerializedName("achievent_id") val achievementId: Int? = null,
        @SerializedName("title_text") val titleText: String? = null,
        @SerializedName("body_text") val bodyText: String? = null,
        @SerializedName("bonus_body_text") val bonusBodyText: String? = null,
        @SerializedName("bonus_body_text_color") val bonusBodyTextColor: String? = null,
        @SerializedName("bonus_background_image") val bonusBackgroundImage: String? = null,
        @SerializedName("bonus_background_color") val bonusBackgroundColor: String? = null,
        @SerializedName("background_image") val backgroundImage: String? = null,
        @SerializedName("background_top_color") val backgroundTopColor: String? = null,
        @SerializedName("background_bottom_color") val backgroundBottomColor: String? = null,
        @SerializedName("image_activation") val imageActivation: String? = null,
        @SerializedName("sponsor_text") val sponsorText: String? = null,
        @SerializedName("sponsor_image") val sponsorLogo: String? = null,
        @SerializedName("sponsor_link") val sponsorLink: String? = null,
        @SerializedName("button_text") val buttonText: String? = null,
        @SerializedName("url_link") val urlLink: String? = null,
        @SerializedName("timer_activation") val timerActivation: Long? = null,
        @SerializedName("activated_at") val activatedAt: String? = null,
        @SerializedName("viewed_at") val viewedAt: String? = null,
        @SerializedName("button_color") val buttonColor: String? = null,
        @SerializedName("button_text_color") val buttonTextColor: String? = null,
        @SerializedName("title_text_color") val titleTextColor: String? = null,
        @SerializedName("body_text_color") val bodyTextColor: String? = null,
        @SerializedName("sponsor_text_color") val sponsorTextColor: String? = null,
        @SerializedName("time_remaining_text_color") val timeRemainingTextColor: String? = null,
        @SerializedName("timer_color") val timerColor: String? = null,
        @SerializedName("is_show_button") val isShowButton: Boolean? = null,
        @SerializedName("activated_text_color") val activatedTextColor: String? = null,
        @SerializedName("activated_bonus_text_color") val activatedBonusTextColor: String? = null
) : Parcelable {

    // Parsed color values; transparent (0) when a color is missing or can't be parsed
    val bonusBodyTextColorParsed: Int by lazy { bonusBodyTextColor.parseColor() ?: Color.TRANSPARENT }
    // Each lazy block runs at most once per instance, on first read, and the result is cached. The
    // source strings are vals, so a cached color never goes stale. An unparseable string falls
    // back to transparent, like a null one, rather than throwing.
    val bonusBackgroundColorParsed: Int by lazy { bonusBackgroundColor.parseColor() ?: Color.TRANSPARENT }
    val backgroundTopColorParsed: Int by lazy { backgroundTopColor.parseColor() ?: Color.TRANSPARENT }
    val backgroundBottomColorParsed: Int by lazy { backgroundBottomColor.parseColor() ?: Color.TRANSPARENT }
    val buttonColorParsed: Int by lazy { buttonColor.parseColor() ?: Color.TRANSPARENT }
    val buttonTextColorParsed: Int by lazy { buttonTextColor.parseColor() ?: Color.TRANSPARENT }
    val titleTextColorParsed: Int by lazy { titleTextColor.parseColor() ?: Color.TRANSPARENT }
    val bodyTextColorParsed: Int by lazy { bodyTextColor.parseColor() ?: Color.TRANSPARENT }
    val sponsorTextColorParsed: Int by lazy { sponsorTextColor.parseColor() ?: Color.TRANSPARENT }
    val timeRemainingTextColorParsed: Int by lazy { timeRemainingTextColor.parseColor() ?: Color.TRANSPARENT }
    val timerColorParsed: Int by lazy { timerColor.parseColor() ?: Color.TRANSPARENT }
    val activatedTextColorParsed: Int by lazy { activatedTextColor.parseColor() ?: Color.TRANSPARENT }
    val activatedBonusTextColorParsed: Int by lazy { activatedBonusTextColor.parseColor() ?: Color.TRANSPARENT }

    // Turns the nullable is_show_button into a plain Boolean. For example, null gives false, false
    // gives false and true gives true.
    val hasShowButtonAfterActivation: Boolean
        get() = isShowButton ?: false

    // Activation is judged only by whether activated_at is present. Its text is never parsed, so
    // any non-null string, even an empty one, counts as activated.
    val isActivated: Boolean
        get() = activatedAt != null

    // Nullable numbers and the Boolean are read with readValue, which stores a type tag and can
    // restore null. The as? casts give null if the stored value is not the expected boxed type.
    // The reads must follow writeToParcel one to one. A single mismatch shifts every later field
    // into the wrong property.
    constructor(parcel: Parcel) : this(
            id = parcel.readValue(Int::class.java.classLoader) as? Int,
            eventId = parcel.readValue(Long::class.java.classLoader) as? Long,
            achievementId = parcel.readValue(Int::class.java.classLoader) as? Int,
            titleText = parcel.readString(),
            bodyText = parcel.readString(),
            bonusBodyText = parcel.readString(),
            bonusBodyTextColor = parcel.readString(),
            bonusBackgroundImage = parcel.readString(),
            bonusBackgroundColor = parcel.readString(),
            backgroundImage = parcel.readString(),
            backgroundTopColor = parcel.readString(),
            backgroundBottomColor = parcel.readString(),
            imageActivation = parcel.readString(),
            sponsorText = parcel.readString(),
            sponsorLogo = parcel.readString(),
            sponsorLink = parcel.readString(),
            buttonText = parcel.readString(),
            urlLink = parcel.readString(),
            timerActivation = parcel.readValue(Long::class.java.classLoader) as? Long,
            activatedAt = parcel.readString(),
            viewedAt = parcel.readString(),
            buttonColor = parcel.readString(),
            buttonTextColor = parcel.readString(),
            titleTextColor = parcel.readString(),
            bodyTextColor = parcel.readString(),
            sponsorTextColor = parcel.readString(),
            timeRemainingTextColor = parcel.readString(),
            timerColor = parcel.readString(),
            isShowButton = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            activatedTextColor = parcel.readString(),
            activatedBonusTextColor = parcel.readString()
    )

    // Writes in the same order the Parcel constructor reads. Int?, Long? and Boolean? use
    // writeValue so that null survives the round trip. For example, a null id is written as a null
    // tag and read back as null, not 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(eventId)
        parcel.writeValue(achievementId)
        parcel.writeString(titleText)
        parcel.writeString(bodyText)
        parcel.writeString(bonusBodyText)
        parcel.writeString(bonusBodyTextColor)
        parcel.writeString(bonusBackgroundImage)
        parcel.writeString(bonusBackgroundColor)
        parcel.writeString(backgroundImage)
        parcel.writeString(backgroundTopColor)
        parcel.writeString(backgroundBottomColor)
        parcel.writeString(imageActivation)
        parcel.writeString(sponsorText)
        parcel.writeString(sponsorLogo)
        parcel.writeString(sponsorLink)
        parcel.writeString(buttonText)
        parcel.writeString(urlLink)
        // timerActivation is a nullable Long, so it goes through writeValue like the ids.
        // writeLong could not encode null.
        parcel.writeValue(timerActivation)
        parcel.writeString(activatedAt)
        parcel.writeString(viewedAt)
        parcel.writeString(buttonColor)
        parcel.writeString(buttonTextColor)
        parcel.writeString(titleTextColor)
        parcel.writeString(bodyTextColor)
        parcel.writeString(sponsorTextColor)
        parcel.writeString(timeRemainingTextColor)
        parcel.writeString(timerColor)
        // Written as a value, so null, false and true stay distinct across the Parcel. The mapping
        // of null to false happens only later, in hasShowButtonAfterActivation.
        parcel.writeValue(isShowButton)
        parcel.writeString(activatedTextColor)
        parcel.writeString(activatedBonusTextColor)
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RspUserAchievement> {
            override fun createFromParcel(parcel: Parcel): RspUserAchievement {
                return RspUserAchievement(parcel)
            }

            // Returns an array of the requested size filled with nulls, for the framework to fill
            // when it unparcels typed arrays.
            override fun newArray(size: Int): Array<RspUserAchievement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
