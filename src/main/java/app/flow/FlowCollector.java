/*
 * Receives flow values one at a time through emit, together with a Continuation.
 */
package app.flow;

import coroutine.Continuation;

public interface FlowCollector {
    Object emit(Object value, Continuation continuation);
}
