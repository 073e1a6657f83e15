/*
 * Compound view that inflates a top-user row and offers one setter per child view: avatar, name,
 * score, position badge, level image and checkmark. Each setter looks its child up by id and
 * writes to it directly. The name colour depends on two stored colours that setUserNameColor and
 * setSelfUserColor record, and setSelf picks one in a task posted to the view. Colour setters
 * called before that task runs still take effect, because it reads the fields only when it
 * executes.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.hide
import extensions.loadImage
import extensions.show
import extensions.tintImage
import model.ProfileStats
import tech.lanbelix.rushsport.R

class RspRushTopUserView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defaultStyleAtt: Int = 0
) : ConstraintLayout(context, attr, defaultStyleAtt) {

    /**
     * Name colour for other users, kept so setSelf can apply it again when self is false.
     */
    var otherNameColor:Int? = null
    var selfNameColor:Int? = null
    /**
     * Background colour handed to the avatar's renderStats; stays 0 unless a caller assigns it.
     */
    var defaultBgColor = 0

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.rsp_view_top_user, this, true)
            .run {
                if (attr != null) {
                    readAttributes(attr)
                }
            }
    }

    fun readAttributes(attr: AttributeSet) {
        context.obtainStyledAttributes(attr, R.styleable.RspRushTopUserView, 0, 0)
            .run {
                recycle()
            }
    }

    /**
     * A null profile leaves the avatar unchanged.
     */
    fun setUserAvatar(avatar: ProfileStats?) {
        avatar?.let {
            findViewById<RspRushTeamAvatarView>(R.id.avatarView).renderStats(it, defaultBgColor)
        }
    }


    fun setUserName(userName: String?) {
        findViewById<TextView>(R.id.topUserName).text = userName ?: ""
    }

    fun setUserScore(score: CharSequence?) {
        findViewById<TextView>(R.id.topUserScore).text = score ?: ""
    }


    fun setPositionColor(color: Int) {
        findViewById<TextView>(R.id.topUserPosition).run {
            background.setTint(color)
        }
    }

    fun setPositionTextColor(color: Int) {
        findViewById<TextView>(R.id.topUserPosition).run {
            setTextColor(color)
        }
    }

    fun setLevelImage(img: String?) {
        findViewById<ImageView>(R.id.levelView).loadImage(img, needFade = true)
        // A non-null image is loaded with a fade and shown; null hides the level view.
        img?.let {
            findViewById<ImageView>(R.id.levelView).loadImage(img, needFade = true)
            findViewById<ImageView>(R.id.levelView).show()
        } ?: run {
            findViewById<ImageView>(R.id.levelView).hide()
        }
    }

    fun setCheckmarkColor(color: Int) {
        findViewById<ImageView>(R.id.topUserApproved).run {
            tintImage(this, color)
        }
    }

    fun setUserScoreColor(color: Int) {
        findViewById<TextView>(R.id.topUserScore).run { setTextColor(color) }
    }

    fun setUserNameColor(color: Int) {
        this.otherNameColor = color
        findViewById<TextView>(R.id.topUserName).run { setTextColor(color) }
    }

    fun setSelfUserColor(color: Int) {
        this.selfNameColor = color
    }

    /**
     * With self true and a self colour set, that colour is applied. With self false, the
     * other-user colour is applied if one is set. With self true but no self colour, the name
     * keeps whatever colour it already has.
     */
    fun setSelf(self: Boolean) {
        post {
            selfNameColor?.takeIf { needColor ->
                self
            }?.let { selfColor ->
                findViewById<TextView>(R.id.topUserName).setTextColor(selfColor)
            } ?: run {
                otherNameColor.takeIf { notSelfColor ->
                    !self
                }?.let { otherColor ->
                    findViewById<TextView>(R.id.topUserName).setTextColor(otherColor)
                }
            }
        }
    }
}
