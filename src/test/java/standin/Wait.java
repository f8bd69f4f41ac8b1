package standin;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * The tests' wait for the app's background work: the main looper runs what is due until check holds
 * or the time (real time: outside kr.co.sysavan, which Robolectric instruments) is up.
 */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier check) {
        until(10000, check);
    }

    public static void until(long ms, BooleanSupplier check) {
        long end = System.currentTimeMillis() + ms;
        while (!check.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
