package functionmodel;

/**
 * Adds the const and lateinit flags to a CallableElement.
 */
public interface PropertyModifiers extends CallableElement {

    // properties
    boolean isConst();

    boolean isLateinit();
}
