/*
 * A SlotBase that holds one volatile, nullable state slot.
 */
package app.flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.jetbrains.annotations.Nullable;

import flowinternal.SlotBase;

public final class StateHolder extends SlotBase {
    /**
     * The updater is bound to the field name _state, so renaming that field makes class
     * initialization fail.
     */
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "_state");
    @Nullable
    private volatile Object _state;
}
