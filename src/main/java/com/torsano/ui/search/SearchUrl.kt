/*
 * Renders the filters as a contentType and datePosted query string.
 */
package com.torsano.ui.search

internal fun Filters.toQueryString(): String {
    return "contentType=${contentType.serializedValue}&datePosted=${datePosted.serializedValue}"
}
