/*
 * Carries the suspended state of CasteFragment.collect between resumptions: the resumed result,
 * the label and a saved CollectorWrapper slot.
 */
package app.flow;

import coroutine.Continuation;
import flowinternal.CollectorWrapper;
import suspension.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public CollectorWrapper slot;
    public final CasteFragment owner;

    public CollectContinuation(CasteFragment owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set, so the lower label bits survive for collect to read back.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
