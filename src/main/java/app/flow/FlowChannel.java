/*
 * Combines both roles: it can be collected as a flow and fed through emit.
 */
package app.flow;

public interface FlowChannel extends CollectableFlow, Flow, FlowCollector {
}
