/*
 * Pairs a connection sort type with an optional display name and icon name. The type is fixed
 * after construction, while the name and icon can be changed later through the setters.
 */
package de.talnolor.data.request.connection.groups;

import de.talnolor.data.TalnolorDataTypes;

/**
 * A connection sort option with its display name and icon name.
 */

public class ConnectionSortMode {

    private TalnolorDataTypes.ConnectionSortType type;
    private String iconName;
    private String name;

    /**
     * Leaves name and iconName null until the setters or the three-argument constructor fill them.
     */
    public ConnectionSortMode(TalnolorDataTypes.ConnectionSortType type) {
        this.type = type;
    }

    public ConnectionSortMode(TalnolorDataTypes.ConnectionSortType type, String name, String iconName) {
        this.type = type;
        this.name = name;
        this.iconName = iconName;
    }

    public String getIconName() {
        return iconName;
    }

    public String getName() {
        return name;
    }

    public TalnolorDataTypes.ConnectionSortType getType() {
        return type;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setName(String name) {
        this.name = name;
    }

}
