package tech.lanbelix.rushsport.rsp_core.models.cachable

/**
 * Flag, that indicates, whether hint should be hidden.
 */
class RspHideHintModel(var shouldHideHint: Boolean = false)
