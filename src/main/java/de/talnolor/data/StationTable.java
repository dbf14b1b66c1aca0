/*
 * Exposes indexed station table entries through size and get, along with partial and complete
 * flags, a request error and the request parameters.
 */
package de.talnolor.data;

import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams;

public interface StationTable extends MessageHolder {
    boolean isPartial();
    boolean isComplete();
    int size();
    StationTableEntry get(int index);
    RequestError getError();
    public TalnolorStationTableRequestParams getRequestParams2();
}
