/*
 * Describes a station-table request by its first possible destination, or gives an empty string
 * for other request types or when no destinations are listed.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.data.Location;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams;
import de.talnolor.utils.OptionDescriptionProvider;

public class DirectionDescriptionProvider implements OptionDescriptionProvider {

    private final Context context;
    private final TalnolorStationTableRequestParams stationTableParams;

    public DirectionDescriptionProvider(Context context, TalnolorRequestParams params) {
        this.context = context;
        this.stationTableParams = params instanceof TalnolorStationTableRequestParams ? (TalnolorStationTableRequestParams) params : null;
    }

    @Override
    public String getOptionsDescription() {
        if (stationTableParams == null) {
            // wrong or unset type
            return "";
        }

        // The array is read without a null check, so the params must return an array, possibly
        // empty.
        Location[] possibleDestinations = stationTableParams.getPossibleDestinations();

        if (possibleDestinations.length == 0) {
            return "";
        }

        // Only element 0 appears; any further destinations are left out of the text.
        return context.getString(R.string.haf_direction_description, possibleDestinations[0].getName());
    }
}
