/*
 * Holds a whole-number option's default, bounds and step, and decides in checkValue whether a
 * value may be stored: only Integers, checked against the value list when one is configured, else
 * against the bounds.
 */
package de.talnolor.data.request.options.model;

/**
 * A whole-number option: one of its values, or else between minValue and maxValue (where given).
 */
public class IntRequestOption extends EnumerableRequestOption<Integer> {

    private Integer defaultValue;
    private Integer minValue;
    private Integer maxValue;
    private Integer step;

    @Override
    public Integer getDefaultValue() {
        return defaultValue;
    }

    public Integer getMinValue() {
        return minValue;
    }

    public Integer getMaxValue() {
        return maxValue;
    }

    public Integer getStep() {
        return step;
    }

    @Override
    public boolean checkValue(Object value) {
        if (!(value instanceof Integer)) {
            return false;
        }
        if (isEnum()) {
            return getValues().contains(value);
        }
        int number = (Integer) value;
        // A null bound leaves that side open: with minValue 0 and maxValue null, 5 and 1000 pass
        // and -1 fails.
        return (minValue == null || number >= minValue) && (maxValue == null || number <= maxValue);
    }
}
