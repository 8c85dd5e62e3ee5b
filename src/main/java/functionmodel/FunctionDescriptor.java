package functionmodel;

import functions.FunctionType;

/**
 * Function-level flags layered over CallableElement and FunctionType.
 */
public interface FunctionDescriptor extends CallableElement, FunctionType {

    // properties
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    /**
     * Redeclared here; the same method is also inherited from CallableElement.
     */
    @Override
    boolean isSuspend();
}
