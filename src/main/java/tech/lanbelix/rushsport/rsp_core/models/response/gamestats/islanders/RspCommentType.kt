/*
 * Lists the comment kinds that RspComment.getCommentType recognises, with Undefined as its
 * fallback.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.islanders

enum class RspCommentType {
    Faceoff,
    Blocked,
    Hit,
    Shot,
    Goal,
    Penalty,
    Stop,
    Undefined,

    ;

    companion object
}
