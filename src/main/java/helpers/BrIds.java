/*
 * Filled once when the class loads. The SparseArray maps int ids to names and is sized for its
 * single entry.
 */
package helpers;

import android.util.SparseArray;

/**
 * Names of the binding variable ids. The layouts declare no variables, so only "_all" (0) exists.
 */
public final class BrIds {
    public static final SparseArray<String> keys = new SparseArray<String>(1);

    static {
        keys.put(0, "_all");
    }

    private BrIds() {
    }
}
