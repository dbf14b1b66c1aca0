/*
 * Formats an integer option value as a distance, and inherits the other steps from
 * SingleOptionDescriptionProvider.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.utils.StringUtils;

public class DistanceOptionDescriptionProvider extends SingleOptionDescriptionProvider {

    public DistanceOptionDescriptionProvider(Context context, OptionUiElement uiElement, TalnolorRequestParams params) {
        super(context, uiElement, params);
    }

    @Override
    protected final String valueToString(Context c, Object value) {
        // The cast unboxes, so the value must be a non-null Integer.
        return StringUtils.getFormattedDistance(c, (int) value);
    }
}
