/*
 * Wraps a FlowChannel as a Flow. Collection is forwarded unchanged to the channel, while buffer
 * requests go to StatusCheckedListener.fuse together with this wrapper.
 */
package app.flow;

import app.encoding.StatusCheckedListener;
import channel.BufferOverflow;
import coroutine.Continuation;
import coroutine.CoroutineContext;
import flowinternal.BufferableFlow;

public final class DelegatingFlow implements CollectableFlow, Flow, BufferableFlow {
    public final CollectableFlow delegate;

    /**
     * The field is typed CollectableFlow, but the constructor accepts only a FlowChannel.
     */
    public DelegatingFlow(FlowChannel delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        return this.delegate.collect(collector, continuation);
    }

    @Override
    public final Flow buffer(CoroutineContext context, int capacity, BufferOverflow overflow) {
        return StatusCheckedListener.fuse(this, context, capacity, overflow);
    }
}
