/*
 * Sealed root type for extra models; RspExtraGenderMarket is one subtype.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

sealed class RspExtra
