/*
 * Supplies an extra-parameters provider that always returns an empty map.
 */
package com.torsano.modules.ads.adloading

internal object EmptyMapLambda : () -> Map<String, String> {
    override fun invoke(): Map<String, String> = emptyMap()
}
