/*
 * Describes one entry of an options screen as read from JSON by Gson, where the annotated fields
 * take their values from JSON keys named differently from the fields. Subclasses supply their own
 * type and their own test of whether the entry applies to a given request. isVisible is built on
 * that test, so a subclass changes visibility only through isActive.
 */
package de.talnolor.data.request.options.ui;

import com.google.gson.annotations.SerializedName;

import de.talnolor.data.request.TalnolorRequestParams;

import java.util.List;

public class OptionUiDefinition {

    public enum Type {
        OPTION,
        GROUP,
        PRODUCTS,
        VIA,
        ANTI_VIA,
        LINE_FILTER,
        DIRECTION
    }

    public enum DescriptionProviderType {
        DEFAULT,
        EMPTY,
        PRODUCTS,
        DURATION
    }

    /**
     * Gson maps the JSON key "description" onto this field, so renaming the field keeps parsing
     * intact but changing the annotation value does not.
     */
    @SerializedName("description")
    private String descriptionId;
    @SerializedName("contentDescription")
    private String contentDescriptionId;
    @SerializedName("name")
    private String nameId;
    @SerializedName("icon")
    private String iconId;
    private String url;
    private boolean addDividers;
    /**
     * Used only when a subclass does not override getType; OptionUiElement and OptionUiGroup both
     * override it, so for them this field and setType do not affect getType.
     */
    private Type type = Type.OPTION;
    private DescriptionProviderType descriptionProvider = DescriptionProviderType.DEFAULT;
    /**
     * When true, isVisible returns true even if isActive returns false.
     */
    private boolean constraintDisablesOption;
    private List<OptionsTooltip> tooltips;
    
    /**
     * Final, so visibility is always this flag OR isActive. Example: an element whose option is
     * unset is hidden when the flag is false and shown when it is true.
     */
    public final boolean isVisible(TalnolorRequestParams params) {
        return constraintDisablesOption || isActive(params);
    }

    /**
     * The base answer is true, so a plain definition is always visible.
     */
    public boolean isActive(TalnolorRequestParams params) {
        return true;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public String getContentDescriptionId() {
        return contentDescriptionId;
    }

    public DescriptionProviderType getDescriptionProvider() {
        return descriptionProvider;
    }

    public void setDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public void setContentDescriptionId(String contentDescriptionId) {
        this.contentDescriptionId = contentDescriptionId;
    }

    public String getNameId() {
        return nameId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setDescriptionProvider(DescriptionProviderType descriptionProvider) {
        this.descriptionProvider = descriptionProvider;
    }

    public void setAddDividers(boolean addDividers) {
        this.addDividers = addDividers;
    }

    public boolean isAddDividers() {
        return addDividers;
    }

    public boolean isConstraintDisablesOption() {
        return constraintDisablesOption;
    }

    public List<OptionsTooltip> getTooltips() {
        return tooltips;
    }
}
