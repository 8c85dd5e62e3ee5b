/*
 * Both calls carry no arguments, so any row identity lives in the implementing object.
 */
package util;

/**
 * Told when a list row is attached to or detached from its list.
 */
public interface ItemCallback {
    void onAttached();

    void onDetached();
}
