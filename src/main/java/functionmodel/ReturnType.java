/*
 * Empty subtype of ModelElement that declares no members of its own.
 */
package functionmodel;

public interface ReturnType extends ModelElement {
}
