/*
 * ConstraintLayout avatar that draws a team badge from ProfileStats in layers: a tinted background
 * image, a tinted ring, a team name or default image, an optional overlay, an optional background
 * picture loaded with Picasso, and a question-mark flag. renderStats is the main path. It first
 * hides the name, ring and default image. With no team avatar it shows a plain color and default
 * image. Otherwise it applies the avatar's colors, then the name or default image, then the
 * overlay, then the background, so later steps override earlier tint and visibility. bindStats
 * converts a color string and forwards to renderStats.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import profile.ProfileStats
import com.squareup.picasso.Picasso
import extensions.gone
import extensions.invisible
import extensions.toColorIntOr
import extensions.visible
import tech.lanbelix.rushsport.R

class RspRushTeamAvatarView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
    /**
     * Кеш view
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    /** Размер текста */
    var teamNameTextSize :Int = 48
    init {
        LayoutInflater.from(context).inflate(R.layout.rsp_view_avatar, this, true)
        // The name text size is read only when attributes are present, as when inflated from XML;
        // otherwise it stays 48.
        attrs?.let {
            applyAttributes(attrs)
        }
    }


    private fun setBackgroundImage(img: String?) {
        img?.let {
            // Loading a picture hides the team name and ring so the picture stands alone. With
            // null only the name is shown again, and the ring keeps its current visibility.
            Picasso.get().load(img).into(getCachedView<ImageView>(R.id.backgroundIv))
            getCachedView<View>(R.id.teamNameTv)!!.gone()
            getCachedView<View>(R.id.ringView)!!.gone()
        } ?: run {
            getCachedView<View>(R.id.teamNameTv)!!.visible()
        }
    }


    private fun setSecondaryColor(i: Int) {
        getCachedView<View>(R.id.ringView)!!.let {
            // mutate() keeps the tint from reaching other views that share the ring's background
            // drawable.
            it.background.mutate().setTint(i)
            it.visible()
        }
    }

    private fun applyAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RspRushTeamAvatarView, 0, 0)
        // The value is read as an int and later applied through textSize, which takes scaled
        // pixels. The default 48 matches the field's initial value.
        teamNameTextSize = typedArray.getInt(R.styleable.RspRushTeamAvatarView_name_text_size, 48)
        typedArray.recycle()
    }

    fun setBgColor(color: String) {
        // The image is cleared first so the tinted background shows instead of an old picture. An
        // unparsable string is ignored, leaving the previous tint with the image already cleared.
        getCachedView<ImageView>(R.id.backgroundIv)!!.setImageDrawable(null)
        runCatching { Color.parseColor(color) }.onSuccess {
            getCachedView<ImageView>(R.id.backgroundIv)!!.background.mutate().setTint(it)
        }


    }

    fun setDefaultImage(img: String?) {
        img?.let {
            getCachedView<View>(R.id.ringView)!!.gone()
            // Picasso loads asynchronously, so the view is made visible now and the picture
            // appears once loading ends.
            Picasso.get().load(img).into(getCachedView<ImageView>(R.id.defaultImageIv))
            getCachedView<ImageView>(R.id.defaultImageIv)!!.visible()
        } ?: run {
            getCachedView<ImageView>(R.id.defaultImageIv)!!.gone()
        }
    }


    // Same as the string overload but takes a ready color int, so the tint is always applied.
    fun  setBgColor(@ColorInt color: Int) {
        getCachedView<ImageView>(R.id.backgroundIv)!!.setImageDrawable(null)
        getCachedView<ImageView>(R.id.backgroundIv)!!.background.mutate().setTint(color)
    }

    fun bindStats(stats: ProfileStats, defaultTeamBgColor: String?) {
        // Forwards with isBgModified false, after converting the color string through toColorIntOr
        // with the rsp_dark_mint resource as its alternative.
        renderStats(stats, defaultTeamBgColor.toColorIntOr(R.color.rsp_dark_mint), false)
    }

    fun renderStats(stats: ProfileStats, @ColorInt defaultTeamBgColor: Int, isBgModified : Boolean = false) {
        // These views are hidden first so that a reused view keeps nothing from earlier stats. Each
        // branch below turns back on what it needs.
        getCachedView<ImageView>(R.id.defaultImageIv)!!.gone()
        getCachedView<View>(R.id.teamNameTv)!!.gone()
        getCachedView<View>(R.id.ringView)!!.gone()
        // invisible rather than gone keeps the question mark's space reserved, so toggling the
        // flag does not shift the layout.
        if (stats.showQuestionMark) {
            getCachedView<ImageView>(R.id.questionMarkIv)!!.visible()
        } else {
            getCachedView<ImageView>(R.id.questionMarkIv)!!.invisible()
        }
        // Without a team avatar, every avatar step below is skipped. Only the default color and
        // the stats' default image are applied, and the name and ring stay hidden.
        val avatar = stats.teamAvatar() ?: run {

            setBgColor(defaultTeamBgColor)
            setDefaultImage(stats.defaultImage())
            return@renderStats
        }
        setBgColor(avatar.mainColorInt)
        setSecondaryColor(avatar.secondaryColorInt)
        getCachedView<View>(R.id.ringView)!!.visible()
        when {
            // The name is shown only when both the name and its color are present; otherwise the
            // avatar's default image is used. An unparsable name color keeps the text view's
            // previous color.
            avatar.name != null && avatar.nameColor != null -> {
                getCachedView<ImageView>(R.id.defaultImageIv)!!.gone()
                val name = avatar.name
                val nameColor = avatar.nameColor
                getCachedView<View>(R.id.teamNameTv)!!.visible()
                getCachedView<TextView>(R.id.teamNameTv)!!.textSize = teamNameTextSize.toFloat()
                getCachedView<TextView>(R.id.teamNameTv)!!.text = name

                runCatching { Color.parseColor(nameColor) }
                    .onSuccess { getCachedView<TextView>(R.id.teamNameTv)!!.setTextColor(it) }
            }
            else -> setDefaultImage(avatar.defaultImg)
        }
        // A non-blank overlay part image is preferred, else overlayImage(). A usable overlay
        // recolors the background with the secondary color and loads into the default image view,
        // which also hides the ring.
        val overlayIamge =
            stats.overlayPart()?.image?.takeIf { it.isNotBlank() } ?: stats.overlayImage()
        when {
            overlayIamge.isNullOrBlank() -> Unit
            else -> {
                setBgColor(avatar.secondaryColorInt)
                setDefaultImage(overlayIamge)
            }
        }

        // Picked the same way as the overlay. When present, isBgModified chooses between the
        // secondary color and a transparent tint. setBackgroundImage then loads the picture and
        // hides the name and ring.
        val choice = stats
            .backgroundPart()?.image?.takeIf { it.isNotBlank() }
            ?: stats.backgroundImage()

        when {
            !choice.isNullOrBlank() -> {
                if(isBgModified) setBgColor(avatar.secondaryColorInt)
                else setBgColor("#00000000".toColorIntOr(R.color.rsp_transparent))
                setBackgroundImage(choice)
            }
        }
    }

    /**
     * Найти view по id с кешированием
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> getCachedView(id: Int): T? {
        // Only non-null lookups are cached; the cast is unchecked, so a wrong type surfaces at the
        // caller.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }
}
