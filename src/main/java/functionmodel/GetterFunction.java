/*
 * Joins FunctionBase's flags with UnaryInvocable and adds nothing; PropertyAccessor returns it.
 */
package functionmodel;

import invocation.UnaryInvocable;

public interface GetterFunction extends FunctionBase, UnaryInvocable {
}
