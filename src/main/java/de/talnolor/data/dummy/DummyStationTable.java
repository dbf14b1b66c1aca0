/*
 * Placeholder station table that reports one entry, the shared dummy entry, with no request
 * parameters or error and neither complete nor partial status.
 */
package de.talnolor.data.dummy;

import de.talnolor.data.StationTable;
import de.talnolor.data.StationTableEntry;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams;

public class DummyStationTable extends DummyMessageHolder implements StationTable {
    @Override
    public StationTableEntry get(int index) {
        // Ignores the index, so any value, even out of range, yields the same entry.
        return DummyProvider.getStationTableEntry();
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public boolean isPartial() {
        return false;
    }

    @Override
    public TalnolorStationTableRequestParams getRequestParams2() {
        return null;
    }

    @Override
    public RequestError getError() {
        return null;
    }

    @Override
    public int size() {
        return 1;
    }
}
