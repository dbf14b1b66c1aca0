/*
 * Describes an enumerable request option as a formatted pair of option label and value text,
 * mapping the value through the UI element's value descriptions by its ordinal.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.options.model.EnumerableRequestOption;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.utils.TalnolorTextUtils;

public class EnumOptionDescriptionProvider extends SingleOptionDescriptionProvider {

    public EnumOptionDescriptionProvider(Context context, OptionUiElement uiElement, TalnolorRequestParams params) {
        super(context, uiElement, params);
    }

    @Override
    protected final String buildDescription(Context c, OptionUiElement uiElement, TalnolorRequestParams params) {

        Object value = params.getOptionRaw(uiElement.getOptionKey());

        if (value == null) {
            return "";
        }

        EnumerableRequestOption option = RequestOptionsUtils.getEnumOption(params, uiElement.getOptionKey());
        // When no enum definition exists for the key, the superclass description is used instead.
        if (option == null) {
            return super.buildDescription(c, uiElement, params);
        }

        String valDesc = value.toString();

        int ordinal = option.getValueOrdinal(value);
        // The ordinal must fall inside the description array. For example, ordinal 2 with three
        // descriptions resolves descriptions[2], with the plain text as fallback, while ordinal 3
        // or -1 keeps value.toString().
        if (ordinal >= 0 && ordinal < uiElement.getValueDescriptions().length) {
            valDesc = TalnolorTextUtils.getResourceStringByName(c, uiElement.getValueDescriptions()[ordinal], valDesc);
        }

        return c.getString(R.string.haf_options_description_element, RequestOptionsUtils.getOptionDescriptionLabel(c, uiElement), valDesc);
    }
}
