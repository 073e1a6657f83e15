/*
 * Shared string tags naming the venue and attraction entity kinds.
 */
package com.dranotix.prepurchase.util

internal const val VENUE = "venue"

internal const val ATTRACTION = "attraction"
