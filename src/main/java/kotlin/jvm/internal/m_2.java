/*
 * Wraps a Java Class as a c_2. Two wrappers are equal when Checks.areEqual holds for their
 * classes, the hash is the class's own hash, and toString appends a note that Kotlin reflection is
 * not available.
 */
package kotlin.jvm.internal;

import checks.Checks;

public final class m_2 implements c_2 {
   public final Class jClass;

   public m_2(Class jClass) {
      Checks.checkNotNullParameter(jClass, "jClass");
      this.jClass = jClass;
   }

   @Override
   public final Class a() {
      return this.jClass;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof m_2 && Checks.areEqual(this.jClass, ((m_2)other).jClass)) {
         return true;
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.jClass.hashCode();
   }

   @Override
   public final String toString() {
      return this.jClass.toString() + " (Kotlin reflection is not available)";
   }
}
