package de.talnolor.app.config;

/**
 * Configuration value provider with the possibility to manually write values into the configuration.
 */
public interface WriteableConfigValueProvider extends ConfigValueProvider {

}
