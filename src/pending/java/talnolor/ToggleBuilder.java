/*
 * Abstract builder that takes a config option and reports whether it is enabled.
 */
package talnolor;

public abstract class ToggleBuilder {
    public abstract boolean isEnabled();

    public abstract ToggleBuilder withConfig(ConfigOption configOption);
}
