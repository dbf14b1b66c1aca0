package de.talnolor.data.request.options.model;

import java.util.List;

/**
 * One request option of the configuration (res/raw/haf_*_options.json), read by Gson: its key, its default value and,
 * optionally, a constraint (the option counts only while another option holds a value), triggers (setting this option
 * to a value sets others) and whether its default is written with the request.
 */
public abstract class RequestOption {

    private String key;
    private RequestOptionConstraint constraint;
    private List<RequestOptionTrigger> trigger;
    private boolean persistDefault;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public RequestOptionConstraint getConstraint() {
        return constraint;
    }

    public List<RequestOptionTrigger> getTrigger() {
        return trigger;
    }

    public boolean isPersistDefault() {
        return persistDefault;
    }

    /** True when the option offers a fixed list of values. */
    public boolean isEnum() {
        return false;
    }

    public abstract Object getDefaultValue();

    /** Whether the value may be stored for this option. */
    public abstract boolean checkValue(Object value);
}
