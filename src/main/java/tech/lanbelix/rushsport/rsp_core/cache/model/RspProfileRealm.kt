/*
 * Stores a user profile as an embedded Realm object: it lives only inside a parent object, has no
 * primary key and cannot be queried on its own.
 */
package tech.lanbelix.rushsport.rsp_core.cache.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(embedded = true)
open class RspProfileRealm : RealmObject() {
    /**
     * Every field is nullable, so a value that was never set stays null instead of becoming zero
     * or false.
     */
    var avatar: String? = null

    var backgroundUrl: String? = null

    var badgesCount: Long? = null
    var borderUrl: String? = null

    var cheersCount: Int? = null

    var gamesCount: Long? = null

    var instagram: String? = null

    var isApproved: Boolean? = null

    var isModer: Boolean? = null
    var level: RspLevelRealm? = null
    var nickname: String? = null
    var pointsCount: Long? = null

    var sportId: Int? = null

    var sth: String? = null

    var teamAvatar: RspAvatarRealm? = null

    var teamId: Int? = null
    var twitter: String? = null
    var userId: String? = null

    var winsCount: Long? = null
}
