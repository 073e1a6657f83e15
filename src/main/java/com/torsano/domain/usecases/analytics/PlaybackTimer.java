/*
 * Stopwatch that sums running time over repeated start and stop calls, using wall-clock
 * milliseconds.
 */
package com.torsano.domain.usecases.analytics;

public final class PlaybackTimer {
    public long accumulatedMillis;
    public boolean running;
    public long startMillis;
    public final float getElapsedTime() {
        // Adds the open span while the timer runs: with 500 ms already banked and a start at 2000,
        // a read at 2200 gives 700.
        long running = this.running ? System.currentTimeMillis() - this.startMillis : 0L;
        return accumulatedMillis + running;
    }
    public final void reset() {
        accumulatedMillis = 0;
        startMillis = 0;
        running = false;
    }
    public final void start() {
        if (!running) {
            startMillis = System.currentTimeMillis();
            running = true;
        }
    }
    public final void stop() {
        if (running) {
            accumulatedMillis += System.currentTimeMillis() - startMillis;
            running = false;
        }
    }
}
