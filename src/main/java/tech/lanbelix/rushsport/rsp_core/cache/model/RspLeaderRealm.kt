/*
 * Embedded Realm object for one entry in the leaderboard lists, holding counters, position and a
 * profile; every field is nullable, so an absent value stays distinct from zero.
 */
package tech.lanbelix.rushsport.rsp_core.cache.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(embedded = true)
open class RspLeaderRealm : RealmObject() {
    // Fields
    var answers: Int? = null
    var available: Int? = null
    var correctAnswers: Int? = null
    var entries: Int? = null
    var inPlay: Int? = null
    var position: Int? = null
    var positionStr: String? = null
    var profile: RspProfileRealm? = null
    var questions: Int? = null
    var timeWon: String? = null
    var wins: Int? = null
    var won: String? = null
}
