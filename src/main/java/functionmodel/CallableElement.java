/*
 * Describes something that can be invoked. The getters report its parameters, return type, type
 * parameters, visibility and modifier flags. call takes arguments by position, callBy takes them
 * by name, and both return the invocation's result.
 */
package functionmodel;

import java.util.List;
import java.util.Map;

/**
 * Model element with parameters, return type, modifiers and two ways to invoke it.
 */
public interface CallableElement extends ModelElement {

    // properties
    List getParameters();

    ReturnType getReturnType();

    List getTypeParameters();

    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();

    // methods
    Object call(Object... args);

    /**
     * Named-argument form of call; the keys of args pick the parameters.
     */
    Object callBy(Map args);
}
