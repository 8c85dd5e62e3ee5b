/*
 * A q_2 subclass and NoArgFunction fixed to ClassNameUtils.classSimpleName with flag 1.
 * computeReflected returns the object itself.
 */
package kotlin.jvm.internal;

import debug.SimpleNameReference;
import jobs.ClassNameUtils;
import lambdas.NoArgFunction;
import reflection.CallableDescriptor;

public abstract class n_2 extends q_2 implements NoArgFunction {
   public n_2(Object receiver) {
      super(receiver, ClassNameUtils.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", 1);
   }

   @Override
   public final CallableDescriptor computeReflected() {
      return this;
   }

   @Override
   public final Object invoke() {
      // The cast throws ClassCastException unless the concrete subclass also implements
      // SimpleNameReference.
      return ((SimpleNameReference)this).value();
   }
}
