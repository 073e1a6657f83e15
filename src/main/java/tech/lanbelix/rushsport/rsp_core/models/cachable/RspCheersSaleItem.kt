/*
 * Open, subclassable sale item; price is kept as text, defaulting to "0".
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

open class RspCheersSaleItem(
    val count: Int? = 0,
    val price: String = "0",
    val discount: Int? = 0,
    val itemSkuDetails: String? = null
)
