/*
 * Holds avatar display fields as an embedded Realm object, which lives only inside its owning
 * parent object.
 */
package tech.lanbelix.rushsport.rsp_core.cache.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(embedded = true)
open class RspAvatarRealm : RealmObject() {
    // Fields
    var defaultImg: String? = null
    var mainColor: String? = null
    var name: String? = null
    var nameColor: String? = null
    var secondaryColor: String? = null
}
