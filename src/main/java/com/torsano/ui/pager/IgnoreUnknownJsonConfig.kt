/*
 * Json builder configuration that makes decoding skip keys the target class does not declare.
 */
package com.torsano.ui.pager

import kotlinx.serialization.json.JsonBuilder

object IgnoreUnknownJsonConfig : Function1<JsonBuilder, Unit> {
    override fun invoke(json: JsonBuilder) {
        json.ignoreUnknownKeys = true
    }
}
