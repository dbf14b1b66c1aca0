/*
 * Describes the journey line filter of a connection request as a mode word, a label and the line
 * list joined by commas; other request types and empty filters give an empty string.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.utils.ByteArrayTools;
import de.talnolor.utils.OptionDescriptionProvider;

public class LineFilterDescriptionProvider implements OptionDescriptionProvider {

    private final Context context;
    private final TalnolorConnectionRequestParams connectionParams;

    public LineFilterDescriptionProvider(Context context, TalnolorRequestParams params) {
        this.context = context;
        this.connectionParams = params instanceof TalnolorConnectionRequestParams ? (TalnolorConnectionRequestParams) params : null;
    }

    @Override
    public String getOptionsDescription() {
        // A null line array and a zero-length line array both count as no filter.
        if (connectionParams == null || connectionParams.getJourneyFilterLines() == null
                || connectionParams.getJourneyFilterLines().length == 0) {
            // wrong type or no lines set
            return "";
        }

        // The include flag picks the inclusive or exclusive wording; the three parts are separated
        // by single spaces.
        return (connectionParams.isJourneyFilterLinesInclude() ? context.getString(R.string.haf_option_line_filter_inclusive)
                : context.getString(R.string.haf_option_line_filter_exclusive)) + " " + context.getString(R.string.haf_option_line_filter_label)
                + " " + ByteArrayTools.toString(connectionParams.getJourneyFilterLines(), ",");
    }
}
