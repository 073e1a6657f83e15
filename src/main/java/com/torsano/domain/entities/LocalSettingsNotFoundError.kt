/*
 * An error raised when no locally stored settings exist, which can wrap the exception that caused
 * it.
 */
package com.torsano.domain.entities

internal data class LocalSettingsNotFoundError(
    override val cause: Exception? = null
) : Error(
    "Unable to get settings. No local settings found"
)
