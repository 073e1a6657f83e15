/*
 * Wraps an RspChatData record as a ChatMessage and carries optional user info, profile stats and
 * colors beside it. Likes, the who-liked list and the owner are copied into private mutable fields
 * when the object is built, and their getters and setters use those copies afterwards. Id and text
 * are read straight from message on each call.
 */
package tech.lanbelix.rushsport.rsp_uirush.fragments.chat

import stats.ProfileStats
import messages.ChatMessage
import messages.ChatUser

import java.util.ArrayList
import java.util.Date

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspUserInfo
import tech.lanbelix.rushsport.rsp_core.models.request.RspChatData

data class RspChatMessage(val message: RspChatData,
                          // JVM getter renamed so it does not clash with the ChatMessage.getUser() override
                          @get:JvmName("getUserInfo") val user: RspUserInfo? = null,
                          val profileStats: ProfileStats? = null,
                          val chatColors: RspChatColors? = null) : ChatMessage {

    /**
     * Reassigning these fields through the setters changes only this wrapper; the properties of
     * message keep the values they had.
     */
    private var likes : Int? = message.likes
    private var whoLiked : ArrayList<String>? = message.who_liked
    private var messageOwner : String = message.msg_owner

    fun getStats(): ProfileStats? {
        return this.profileStats
    }

    override fun getId(): String {
        return message.id.toString()
    }

    /**
     * Builds a new anonymous ChatUser on every call, whose id is a constant that does not come
     * from user or message.
     */
    override fun getUser(): ChatUser {
        return object : ChatUser {
            override fun getId(): String {
                return "123"
            }
        }
    }

    /**
     * Creates a Date for the current moment on each call, so two calls can return different times.
     */
    override fun getCreatedAt(): Date {
        return Date()
    }

    override fun getText(): String {
        return message.message
    }

    /**
     * A null like count is reported as 0.
     */
    override fun getLikes(): Int {
        return likes ?: 0
    }

    override fun getWhoLikedList(): ArrayList<String>? {
        return whoLiked
    }

    /**
     * Passes a null count through !!, which throws NullPointerException; a non-null count goes to
     * the Int overload.
     */
    override fun setLikes(count: Int?) {
        setLikes(count!!)
    }

    fun setLikes(count: Int) {
        this.likes = count
    }

    override fun setWhoLikedList(ids: ArrayList<String>?) {
        this.whoLiked = ids
    }

    fun getMessageOwner(): String {
        return messageOwner
    }

    fun setMessageOwner(owner: String) {
        messageOwner = owner
    }
}
