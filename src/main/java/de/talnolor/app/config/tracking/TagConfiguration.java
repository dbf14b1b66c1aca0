/*
 * Holds one tag node of a configuration tree: its name, a raw property map that getProperty reads
 * as strings, a parent link and a raw list of children.
 */
package de.talnolor.app.config.tracking;

import java.util.List;
import java.util.Map;

/**
 * Configuration of a tag with its properties, parent and children.
 */
public class TagConfiguration {
    public String tag;
    public Map properties;
    public TagConfiguration parent;
    public List children;

    public String getProperty(String name) {
        return (String) properties.get(name);
    };

    public TagConfiguration getParent() {
        return parent;
    }

    public List getChildren() {
        return children;
    }

    public String getTag() {
        return tag;
    }
}
