/*
 * A source that is collected by handing a FlowCollector and a Continuation to collect.
 */
package app.flow;

import coroutine.Continuation;

public interface Flow {
    Object collect(FlowCollector collector, Continuation continuation);
}
