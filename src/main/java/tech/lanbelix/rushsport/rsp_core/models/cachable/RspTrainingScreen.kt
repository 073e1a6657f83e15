/*
 * Holds the body text, button label and optional button colours for a training screen.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

data class RspTrainingScreen(
    val text: String,
    val buttonText: String,
    val buttonColor: String?,
    val buttonTextColor: String?,
)
