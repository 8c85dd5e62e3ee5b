package functionmodel;

import functions.FunctionType;

/**
 * Function-level flags layered over Callable2 and FunctionType.
 */
public interface FunctionDescriptor extends Callable2, FunctionType {

    // properties
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    /**
     * Redeclared here; the same method is also inherited from Callable2.
     */
    @Override
    boolean isSuspend();
}
