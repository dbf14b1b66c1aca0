/*
 * Combines the descriptions of all children of an option group into one text, building each
 * child's provider through the factory so that nested groups recurse.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.utils.OptionDescriptionProvider;

public class MultiOptionDescriptionProvider implements OptionDescriptionProvider {

    private final String description;

    public MultiOptionDescriptionProvider(Context context, OptionUiGroup uiGroup, TalnolorRequestParams params, boolean isRequest, boolean journy) {
        // The text is built once here, so later changes to params are not reflected by
        // getOptionsDescription.
        StringBuilder sb = new StringBuilder();
        for (OptionUiDefinition def : uiGroup.getChildren()) {
            String desc = OptionDescriptionProviderFactory.createDescriptionProvider(context, def, params, isRequest, journy).getOptionsDescription();
            // Children with empty descriptions are skipped, and the divider is added only between
            // non-empty ones, so no leading or doubled dividers appear.
            if (!desc.isEmpty()) {
                if (sb.length() != 0) {
                    sb.append(getDivider(context));
                }
                sb.append(desc);
            }
        }
        description = sb.toString();
    }

    /**
     * Get the divider between descriptions.
     *
     * @param context the context
     * @return the divider.
     */
    private static String getDivider(Context context) {
        return context.getString(R.string.haf_options_divider);
    }

    @Override
    public String getOptionsDescription() {
        return description;
    }
}
