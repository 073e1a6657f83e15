/*
 * Top-level Realm object keyed by id, holding one embedded inner object and a list of them.
 */
package tech.lanbelix.rushsport.rsp_core.cache.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RspTestRealmModel : RealmObject() {
    var age: Short? = null

    @PrimaryKey
    var id = 0

    var inner: RspTestInnerModel? = null
    var innerList: RealmList<RspTestInnerModel>? = null
    var name: String? = null
}
