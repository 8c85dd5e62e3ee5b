/*
 * Holds a constant all-null triplet and a mutable static slot that starts null.
 */
package app.encoding;

import tuple.Triplet;

public abstract class SharedState {
  public static final Triplet EMPTY = new Triplet(null, null, null);
  
  public static Triplet cached;
}
