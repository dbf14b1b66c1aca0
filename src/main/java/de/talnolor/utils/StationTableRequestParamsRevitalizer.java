package de.talnolor.utils;

import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams;

/**
 * Offers one shared revitalizer for station table request params; the private constructor prevents
 * any other instance.
 */
public final class StationTableRequestParamsRevitalizer extends RequestParamsRevitalizer<TalnolorStationTableRequestParams> {

    public static final StationTableRequestParamsRevitalizer INSTANCE = new StationTableRequestParamsRevitalizer();

    private StationTableRequestParamsRevitalizer() {
    }
}
