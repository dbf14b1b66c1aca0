package de.talnolor.data.request.options.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The request options of one kind of request, by key.
 */
public class RequestOptionMap extends HashMap<String, RequestOption> {

    /** Keys of the options that count only under a constraint. */
    public List<String> getConstrainedOptions() {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, RequestOption> entry : entrySet()) {
            if (entry.getValue().getConstraint() != null) {
                names.add(entry.getKey());
            }
        }
        return names;
    }

    /** Keys of the options whose default value is written out with the request. */
    public List<String> getPersistDefaultOptions() {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, RequestOption> entry : entrySet()) {
            if (entry.getValue().isPersistDefault()) {
                names.add(entry.getKey());
            }
        }
        return names;
    }
}
