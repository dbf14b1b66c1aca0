package de.talnolor.data.request.options.model;

import java.util.List;

/**
 * An option that may offer a fixed list of values ("values" in the configuration).
 */
public abstract class EnumerableRequestOption<T> extends RequestOption {

    private List<T> values;

    public List<T> getValues() {
        return values;
    }

    @Override
    public boolean isEnum() {
        return values != null && !values.isEmpty();
    }

    /** Index of the value in the list, -1 when it is not there. */
    public int getValueOrdinal(Object value) {
        return values == null ? -1 : values.indexOf(value);
    }
}
