/*
 * Declares an empty abstract class with no members.
 */
package com.torsano.ui.player;

public abstract class LifecycleEventMappings {
}
