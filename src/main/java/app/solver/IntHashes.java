package app.solver;

/**
 * Helpers for the app's enums that R8 stored as ints (1 for the first constant, 0 for null).
 */
public final class IntHashes {
    private IntHashes() {
    }

    /** The constant's ordinal: 0 for the first. */
    public static int hash(int value) {
        return value - 1;
    }
}
