/*
 * Embedded Realm object for one prize in a leaderboard's prize list, with display text, image and
 * two people counts.
 */
package tech.lanbelix.rushsport.rsp_core.cache.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(embedded = true)
open class RspPrizeRealm : RealmObject() {
    // Fields
    var description: String? = null
    var id: Long? = null
    var image: String? = null
    var peopleCurrentCount: Int? = null
    var peopleNeededCount: Int? = null
    var title: String? = null
}
