/*
 * Top-level Realm object caching one leaderboard, whose leader lists, prizes, column labels and
 * single leader rows are embedded objects owned by this record.
 */
package tech.lanbelix.rushsport.rsp_core.cache.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RspLeaderboardRealmModel : RealmObject() {
    // Fields
    var allUsers: RealmList<RspLeaderRealm>? = null
    var columns: RspColumnNamesRealm? = null
    var description: String? = null
    var eventId: Long? = null
    /**
     * id is the primary key, so Realm keeps at most one record per id.
     */
    @PrimaryKey
    var id: Int? = null
    var isUnknownTop3: Boolean? = null
    var leaders: RealmList<RspLeaderRealm>? = null
    var myPosition: String? = null
    var prizes: RealmList<RspPrizeRealm>? = null
    var selfBottom: RspLeaderRealm? = null
    var selfMiddle: RspLeaderRealm? = null
    var top3Leaders: RealmList<RspLeaderRealm>? = null
    var totalEntries: RspTotalEntriesRealm? = null
    var userId: String? = null
}
