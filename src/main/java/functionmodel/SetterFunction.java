/*
 * Pairs FunctionInfo's flags with BinaryInvocable; PropertyDescriptor returns it from getSetter.
 */
package functionmodel;

import invocation.BinaryInvocable;

public interface SetterFunction extends FunctionInfo, BinaryInvocable {
}
