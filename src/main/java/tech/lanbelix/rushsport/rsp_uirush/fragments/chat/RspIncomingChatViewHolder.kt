/*
 * Binds one incoming chat message into a recycled list row: sender name, accessibility text,
 * either a GIF or linkified text, custom colors, profile badges, level, social and like
 * indicators. bindMessage stores the bound message in chatMessage, so both the asynchronous GIF
 * callback and later clicks refer to the message currently shown. Taps on the row, text, GIF and
 * like icon all arrive at onClick, which forwards them to the ChatActionListener given through
 * setClickListener; before that is set, taps do nothing. Messages from admin users hide the like,
 * level and mark indicators instead of filling them.
 */
package tech.lanbelix.rushsport.rsp_uirush.fragments.chat

import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.giphy.sdk.core.GPHCore
import com.giphy.sdk.core.models.enums.RenditionType
import com.giphy.sdk.ui.views.GPHMediaView
import com.squareup.picasso.Picasso
import utils.appendLink
import utils.buildLinkedText
import utils.dpToPx
import utils.findMatches
import utils.formatString
import utils.hideView
import utils.loadImage
import utils.loadImageWithOptions
import utils.makeInvisible
import utils.setVisibleIf
import utils.showView
import utils.tintView
import kotlinx.android.extensions.LayoutContainer
import session.ChatConstants
import listeners.ChatActionListener
import tech.lanbelix.rushsport.R
import tech.lanbelix.rushsport.rsp_chatkit.chatkit.messages.RspMessageHolders
import tech.lanbelix.rushsport.rsp_uirush.views.RspRushTeamAvatarView

/**
 * Every view lookup is null-safe, so a holder built with a null container can still bind messages;
 * it then only records the message and touches no views.
 */
internal class RspIncomingChatViewHolder(override val containerView: View?) :
    RspMessageHolders.BaseMessageViewHolder<RspChatMessage>(containerView, null),
    LayoutContainer, View.OnClickListener {
    private val messageView: ConstraintLayout? =
        containerView?.findViewById(R.id.messageView)
    private val userNameView: TextView? = containerView?.findViewById(R.id.messageUserName)
    private val messageTextView: TextView? = containerView?.findViewById(R.id.chatMessageText)
    private val avatarView: RspRushTeamAvatarView? =
        containerView?.findViewById(R.id.rsp_messageUserAvatar)
    private val levelView: ImageView? = containerView?.findViewById(R.id.levelView)
    private val likeView: ImageView? = containerView?.findViewById(R.id.like)
    private val likeTextView: TextView? = containerView?.findViewById(R.id.likeText)
    private val approvedView: ImageView? = containerView?.findViewById(R.id.messageUserApproved)
    private val sthView: ImageView? = containerView?.findViewById(R.id.messageUserSth)
    private val instagramView: ImageView? =
        containerView?.findViewById(R.id.messageUserInstagram)
    private val twitterView: ImageView? = containerView?.findViewById(R.id.messageUserTwitter)
    private val gifMediaView: GPHMediaView? = containerView?.findViewById(R.id.gifView)
    private val badgesContainer: LinearLayout? = containerView?.findViewById(R.id.badgesContainer)

    /**
     * Stays null when the listener handed to setClickListener is not a ChatActionListener; every
     * use is a safe call, so clicks are then dropped.
     */
    private var clickListener: ChatActionListener? = null
    /**
     * The last message passed to bindMessage, or null before the first bind. The GIF callback
     * compares it by identity, and click callbacks pass it to the listener.
     */
    private var chatMessage: RspChatMessage? = null
    /**
     * The no-argument Handler uses the looper of the thread that builds the holder; it is used
     * only to re-enable the like icon after a delay.
     */
    private var handler: Handler = Handler()


    /**
     * All four views share this holder as their listener; onClick tells them apart by comparing
     * the clicked view with each field.
     */
    init {
        messageView?.setOnClickListener(this)
        messageTextView?.setOnClickListener(this)
        likeView?.setOnClickListener(this)
        gifMediaView?.setOnClickListener(this)
    }

    /**
     * A null message returns right after the base bind, leaving the views and chatMessage exactly
     * as the previous bind set them.
     */
    override fun bindMessage(message: RspChatMessage?, position: Int) {
        super.bindMessage(message, position)
        if (message == null) return
        chatMessage = message
        // When the user or its username is missing, the name falls back to message.message.name,
        // and the same fallback is used for the visible name below.
        messageView?.contentDescription = formatString(
            R.string.rsp_accessibility_chat_item,
            message.user?.username ?: message.message.name,
            message.text
        )
        userNameView?.text = message.user?.username ?: message.message.name

        // GIF messages
        if (!message.message.attachments?.gifId.isNullOrBlank()) {
            messageTextView?.let { hideView(it) }
            gifMediaView?.let { showView(it) }
            // The non-null assertion holds because the gifId was just checked as not blank. The
            // media is set when the lookup returns, with null data on failure, unless the holder
            // has been rebound to another message meanwhile.
            GPHCore.gifById(message.message.attachments?.gifId!!) { result, e ->
                if (chatMessage !== message) return@gifById
                gifMediaView?.setMedia(result?.data, RenditionType.original)
            }
        } else {
            messageTextView?.let { showView(it) }
            gifMediaView?.let { makeInvisible(it) }
        }

        // message text
        val matches = findMatches(message.text)
        // The span-building path runs when the text has at least one match from findMatches or the
        // message carries links; plain text with neither is set directly as a string.
        if (matches.any() || message.message.links.isNullOrEmpty().not()) {
            val msg = buildLinkedText(matches, message) { message2, login ->
                clickListener?.onMentionClick(message2, login)
            }
            // Each link is appended after the mention-linked text, and tapping it reports its url
            // to the listener.
            message.message.links?.forEach { link ->
                appendLink(link, message, msg, false) { url ->
                    clickListener?.onLinkClick(url)
                }
            }
            // trailing space after the last span
            msg.append(" ")
            // Without LinkMovementMethod the clickable spans in the text would not react to taps.
            messageTextView?.movementMethod = LinkMovementMethod.getInstance()
            messageTextView?.text = msg
        } else {
            messageTextView?.text = message.text
        }

        // message style
        message.chatColors?.let {
            // Each color is applied only when present, converted with toInt to the ARGB int
            // Android expects.
            it.usernameColor?.let { color -> userNameView?.setTextColor(color.toInt()) }
            it.messageColor?.let { color -> messageTextView?.setTextColor(color.toInt()) }
            it.checkmarkColor?.let { color -> approvedView?.tintView(color.toInt()) }
        }

        // user info: profile stats, team and badges
        // Old badges are cleared first so a recycled holder never keeps the previous message's
        // badges, also when the stats are null.
        badgesContainer?.removeAllViews()
        message.profileStats?.let {
            // Falls back to 0 as the default avatar background when no chat colors are set.
            avatarView?.renderStats(it, message.chatColors?.defaultAvatarBackgroundColor ?: 0, false)

            it.badges?.apply {
                // An empty badge list leaves apply early, so no layout params or image views are
                // created.
                takeIf { it.isNotEmpty() } ?: return@apply
                badgesContainer?.also { container ->
                    val params = LinearLayout.LayoutParams(
                        dpToPx(12),
                        dpToPx(12)
                    ).also {
                        // All badge images share one params object: 12dp by 12dp with a 5dp left
                        // margin and no other margins.
                        it.setMargins(dpToPx(5), 0, 0, 0)
                    }
                    forEach {
                        // One ImageView is created and added per badge, in list order.
                        val imageView = ImageView(container.context).apply {
                            layoutParams = params
                        }
                        imageView.loadImage(it.image)
                        container.addView(imageView)
                    }
                }
            }
        }
        // Admin messages hide the mark, like and level indicators; the Instagram and Twitter icons
        // are not touched in this branch.
        if (message.user?.isAdmin == true) {
            sthView?.let { makeInvisible(it) }
            approvedView?.let { makeInvisible(it) }
            likeView?.let { hideView(it) }
            likeTextView?.let { hideView(it) }
            levelView?.let { makeInvisible(it) }
        } else {
            // user info: level
            message.profileStats?.level?.image?.let {
                // The image loads first and the level view is shown only when a level image
                // exists; a missing image goes to the run block.
                levelView?.loadImageWithOptions(it, false, false, true, 6)
                levelView?.let { showView(it) }
            } ?: run {
                levelView?.let { makeInvisible(it) }
            }

            // user info: approved mark
            approvedView?.loadImage(message.profileStats?.approvedImage)

            // user info: instagram link
            instagramView?.setVisibleIf(
                !message.profileStats?.instagramName.isNullOrBlank()
            )

            // user info: twitter link
            twitterView?.setVisibleIf(
                !message.profileStats?.twitterName.isNullOrBlank()
            )

            // user info: sth image
            if (message.profileStats?.sthImage.isNullOrBlank()) {
                sthView?.let { makeInvisible(it) }
            } else {
                // Picasso loads the image asynchronously, so the view is shown at once and fills
                // in when loading finishes.
                Picasso.get().load(message.profileStats?.sthImage).into(sthView)
                sthView?.let { showView(it) }
            }

            // Like info
            if (message.user?.id == ChatConstants.currentUserId) {
                if (message.likes > 0) {
                    likeTextView?.text = message.likes.toString()
                    message.chatColors?.likeColor?.let {
                        likeView?.tintView(it.toInt())
                        likeTextView?.setTextColor(it.toInt())
                    }
                    likeView?.let { showView(it) }
                    likeTextView?.let { showView(it) }
                } else {
                    likeView?.let { hideView(it) }
                    likeTextView?.let { hideView(it) }
                }
            } else {
                // On other users' messages the icon is always shown, tinted with likeColor if the
                // current user id is in whoLikedList and otherwise with unlikeColor; the count
                // appears only above zero.
                if (message.whoLikedList?.contains(ChatConstants.currentUserId) == true) {
                    message.chatColors?.likeColor?.let {
                        likeView?.tintView(it.toInt())
                        likeTextView?.setTextColor(it.toInt())
                    }
                } else {
                    message.chatColors?.unlikeColor?.let {
                        likeView?.tintView(it.toInt())
                        likeTextView?.setTextColor(it.toInt())
                    }
                }
                likeView?.let { showView(it) }
                if (message.likes > 0) {
                    likeTextView?.text = message.likes.toString()
                    likeTextView?.let { showView(it) }
                } else {
                    likeTextView?.let { hideView(it) }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        if (view == likeView) {
            if (view != null) {
                // The like icon is disabled for 2000 ms after a tap, so repeated taps in that
                // window never reach onLikeClick; the posted runnable turns it back on.
                view.isEnabled = false
                clickListener?.onLikeClick(chatMessage)
                handler.postDelayed({ reEnableView(view) }, 2000)
            }
        } else if (view == messageView || view == gifMediaView) {
            clickListener?.onMessageClick(chatMessage, layoutPosition)
        } else if (view == messageTextView) {
            // A tap on the text counts as a message click only while both selection bounds are -1,
            // meaning no selection; otherwise the tap is left to the text view.
            if ((messageTextView?.selectionStart ?: -1) == -1 &&
                (messageTextView?.selectionEnd ?: -1) == -1
            ) {
                clickListener?.onMessageClick(chatMessage, layoutPosition)
            } else {
                return
            }
        }
    }

    override fun setClickListener(clickListener: View.OnClickListener) {
        // The safe cast turns any listener that is not a ChatActionListener into null.
        this.clickListener = clickListener as? ChatActionListener
    }

    companion object {
        /**
         * Kept in the companion so the delayed runnable needs only the view, not the holder.
         */
        private fun reEnableView(view: View?) {
            view?.isEnabled = true
        }
    }
}
