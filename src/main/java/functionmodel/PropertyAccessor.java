/*
 * Joins the const and lateinit flags with UnaryInvocable, and adds a getter plus per-receiver
 * reads of the value and its delegate.
 */
package functionmodel;

import invocation.UnaryInvocable;

public interface PropertyAccessor extends PropertyModifiers, UnaryInvocable {

    // properties
    GetterFunction getGetter();

    // methods
    Object get(Object thisRef);

    Object getDelegate(Object thisRef);
}
