/*
 * Static-only guard: a false condition throws IllegalArgumentException carrying the message, and a
 * true one returns without effect.
 */
package app.util;

/**
 * Argument checks.
 */
public final class Checks {

    private Checks() {
    }

    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
