/*
 * Adds no members to FunctionDescriptor; it only names that contract as its own type.
 */
package functionmodel;

public interface FunctionBase extends FunctionDescriptor {
}
