/*
 * Describes one extra form field, whose flags arrive as integers and default to 0.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

data class RspAdditionalField(
        val required: Int = 0,
        val existed: Int = 0,
        val order: Int = 0,
        val text: String? = null,
        val error: String? = null) {

    /**
     * Only exactly 1 counts as true, so 2 yields false.
     */
    val isExisted: Boolean
        get() = existed == 1

    val isRequired: Boolean
        get() = required == 1
}
