/*
 * A single option bound to one request-parameter key, filled by Gson from the JSON keys "option"
 * and "gui". It counts as active only when the request params have that option set, which decides
 * its own visibility and feeds a parent group's isActive.
 */
package de.talnolor.data.request.options.ui;

import com.google.gson.annotations.SerializedName;

import de.talnolor.data.request.TalnolorRequestParams;

public class OptionUiElement extends OptionUiDefinition {


    public enum UiElement {
        CHECKBOX,
        MENU,
        SLIDER,
        TIMEPICKER,
        TEXT,
        RADIO
    }

    @SerializedName("option")
    private String optionKey;
    @SerializedName("gui")
    private UiElement uiElement;
    private boolean hideOptionName;
    private String[] valueDescriptions;

    public String getOptionKey() {
        return optionKey;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    /**
     * Always OPTION, whatever the JSON "type" holds or setType stored.
     */
    @Override
    public Type getType() {
        return Type.OPTION;
    }

    /**
     * Passes optionKey unchanged, even if the JSON had no "option" key and it is still null.
     */
    @Override
    public boolean isActive(TalnolorRequestParams params) {
        return params.isOptionSet(optionKey);
    }

    public UiElement getUiElement() {
        return uiElement;
    }

    public void setUiElement(UiElement uiElement) {
        this.uiElement = uiElement;
    }

    public String[] getValueDescriptions() {
        return valueDescriptions;
    }

    public void setValueDescriptions(String[] valueDescriptions) {
        this.valueDescriptions = valueDescriptions;
    }

    public boolean isHideOptionName() {
        return hideOptionName;
    }
}
