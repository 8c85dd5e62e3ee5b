/*
 * Defines two shared holder constants, labelled NULL and UNINITIALIZED, each built with 28.
 */
package app.encoding;

import dialog.DialogHolder;

public abstract class SentinelValues {
  public static final DialogHolder NULL_VALUE = new DialogHolder(28, "NULL");
  
  public static final DialogHolder UNINITIALIZED_VALUE = new DialogHolder(28, "UNINITIALIZED");
}
