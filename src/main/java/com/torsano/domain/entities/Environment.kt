/*
 * Names the backend environment, each with its serialized string.
 */
package com.torsano.domain.entities

enum class Environment(val serializedValue: String) {
    DEV("dev"),
    STAGING("staging"),
    PRODUCTION("production"),
}
