/*
 * Station table with no entries or messages, whose only state is the request parameters assigned
 * directly through the public field.
 */
package de.talnolor.data.generic;

import de.talnolor.data.Message;
import de.talnolor.data.StationTable;
import de.talnolor.data.StationTableEntry;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams;

public class EmptyStationTable implements StationTable {
    public TalnolorStationTableRequestParams requestParams;

    @Override
    public StationTableEntry get(int index) {
        // Always null, matching a size of 0.
        return null;
    }

    @Override
    public boolean isComplete() {
        // Reports completeness from the request direction, true for departures; requestParams must
        // be set first, since it is read without a null check.
        return requestParams.isDeparture();
    }

    @Override
    public boolean isPartial() {
        return false;
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public TalnolorStationTableRequestParams getRequestParams2() {
        return requestParams;
    }

    @Override
    public Message getMessage(int i) {
        return null;
    }

    @Override
    public int getMessageCount() {
        return 0;
    }

    @Override
    public RequestError getError() {
        return null;
    }
}
