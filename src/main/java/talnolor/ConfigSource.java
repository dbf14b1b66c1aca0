package talnolor;

import de.talnolor.app.config.ConfigValueProvider;

/**
 * The configuration values the library's AppConfig is built from.
 */
public interface ConfigSource extends ConfigValueProvider {
}
