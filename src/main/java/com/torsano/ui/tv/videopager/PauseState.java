/*
 * Pause state of the player that records whether a play button should show, compared by value on
 * that flag.
 */
package com.torsano.ui.tv.videopager;

public final class PauseState extends PlayerState {

    public final boolean showPlayButton;

    public PauseState(boolean showPlayButton) {
        this.showPlayButton = showPlayButton;
    }

    @Override
    public String toString() {
        return "Pause(showPlayButton=" + showPlayButton + ')';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PauseState)) return false;
        PauseState other = (PauseState) obj;
        if (showPlayButton != other.showPlayButton) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes true to 1 and false to 0, so states that are equal always share a hash, as equals
        // requires.
        int result = showPlayButton ? 1 : 0;
        if (result != 0) {
            result = 1;
        }
        return result;
    }
}
