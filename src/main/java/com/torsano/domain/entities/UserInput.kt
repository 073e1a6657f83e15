package com.torsano.domain.entities

import kotlinx.serialization.Serializable

/**
 * The user the host signs in with; externalId is the host's own id for them.
 */
@Serializable
data class UserInput(val externalId: String)
