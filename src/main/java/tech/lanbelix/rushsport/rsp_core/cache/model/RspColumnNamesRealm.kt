/*
 * Embedded Realm object holding up to three column labels, each of which may be null.
 */
package tech.lanbelix.rushsport.rsp_core.cache.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(embedded = true)
open class RspColumnNamesRealm : RealmObject() {
    // Fields
    var first: String? = null
    var second: String? = null
    var third: String? = null
}
