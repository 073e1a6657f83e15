/*
 * Embedded Realm object holding a title and description, stored only inside its parent object.
 */
package tech.lanbelix.rushsport.rsp_core.cache.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(embedded = true)
open class RspTotalEntriesRealm : RealmObject() {
    var description: String? = null
    var title: String? = null
}
