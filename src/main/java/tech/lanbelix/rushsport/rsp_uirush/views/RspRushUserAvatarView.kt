/*
 * Compound avatar view built from three image views in an inflated layout: avatar, border and
 * background. XML attributes can supply a drawable for the avatar. The URL setters load remote
 * images, through the project's loadImage extension or Picasso, and make the target view visible.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import extensions.loadImage
import extensions.show
import tech.lanbelix.rushsport.R

class RspRushUserAvatarView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defaultStyleAtt: Int = 0
) : ConstraintLayout(context, attr, defaultStyleAtt) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.rsp_include_user_avatar, this, true)
            .run {
                if (attr != null) {
                    readAttributes(attr)
                }
            }


    }

    /**
     * A missing attribute yields 0 for both ids and colours, and setImageResource ignores 0, so
     * XML without a source keeps the layout's default avatar. The typed array is recycled only
     * after every value has been read and applied.
     */
    fun readAttributes(attr: AttributeSet) {
        context.obtainStyledAttributes(attr, R.styleable.RspRushUserAvatarView, 0, 0)
            .run {

                val src = getResourceId(R.styleable.RspRushUserAvatarView_rsp_rua_src, 0)
                val badgeSrc = getResourceId(R.styleable.RspRushUserAvatarView_rsp_rua_badge_icon, 0)
                // The same badge background attribute is read twice, once as a colour and once as
                // a drawable id.
                val badgeBackgorundColor =
                    getColor(R.styleable.RspRushUserAvatarView_rsp_rua_badge_backgorund, 0)
                val badgeBackgourndSrc =
                    getResourceId(R.styleable.RspRushUserAvatarView_rsp_rua_badge_backgorund, 0)

                setImageResource(src)
                setBadgeResource(badgeSrc)
                setBadgeBackgroundColor(badgeBackgorundColor)
                setBadgeBackgroundRes(badgeBackgourndSrc)

                recycle()
            }
    }

    private fun setBadgeBackgroundRes(@DrawableRes badgeBackgroundSrc: Int) {
    }

    private fun setBadgeBackgroundColor(badgeBackgroundColor: Int) {
    }

    private fun setBadgeResource(@DrawableRes badgeIconSrc: Int) {
    }

    fun setImageDrawable(drawable: Drawable) {
        findViewById<RoundedImageView>(R.id.avatarIV).run {
            setImageDrawable(drawable)
        }
    }

    /**
     * 0 means no resource, so the method returns without touching or showing the avatar.
     */
    fun setImageResource(@DrawableRes imageResId: Int) {
        if (imageResId == 0 ) return
        findViewById<RoundedImageView>(R.id.avatarIV).run {
            setImageResource(imageResId)
            show()
        }
    }

    /**
     * The avatar view is made visible whatever url is, null included.
     */
    fun setAvatar(url: String?) {
        findViewById<RoundedImageView>(R.id.avatarIV).loadImage(url, needEdit = true)
        findViewById<RoundedImageView>(R.id.avatarIV).show()
    }

    fun setBorder(url: String?) {
        findViewById<RoundedImageView>(R.id.borderIV).loadImage(url)
        findViewById<RoundedImageView>(R.id.borderIV).show()
    }

    /**
     * Picasso shows the default avatar background while loading. With a null url it makes no
     * request and leaves that placeholder in place.
     */
    fun setBackground(url: String?) {
        findViewById<RoundedImageView>(R.id.backgroundIV).apply {
            Picasso.get().load(url).placeholder(R.drawable.rsp_bg_avatar_default).into(this)
            show()
        }
   }

}
