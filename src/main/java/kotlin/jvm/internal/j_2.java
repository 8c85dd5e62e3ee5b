/*
 * A Serializable g_2 base that stores a fixed arity. Its toString takes the text from u_2.a(this)
 * and passes it through Checks.checkNotNullValue before returning it.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

import checks.Checks;

public abstract class j_2 implements g_2, Serializable {
   private final int arity;

   public j_2(int arity) {
      this.arity = arity;
   }

   @Override
   public int getArity() {
      return this.arity;
   }

   @Override
   @NotNull
   public String toString() {
      String str = u_2.a(this);
      Checks.checkNotNullValue(str, "renderLambdaToString(this)");
      return str;
   }
}
