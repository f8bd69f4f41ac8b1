/*
 * Wall-clock stopwatch on System.currentTimeMillis: reset, or the constructor given true, sets
 * startTime to now. With false, startTime stays 0, so measurements count from the epoch until
 * reset is called.
 */
package kr.co.sysavan.sscore;

public final class ElapsedTimer {
    public long startTime;

    public final void reset() {
        this.startTime = System.currentTimeMillis();
    }

    public final boolean isExpired(float seconds) {
        // isExpired(1.5f) turns true once more than 1500 ms have passed.
        return System.currentTimeMillis() - this.startTime > seconds * 1000;
    }

    /** Whole seconds since the start. */
    public final long elapsedSeconds() {
        return (System.currentTimeMillis() - this.startTime) / 1000;
    }

    public ElapsedTimer(boolean startNow) {
        if (startNow) {
            this.startTime = System.currentTimeMillis();
        }
    }
}
