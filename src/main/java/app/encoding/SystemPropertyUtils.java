/*
 * Reads numeric system properties, parsing them by hand as base-10 longs and checking them against
 * an inclusive range. An int wrapper can widen the bounds through flag bits. It also runs a
 * two-argument block inside an updated thread context, then restores that context.
 */
package app.encoding;

import arity.ArityChecks;
import check.NullChecks;
import coroutine.ContinuationHandle;
import coroutine.ExecutionContext;
import function.BinaryFunction;
import intrinsic.CoroutineMarkers;
import props.SystemProps;
import ranges.NumberRange;
import scoped.ScopedContinuation;

public abstract class SystemPropertyUtils {
  public static final long parseLongProperty(long defaultValue, long min, long max, String name) {
    String value;
    int props = SystemProps.value;
    try {
      // A SecurityException is treated like an absent property, so the default is returned without
      // a range check.
      value = System.getProperty(name);
    } catch (SecurityException securityException) {
      value = null;
    } 
    if (value != null) {
      if (!new NumberRange(2, 36).contains(10))
        throw new IllegalArgumentException("radix 10 was not in valid range " + new NumberRange(2, 36));
      // Parse the value as a base-10 long; null when it is malformed or out of range.
      Long parsed = null;
      int length = value.length();
      parse:
      if (length != 0) {
        char first = value.charAt(0);
        // Digits are accumulated as a negative number so that Long.MIN_VALUE, whose magnitude
        // exceeds Long.MAX_VALUE, can be parsed. The limit is the most negative value allowed for
        // the sign.
        long limit = -Long.MAX_VALUE;
        int index;
        boolean negative;
        // Both '+' and '-' sort below '0', so this branch handles a sign. A lone sign or any other
        // low character rejects the string.
        if (first < '0') {
          if (length == 1 || (first != '-' && first != '+'))
            break parse;
          index = 1;
          negative = first == '-';
          if (negative)
            limit = Long.MIN_VALUE;
        } else {
          index = 0;
          negative = false;
        }
        long result = 0;
        // Long.MIN_VALUE / 36
        long limitBeforeMul = -256204778801521550L;
        for (; index < length; index++) {
          int digit = Character.digit(value.charAt(index), 10);
          if (digit < 0)
            break parse;
          // The first time result passes the coarse bound, the bound is tightened to limit / 10.
          // Passing the tightened bound means the next multiply would overflow.
          if (result < limitBeforeMul) {
            if (limitBeforeMul != -256204778801521550L)
              break parse;
            limitBeforeMul = limit / 10;
            if (result < limitBeforeMul)
              break parse;
          }
          result *= 10;
          // Rejects digits that would push past the limit. For 9223372036854775808, the last step
          // gives -9223372036854775800, which is below limit + 8, so parsing fails. A final 7
          // instead lands exactly on -Long.MAX_VALUE and is accepted.
          if (result < limit + digit)
            break parse;
          result -= digit;
        }
        parsed = negative ? result : -result;
      }
      if (parsed == null)
        throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + value + "'").toString()); 
      defaultValue = parsed.longValue();
      boolean bool = false;
      if (min <= defaultValue && defaultValue <= max)
        bool = true; 
      if (!bool)
        throw new IllegalStateException(("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + defaultValue + "'").toString()); 
    } 
    return defaultValue;
  }
  
  // Bit 4 of flags selects the default minimum (1), bit 8 the default maximum (Integer.MAX_VALUE).
  public static int getIntProperty(String name, int defaultValue, int min, int max, int flags) {
    if ((flags & 0x4) != 0)
      min = 1; 
    if ((flags & 0x8) != 0)
      max = Integer.MAX_VALUE; 
    return (int)parseLongProperty(defaultValue, min, max, name);
  }
  
  public static final Object withContext(ExecutionContext context, Object receiver, Object countOrElement, BinaryFunction block, ContinuationHandle continuation) {
    Object oldValue = ThreadContextUtil.update(context, countOrElement);
    Object result;
    try {
      ScopedContinuation scopedContinuation = new ScopedContinuation(continuation, context);
      ArityChecks.checkArity(2, block);
      result = block.invoke(receiver, scopedContinuation);
    } finally {
      // Runs even when the block throws, so the thread context is always put back.
      ThreadContextUtil.restore(context, oldValue);
    } 
    if (result == CoroutineMarkers.COROUTINE_SUSPENDED) {
      NullChecks.requireNotNull(continuation, "frame");
    } 
    return result;
  }
}
