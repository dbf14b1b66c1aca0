/*
 * A definition holding child definitions, which may themselves be groups, so the options form a
 * tree. A group counts as active when any child is active, so its visibility follows its children
 * unless its own constraintDisablesOption flag is set.
 */
package de.talnolor.data.request.options.ui;

import com.google.gson.annotations.SerializedName;

import de.talnolor.data.request.TalnolorRequestParams;

import java.util.ArrayList;
import java.util.List;

public class OptionUiGroup extends OptionUiDefinition {

    public enum GroupType {
        INLINE,
        FRAME,
        SUBSCREEN
    }

    /**
     * Here the JSON key "gui" maps to a GroupType, while in OptionUiElement the same key maps to a
     * widget kind; without it the group is INLINE.
     */
    @SerializedName("gui")
    private GroupType groupType = GroupType.INLINE;
    /**
     * Starts as an empty list, and isActive iterates whatever list is held here, including one
     * given through setChildren.
     */
    private List<OptionUiDefinition> children = new ArrayList<>();
    private boolean hideOptionDescription;
    private String trackingKey;

    public List<OptionUiDefinition> getChildren() {
        return children;
    }

    public void setChildren(List<OptionUiDefinition> children) {
        this.children = children;
    }

    @Override
    public Type getType() {
        return Type.GROUP;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    /**
     * Recurses through nested groups and stops at the first active child. Example: children
     * [element with unset option, element with set option] returns true at the second; a group
     * with no children returns false.
     */
    @Override
    public boolean isActive(TalnolorRequestParams params) {
        for (OptionUiDefinition childDef : children) {
            if (childDef.isActive(params)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHideOptionDescription() {
        return hideOptionDescription;
    }

    public String getTrackingKey() {
        return trackingKey;
    }

    public void setTrackingKey(String trackingKey) {
        this.trackingKey = trackingKey;
    }
}
