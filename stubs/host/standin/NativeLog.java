/*
 * The native game's side, as seen by the start and the tests: the Robolectric shadows of the app's
 * native methods (the shadows in this package) record each call here, in order, as
 * "Class.method(arg, arg, ...)", so the start can print them and tests can check them.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NativeLog {
    private static final List<String> calls = new ArrayList<>();

    private NativeLog() {
    }

    public static synchronized void record(String name, Object... args) {
        StringBuilder line = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) line.append(", ");
            Object a = args[i];
            line.append(a instanceof byte[] ? "byte[" + ((byte[]) a).length + "]"
                    : a instanceof Object[] ? Arrays.toString((Object[]) a) : String.valueOf(a));
        }
        calls.add(line.append(')').toString());
    }

    /** The calls recorded so far, oldest first. */
    public static synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    public static synchronized void clear() {
        calls.clear();
    }
}
