/*
 * Describes a boolean request option by choosing a resource name from the UI element's value
 * descriptions and resolving it to a string, with an empty string as the fallback.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.utils.TalnolorTextUtils;

public class BoolOptionDescriptionProvider extends SingleOptionDescriptionProvider {

    public BoolOptionDescriptionProvider(Context context, OptionUiElement uiElement, TalnolorRequestParams params) {
        super(context,uiElement,params);
    }

    @Override
    protected final String buildDescription(Context c, OptionUiElement uiElement, TalnolorRequestParams params) {
        Object valueObject = params.getOptionRaw(uiElement.getOptionKey());
        // Covers a missing (null) value as well as a value of another type.
        if (!(valueObject instanceof Boolean)) {
            return "";
        }

        boolean value = (Boolean) valueObject;

        String nameId;
        if (value) {
            // For true, index 1 is used only when at least two descriptions exist, else the
            // element's own name id; for false, index 0 is used, or a null name when there are no
            // descriptions.
            nameId = uiElement.getValueDescriptions() != null && uiElement.getValueDescriptions().length > 1
                    ? uiElement.getValueDescriptions()[1] : uiElement.getNameId();
        } else {
            nameId = uiElement.getValueDescriptions() != null && uiElement.getValueDescriptions().length > 0
                    ? uiElement.getValueDescriptions()[0] : null;
        }

        return TalnolorTextUtils.getResourceStringByName(c, nameId, "");
    }

}
