/*
 * Turns tag-configuration nodes and string maps into tracking entries, each a name plus an ordered
 * list of parameters. Names come from a node's "out" property, falling back to "key", and may get
 * an action suffix or a wildcard substitution. The configuration-driven factory walks the node and
 * its ancestors, collecting "param" children whose keys find values in the data map. The other
 * factories copy every map entry as a parameter.
 */
package de.talnolor.tracking.data;

import de.talnolor.app.config.tracking.TagConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TrackingEntry implements Serializable {

    private static final long serialVersionUID = -160756001785435842L;
    public String name;
    public List params;

    public TrackingEntry(String name) {
        this.name = name;
        this.params = new ArrayList();
    }

    /**
     * Joins the resolved key and the action with a hyphen; for example, out "search" and action
     * "click" give "search-click".
     */
    public static String buildKey(TagConfiguration conf, String action) {
        return resolveKey(conf) + '-' + action;
    }

    /**
     * "out" wins only when it is non-null and non-empty, so an empty "out" still falls back to
     * "key".
     */
    public static String resolveKey(TagConfiguration conf) {
        String out = conf.getProperty("out");

        if (out != null && out.length() > 0) {
            return out;
        }

        return conf.getProperty("key");
    }

    public static TrackingEntry createFrom(TagConfiguration conf, Map<String, String> data) {
        TrackingEntry trackingEntry = new TrackingEntry(resolveKey(conf));

        // An empty map skips the whole walk, so the entry keeps its name but gets no parameters.
        if (data.size() > 0) {
            TagConfiguration root = conf;

            // Visits conf first, then each ancestor until getParent returns null, so params
            // declared on outer nodes apply too; nearer params are added first, and a key repeated
            // at several levels yields several params.
            do {
                for (Object o : root.getChildren()) {
                    TagConfiguration child = (TagConfiguration) o;

                    if ("param".equals(child.getTag())) {
                        String value = resolveValue(child, data);

                        // A param whose key has no value in data is left out rather than added as
                        // null.
                        if (value != null) {
                            TrackingParam trackingParam = new TrackingParam(resolveKey(child), value);
                            trackingEntry.addParam(trackingParam);
                        }
                    }
                }

                root = root.getParent();
            } while (root != null);
        }

        return trackingEntry;
    }

    public static TrackingEntry createFromWildcard(TagConfiguration conf, String wildcard, Map<String, String> data) {
        TrackingEntry trackingEntry = createFrom(conf, data);
        // Every "*" in the name is replaced by the lowercased wildcard with underscores turned
        // into hyphens; for example, "screen-*" with "HOME_TOP" becomes "screen-home-top".
        trackingEntry.name = trackingEntry.name.replace("*", wildcard.toLowerCase(Locale.ROOT).replace("_", "-"));
        return trackingEntry;
    }

    /**
     * Ignores the node's param children: every map entry becomes a parameter, and the name is key
     * plus "-" plus action.
     */
    public static TrackingEntry createFrom(TagConfiguration conf, String action, Map<String, String> data) {
        TrackingEntry trackingEntry = new TrackingEntry(buildKey(conf, action));

        for (String key : data.keySet()) {
            TrackingParam param = new TrackingParam(key, data.get(key));
            trackingEntry.addParam(param);
        }

        return trackingEntry;
    }

    /**
     * The name is used exactly as given, and each map entry becomes one parameter in the map's
     * iteration order.
     */
    public static TrackingEntry createFrom(String name, Map<String, String> data) {
        TrackingEntry trkEntry = new TrackingEntry(name);

        for (Map.Entry<String, String> aData : data.entrySet()) {
            TrackingParam param = new TrackingParam(aData.getKey(), aData.getValue());
            trkEntry.addParam(param);
        }

        return trkEntry;
    }

    /**
     * Looks up data by the node's "key", then checks each "value-replacement" child in order
     * against the current value. Because the check uses the already replaced value, replacements
     * chain: with children "1"→"yes" and "yes"→"ok", the value "1" ends as "ok". A missing value
     * stays null.
     */
    public static String resolveValue(TagConfiguration old, Map data) {
        String value;

        value = (String) data.get(old.getProperty("key"));

        if (value != null) {
            for (Object o : old.getChildren()) {
                TagConfiguration conf = (TagConfiguration) o;

                if ("value-replacement".equals(conf.getTag()) && value.equals(conf.getProperty("key"))) {
                    value = resolveKey(conf);
                }
            }
        }

        return value;
    }

    public final void addParam(TrackingParam param) {
        params.add(param);
    }

    public String getName() {
        return name;
    }

    public List<TrackingParam> getParams() {
        return params;
    }

    public void setName(String name) {
        this.name = name;
    }
}
