/*
 * A marker subtype of Flow that has no members of its own.
 */
package app.flow;

public interface CollectableFlow extends Flow {
}
