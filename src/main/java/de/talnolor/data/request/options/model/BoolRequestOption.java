/*
 * A yes/no request option whose default comes from its field; checkValue accepts any Boolean and
 * rejects null and other types.
 */
package de.talnolor.data.request.options.model;

/**
 * A yes/no option.
 */
public class BoolRequestOption extends RequestOption {

    private Boolean defaultValue;

    @Override
    public Boolean getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean checkValue(Object value) {
        return value instanceof Boolean;
    }
}
