/*
 * Wraps the ConfigSource given at construction in a final public field.
 */
package app.core;

import config.ConfigSource;

public final class ConfigHolder {
    public final ConfigSource delegate;

    public ConfigHolder(ConfigSource delegate) {
        this.delegate = delegate;
    }
}
