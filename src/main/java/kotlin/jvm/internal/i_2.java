/*
 * An abstract h_2 subclass with two constructors. One passes b_2.NO_RECEIVER along with
 * caller-given details; the other passes a receiver with the fixed OnBackPressedDispatcher
 * updateEnabledCallbacks name and signature.
 */
package kotlin.jvm.internal;

import androidx.activity.OnBackPressedDispatcher;

public abstract class i_2 extends h_2 {
   public i_2(int arity, Class owner, String name, String signature, int flags) {
      super(arity, b_2.NO_RECEIVER, owner, name, signature, flags);
   }

   public i_2(Object receiver) {
      super(0, receiver, OnBackPressedDispatcher.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0);
   }
}
