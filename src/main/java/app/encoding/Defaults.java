package app.encoding;

import java.util.HashMap;

/**
 * Abstract holder of one int constant, fixed at 0 at class load.
 */
public abstract class Defaults {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        // The map is created and discarded
        new HashMap<>();
    }
}
