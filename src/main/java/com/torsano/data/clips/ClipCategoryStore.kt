package com.torsano.data.clips

import com.torsano.device.userattibutes.UserAttributesSharedPrefs

/**
 * Where the clips player keeps the categories the user follows: the user's attributes.
 */
class ClipCategoryStore(val userAttributes: UserAttributesSharedPrefs)
