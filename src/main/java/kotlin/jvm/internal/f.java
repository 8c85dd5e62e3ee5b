/*
 * A one-method interface that exposes a FunctionValue through getFunctionDelegate.
 */
package kotlin.jvm.internal;

import functions.FunctionValue;

public interface f {
   FunctionValue getFunctionDelegate();
}
