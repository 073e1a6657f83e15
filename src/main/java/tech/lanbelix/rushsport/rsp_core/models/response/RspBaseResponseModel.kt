/*
 * Empty abstract base that marks a class as a response model.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

abstract class RspBaseResponseModel
