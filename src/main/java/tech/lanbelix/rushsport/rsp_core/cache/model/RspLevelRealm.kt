/*
 * Embedded Realm object for a level; id is ordinary data, as embedded objects take no primary key.
 */
package tech.lanbelix.rushsport.rsp_core.cache.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(embedded = true)
open class RspLevelRealm : RealmObject() {
    var counter: Int? = null
    var description: String? = null
    var id: Long? = null
    var image: String? = null
    var name: String? = null
}
