/*
 * Gson fills this invite-friend reply from the message, button_text, action and anyway keys,
 * leaving null for any absent key. Parcelize writes these four constructor properties into a
 * Parcel.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RspInviteFriendResponseModel(

    @Expose
    @SerializedName("message")
    var message: String? = null,

    @Expose
    @SerializedName("button_text")
    var buttonText: String? = null,

    @Expose
    @SerializedName("action")
    var action: String? = null,

    @Expose
    @SerializedName("anyway")
    var anyway: Boolean? = null,


    ) : RspBaseResponseModel(), Parcelable
