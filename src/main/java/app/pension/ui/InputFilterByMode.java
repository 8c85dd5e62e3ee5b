/*
 * Input filter whose behaviour is chosen by the mode given at construction; returning null keeps
 * the typed text and returning "" drops the whole inserted chunk.
 */
package app.pension.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public final class InputFilterByMode implements InputFilter {
    public final int mode;
    public final Object owner;

  public InputFilterByMode(int mode, Object owner) {
    this.mode = mode;
    this.owner = owner;
  }

  // Mode 1: letters, digits and spaces only; mode 2: upper case; otherwise digits only
  @Override
  public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
    StringBuilder stringBuilder;
    switch (this.mode) {
      case 1:
        // One bad character rejects the whole insertion: pasting "ab-c" inserts nothing.
        while (start < end) {
          char charAt = charSequence.charAt(start);
          if (!(Character.isLetterOrDigit(charAt) || Character.isSpaceChar(charAt))) {
            return "";
          }
          start++;
        }
        return null;
      case 2:
        stringBuilder = new StringBuilder();
        stringBuilder.append(charSequence.toString());
        stringBuilder.append("");
        // Returns all of charSequence rather than just start to end, in upper case; appending ""
        // leaves the text unchanged.
        return stringBuilder.toString().toUpperCase();
      default:
        while (start < end) {
          // Each character alone must match, so only the ASCII digits 0 to 9 pass; the pattern is
          // compiled afresh for each character.
          if (!Pattern.compile("[1234567890]*").matcher(String.valueOf(charSequence.charAt(start))).matches()) {
            return "";
          }
          start++;
        }
        return null;
    }
  }
}
