/*
 * Extra holding a titled, typed list of answers, plus deprecated two-sided accessors.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

data class RspExtraGenderMarket(
    val id: Long?,
    val title: String?,
    val type: String?,
    val answers: List<String>?
) : RspExtra() {

    /**
     * Null or empty answers give an empty string; with one answer, left and right are equal.
     */
    @Deprecated("use answers array")
    val conditionLeft: String
        get() = answers?.firstOrNull() ?: ""

    @Deprecated("use answers array")
    val conditionRight: String
        get() = answers?.lastOrNull() ?: ""
}
