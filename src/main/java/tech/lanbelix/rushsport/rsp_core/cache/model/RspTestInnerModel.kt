/*
 * Embedded Realm object nested in RspTestRealmModel, both as a single field and as list items.
 */
package tech.lanbelix.rushsport.rsp_core.cache.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(embedded = true)
open class RspTestInnerModel : RealmObject() {
    var id: Int = 0
    var name: String? = null
    var size: Int? = null
}
