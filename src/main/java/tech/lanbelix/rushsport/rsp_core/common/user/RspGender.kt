/*
 * Lists the two gender values, MALE and FEMALE, for user profiles.
 */
package tech.lanbelix.rushsport.rsp_core.common.user

enum class RspGender {
    MALE,
    FEMALE
}
