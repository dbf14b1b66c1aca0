package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.utils.OptionDescriptionProvider;

/**
 * Shows the option and its current value within the request parameters (of a request for which
 * the provider is created).
 */
public class SingleOptionDescriptionProvider implements OptionDescriptionProvider {
    public final String description;

    /**
     * The description is computed once, here. buildDescription is overridable and runs during
     * construction, before any subclass fields are initialized.
     */
    public SingleOptionDescriptionProvider(Context context, OptionUiElement def, TalnolorRequestParams requestParams) {
        this.description = buildDescription(context, def, requestParams);
    }

    /**
     * builds the description for a single option; may be overwritten by subclasses
     *
     * @return the description, or an empty String if the option has value 'null'
     */
    protected String buildDescription(Context context, OptionUiElement def, TalnolorRequestParams requestParams) {
        Object valueRaw = requestParams.getOptionRaw(def.getOptionKey());
        // An unset option yields "", which group providers skip instead of adding an empty extra.
        if (valueRaw == null) {
            return "";
        }
        String value = valueToString(context, valueRaw);
        return context.getString(R.string.haf_options_description_element, RequestOptionsUtils.getOptionDescriptionLabel(context, def), value);
    }

    @Override
    public String getOptionsDescription() {
        return description;
    }

    /**
     * Returns a String representation of the option's value for display. May be overridden by
     * subclasses.
     */
    protected String valueToString(Context context, Object valueRaw) {
        // The default display is the raw value's toString().
        return valueRaw.toString();
    }
}
