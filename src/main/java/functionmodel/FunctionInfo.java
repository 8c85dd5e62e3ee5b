/*
 * Another memberless extension of FunctionDescriptor, which SetterFunction builds on.
 */
package functionmodel;

public interface FunctionInfo extends FunctionDescriptor {
}
