package com.torsano.domain.entities.ads

/**
 * The format of a delivered ad; value is its analytics name.
 */
enum class AdFormat(val value: String) {
    NATIVE("native"),
    BANNER("banner"),
    CUSTOM_NATIVE("customNative"),
}
