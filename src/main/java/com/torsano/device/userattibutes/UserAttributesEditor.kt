package com.torsano.device.userattibutes

import com.torsano.domain.usecases.attributes.UserAttributes

/**
 * Changes the categories the user follows in the user's attributes.
 */
class UserAttributesEditor(private val attributes: UserAttributes) {
    fun addFollowedCategory(category: String) = attributes.addFollowedCategory(category)

    fun removeFollowedCategory(category: String) = attributes.removeFollowedCategory(category)
}
