/*
 * A q_2 subclass implementing PropertyDescriptor, with SupportSQLiteDatabase as the owner class.
 * It returns itself as its reflected form and turns invoke into get. getDelegate, getSetter and
 * getGetter forward to getReflected(); the two accessor getters make that call but return null in
 * every case, and so do the two function getters.
 */
package kotlin.jvm.internal;

import androidx.sqlite.db.SupportSQLiteDatabase;

import reflection.CallableDescriptor;
import functionmodel.FunctionBase;
import functionmodel.GetterFunction;
import functionmodel.PropertyDescriptor;
import functionmodel.SetterFunction;
import reflection.SetterFunctionBase;

public abstract class k_2 extends q_2 implements PropertyDescriptor {
   public k_2(Object receiver, String name, String signature) {
      super(receiver, SupportSQLiteDatabase.class, name, signature, 0);
   }

   @Override
   public CallableDescriptor computeReflected() {
      return this;
   }

   @Override
   public Object invoke(Object receiver) {
      return this.get(receiver);
   }

   @Override
   public Object getDelegate(Object receiver) {
      // The cast requires getReflected to return a PropertyDescriptor; any other type throws
      // ClassCastException.
      return ((PropertyDescriptor)this.getReflected()).getDelegate(receiver);
   }

   public SetterFunctionBase getSetterFunction() {
      this.getSetter();
      return null;
   }

   @Override
   public SetterFunction getSetter() {
      ((PropertyDescriptor)this.getReflected()).getSetter();
      return null;
   }

   public FunctionBase getGetterFunction() {
      this.getGetter();
      return null;
   }

   @Override
   public GetterFunction getGetter() {
      ((PropertyDescriptor)this.getReflected()).getGetter();
      return null;
   }
}
