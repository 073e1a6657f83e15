/*
 * Abstract base class; each subclass must report how many items it has through getItemCount.
 */
package com.torsano.ui.pager.components.playerActions;

public abstract class PlayerActionItem {

    public abstract int getItemCount();
}
