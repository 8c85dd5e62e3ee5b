/*
 * Carries the suspended state of EmittingFlow.emit: each resumption stores the result, sets the
 * label's sign bit and re-enters emit with a null value and this continuation.
 */
package app.flow;

import coroutine.Continuation;
import suspension.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EmittingFlow owner;

    public EmitContinuation(EmittingFlow owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
