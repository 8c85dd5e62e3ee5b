/*
 * Adds a SetterFunction to PropertyAccessor and repeats PropertyModifiers, which PropertyAccessor
 * already extends.
 */
package functionmodel;

public interface PropertyDescriptor extends PropertyAccessor, PropertyModifiers {

    // properties
    SetterFunction getSetter();

}
