package de.talnolor.data.request.options.model;

/**
 * A text option, one of its values where the configuration lists them.
 */
public class StringRequestOption extends EnumerableRequestOption<String> {

    private String defaultValue;

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean checkValue(Object value) {
        return value instanceof String && (!isEnum() || getValues().contains(value));
    }
}
