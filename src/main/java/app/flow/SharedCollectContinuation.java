/*
 * Keeps the locals of SharedSource.collect across suspensions: the collector, the job, the source,
 * the StateHolder and a pending value. Resuming stores the result, sets the label's sign bit and
 * re-enters collect with a null collector.
 */
package app.flow;

import coroutine.Continuation;
import jobs.AlertButtonListener;
import suspension.ContinuationImpl;

public final class SharedCollectContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public AlertButtonListener job;
    public Object result;
    public int label;
    public SharedSource source;
    public StateHolder state;
    public final SharedSource owner;
    public Object value;

    public SharedCollectContinuation(SharedSource owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
