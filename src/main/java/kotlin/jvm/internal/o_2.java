/*
 * A q_2 subclass implementing PropertyAccessor, with SupportSQLiteDatabase as the owner class. It
 * is its own reflected form, and invoke forwards to get. getDelegate and getGetter forward to
 * getReflected(), but getGetter and getGetterFunction return null in every case.
 */
package kotlin.jvm.internal;

import androidx.sqlite.db.SupportSQLiteDatabase;

import reflection.CallableDescriptor;
import functionmodel.FunctionBase;
import functionmodel.GetterFunction;
import functionmodel.PropertyAccessor;

public abstract class o_2 extends q_2 implements PropertyAccessor {
   public o_2(Object receiver, String name, String signature) {
      super(receiver, SupportSQLiteDatabase.class, name, signature, 0);
   }

   @Override
   public CallableDescriptor computeReflected() {
      return this;
   }

   @Override
   public Object getDelegate(Object receiver) {
      // The cast requires getReflected to return a PropertyAccessor.
      return ((PropertyAccessor)this.getReflected()).getDelegate(receiver);
   }

   @Override
   public Object invoke(Object receiver) {
      return this.get(receiver);
   }

   public FunctionBase getGetterFunction() {
      this.getGetter();
      return null;
   }

   @Override
   public GetterFunction getGetter() {
      ((PropertyAccessor)this.getReflected()).getGetter();
      return null;
   }
}
