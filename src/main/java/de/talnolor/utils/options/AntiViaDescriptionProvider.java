/*
 * Builds a text listing the anti-via locations of a connection request, one localized phrase per
 * filled slot, joined by the options divider; other request types give an empty string.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.Location;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.utils.OptionDescriptionProvider;

public class AntiViaDescriptionProvider implements OptionDescriptionProvider {

    private final Context context;
    private final TalnolorConnectionRequestParams connectionParams;

    public AntiViaDescriptionProvider(Context context, TalnolorRequestParams params) {
        this.context = context;
        // Params that are not connection params are stored as null, which getOptionsDescription
        // treats as nothing to describe.
        this.connectionParams = params instanceof TalnolorConnectionRequestParams ? (TalnolorConnectionRequestParams) params : null;
    }

    @Override
    public String getOptionsDescription() {
        if (connectionParams == null) {
            // wrong or unset type
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < MainConfig.mainInstance.getMaxAntiVias(); i++) {
            Location antiVia = connectionParams.getAntiVia(i);
            if (antiVia != null) {
                // The divider goes only before the second and later entries, so slot 0 empty, slot
                // 1 = A and slot 2 = B give phrase(A), divider, phrase(B).
                if (sb.length() > 0) {
                    sb.append(context.getString(R.string.haf_options_divider));
                }
                sb.append(context.getString(R.string.haf_anti_via_description, antiVia.getName()));
            }
        }

        return sb.toString();
    }
}
