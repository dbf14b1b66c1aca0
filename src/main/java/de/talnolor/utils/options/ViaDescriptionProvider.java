/*
 * Builds a one-line summary of a connection request's via stops. For each via slot up to the
 * configured maximum, the stop's title is formatted, entries are joined by the divider resource,
 * and a stay duration may follow each title. Non-connection parameters or suppression give an
 * empty description.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.Location;
import de.talnolor.data.history.SmartLocationKt;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.utils.OptionDescriptionProvider;
import de.talnolor.utils.StringUtils;

/**
 * Provides a description of the currently set via stops.
 */
public class ViaDescriptionProvider implements OptionDescriptionProvider {

    public final Context context;
    public final TalnolorConnectionRequestParams connectionParams;
    /**
     * Whether the via stops shall be suppressed and thus not be displayed in the description.
     */
    public final boolean suppressed;

    public ViaDescriptionProvider(Context context, TalnolorRequestParams requestParams, boolean suppressed) {
        this.context = context;
        // Other request types leave connectionParams null, so getOptionsDescription returns an
        // empty string instead of failing.
        this.connectionParams = requestParams instanceof TalnolorConnectionRequestParams ? (TalnolorConnectionRequestParams) requestParams : null;
        this.suppressed = suppressed;
    }

    @Override
    public String getOptionsDescription() {
        if (connectionParams == null || suppressed) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        // Slots are read by index and empty ones are skipped, so vias in slots 0 and 2 give two
        // entries with one divider between them.
        for (int i = 0; i < MainConfig.mainInstance.getMaxVias(); i++) {
            Location via = connectionParams.getVia(i);
            if (via != null) {
                // The divider goes only between entries, never before the first.
                if (sb.length() > 0)
                    sb.append(context.getString(R.string.haf_options_divider));
                sb.append(context.getString(R.string.haf_via_description, SmartLocationKt.asSmart(via).getTitle()));

                int viaDuration = connectionParams.getViaDuration(i);
                // The duration is added only when the config flag is on and the duration is
                // positive; zero shows nothing.
                if (MainConfig.mainInstance.getBoolean("VIA_DURATION_ENABLED", false) && viaDuration > 0) {
                    sb.append(" ").append(context.getString(R.string.haf_via_duration_description, StringUtils.formatDurationMinutes(context, viaDuration)));
                }
            }
        }

        return sb.toString();
    }
}
