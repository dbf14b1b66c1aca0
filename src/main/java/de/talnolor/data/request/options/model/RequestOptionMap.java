package de.talnolor.data.request.options.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The request options of one kind of request, by key.
 */
public class RequestOptionMap extends HashMap<String, RequestOption> {

    /** The key lists below, fixed by {@link #optimize()}; null until then. */
    private List<String> constrainedOptions;
    private List<String> persistDefaultOptions;

    /**
     * Fixes the key lists of the constrained and the persist-default options once the map is
     * complete (AppConfig calls it after merging the flavour files), so a request does not walk the
     * whole map each time it writes its options. Call it again after changing the map.
     */
    public void optimize() {
        constrainedOptions = null;
        persistDefaultOptions = null;
        constrainedOptions = Collections.unmodifiableList(getConstrainedOptions());
        persistDefaultOptions = Collections.unmodifiableList(getPersistDefaultOptions());
    }

    /** Keys of the options that count only under a constraint. */
    public List<String> getConstrainedOptions() {
        if (constrainedOptions != null) {
            return constrainedOptions;
        }
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, RequestOption> entry : entrySet()) {
            if (entry.getValue().getConstraint() != null) {
                names.add(entry.getKey());
            }
        }
        return names;
    }

    /** Keys of the options whose default value is written with the request. */
    public List<String> getPersistDefaultOptions() {
        if (persistDefaultOptions != null) {
            return persistDefaultOptions;
        }
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, RequestOption> entry : entrySet()) {
            if (entry.getValue().isPersistDefault()) {
                names.add(entry.getKey());
            }
        }
        return names;
    }
}
