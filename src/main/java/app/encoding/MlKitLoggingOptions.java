/*
 * Immutable value type for three logging settings, compared and hashed on all three fields.
 */
package app.encoding;

/**
* Logging options: library name, whether Firelog is enabled and the Firelog event type.
*/
public final class MlKitLoggingOptions {

  /**
  * The library name.
  */
  public final String libraryName;

  /**
  * {@code true} If logging to Firelog should be enabled.
  */
  public final boolean enableFirelog;

  /**
  * The type of logging event.
  */
  public final int firelogEventType;

  public MlKitLoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType) {
    this.libraryName = libraryName;
    this.enableFirelog = enableFirelog;
    this.firelogEventType = firelogEventType;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof MlKitLoggingOptions) {
      MlKitLoggingOptions mlKitLoggingOptions = (MlKitLoggingOptions) obj;
      // A null libraryName makes this line throw, since equals is called on it, and the
      // constructor does not reject null.
      if (this.libraryName.equals(mlKitLoggingOptions.libraryName) && this.enableFirelog == mlKitLoggingOptions.enableFirelog) {
        if (this.firelogEventType == mlKitLoggingOptions.firelogEventType) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Uses 1231 for true and 1237 for false, the same values as Boolean.hashCode, mixed by the
    // multiplier 1000003. Equal options therefore give equal hashes.
    return (((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ (true != this.enableFirelog ? 1237 : 1231)) * 1000003 ^ this.firelogEventType;
  }

  @Override
  public final String toString() {
    String name = this.libraryName;
    boolean firelog = this.enableFirelog;
    // The extra 84 characters cover the 68 fixed characters, plus at most 5 for the boolean and 11
    // for the int, as in -2147483648.
    return new StringBuilder(name.length() + 84).append("MLKitLoggingOptions{libraryName=").append(name).append(", enableFirelog=").append(firelog).append(", firelogEventType=").append(this.firelogEventType).append("}").toString();
  }
}
