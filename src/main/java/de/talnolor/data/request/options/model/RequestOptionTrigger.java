package de.talnolor.data.request.options.model;

/**
 * When its option is set to {@link #getTriggerValue()}, option {@link #getOption()} is set to {@link #getValue()}.
 */
public class RequestOptionTrigger {

    private Object triggerValue;
    private String option;
    private Object value;

    public Object getTriggerValue() {
        return triggerValue;
    }

    public String getOption() {
        return option;
    }

    public Object getValue() {
        return value;
    }
}
