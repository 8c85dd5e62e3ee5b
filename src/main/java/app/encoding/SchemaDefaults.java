/*
 * Holds one registry, built with argument 9, as a shared constant.
 */
package app.encoding;

import registry.DefaultValueRegistry;

public abstract class SchemaDefaults {
  public static final DefaultValueRegistry DEFAULT_VALUE = new DefaultValueRegistry(9);
}
