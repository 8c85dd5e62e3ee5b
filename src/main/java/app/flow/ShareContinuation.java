/*
 * Carries the suspended state of FlowSource.collectTo, including a saved ChannelScope slot.
 * Resuming stores the result, sets the label's sign bit and re-enters collectTo with a null first
 * argument.
 */
package app.flow;

import channel.ChannelScope;
import coroutine.Continuation;
import suspension.ContinuationImpl;

public final class ShareContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public ChannelScope slot;
    public final FlowSource owner;

    public ShareContinuation(FlowSource owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectTo(null, this);
    }
}
