/*
 * Carries the sticker list of a reply, matched by the field name stickers.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspSticker

data class RspGetChatStickersListResponseModel(
        val stickers: List<RspSticker>
): RspBaseResponseModel()
