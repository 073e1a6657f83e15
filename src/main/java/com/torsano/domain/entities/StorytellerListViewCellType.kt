/*
 * An enum of two cell shapes, round and square, carrying no data.
 */
package com.torsano.domain.entities

enum class StorytellerListViewCellType {
    ROUND,
    SQUARE,
}
