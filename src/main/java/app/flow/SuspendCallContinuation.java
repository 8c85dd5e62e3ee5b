/*
 * Carries the suspended state of ChannelEmitter.emitAll: the ReceiveChannel, its ChannelIterator,
 * the collector and a started flag. Resuming stores the result, sets the label's sign bit and
 * re-enters emitAll with null and false in place of the other arguments, which leaves this object
 * as the only carrier of that state.
 */
package app.flow;

import app.encoding.ChannelEmitter;
import channel.ChannelIterator;
import channel.ReceiveChannel;
import coroutine.Continuation;
import suspension.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public ChannelIterator context;
    public FlowCollector collector;
    public boolean started;
    public Object result;
    public int label;
    public ReceiveChannel flow;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ChannelEmitter.emitAll(null, null, false, this);
    }

    public SuspendCallContinuation(Continuation continuation) {
        super(continuation);
    }
}
