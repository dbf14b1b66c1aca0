package de.talnolor.data.request.options.model;

/**
 * The option it belongs to counts only while {@link #getOption()} holds {@link #getValue()}.
 */
public class RequestOptionConstraint {

    private String option;
    private Object value;

    public String getOption() {
        return option;
    }

    public Object getValue() {
        return value;
    }
}
