package functionmodel;

/**
 * Adds the const and lateinit flags to a Callable2.
 */
public interface PropertyModifiers extends Callable2 {

    // properties
    boolean isConst();

    boolean isLateinit();
}
