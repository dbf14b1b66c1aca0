/*
 * Wraps an HCIResult as a station board. The constructor takes the first service result as a
 * StationBoardResult, converts its global messages into messages, and creates one
 * TalnolorStationTableEntry per journey in its journey list. Size, entries and messages are then
 * read from these lists, and the child message holders are the entries' stops. journey is always
 * null.
 */
package talnolor;

import de.talnolor.data.Journey;
import de.talnolor.data.Message;
import de.talnolor.data.MessageHolder;
import de.talnolor.data.RecursiveMessageHolder;
import de.talnolor.data.StationTable;
import de.talnolor.data.StationTableEntry;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams;
import de.talnolor.hci.model.StationBoardType;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.ServiceResultFrame;
import de.talnolor.hci.model.StationBoardResult;
import de.talnolor.utils.HafaslibUtils;

import java.util.ArrayList;
import java.util.List;

public final class TalnolorStationTable implements StationTable, RecursiveMessageHolder {
    public final ArrayList<StationTableEntry> entries = new ArrayList();
    public final ArrayList<Message> messages = new ArrayList();
    public final StationBoardResult stationTableData;
    public final TalnolorStationTableRequestParams requestParams;
    public final HCIResult response;
    public final Journey journey;

    public TalnolorStationTable(TalnolorStationTableRequestParams requestParams, HCIResult response) {
        this.requestParams = requestParams;
        this.response = response;
        journey = null;

        // get(0) needs at least one service result. An empty list throws IndexOutOfBoundsException
        // here, as it would in getError.
        stationTableData = (StationBoardResult) response.getSvcResultList().get(0).getResult();

        if (stationTableData != null) {
            HciConverters.appendMessages(messages, stationTableData.getGlobMsgL(), stationTableData.getCommon(), true, null, 0);
            for (int i = 0; i < stationTableData.getJnyL().size(); i++) {
                // Each entry gets the whole response and its own index. isComplete() is read after
                // stationTableData is set, so it reflects the board type.
                entries.add(new TalnolorStationTableEntry(response, i, isComplete()));
            }
        }
    }

    @Override
    public int size() {
        // Counts the journey list directly, which matches entries.size() because the constructor
        // adds one entry per journey.
        return stationTableData != null ? stationTableData.getJnyL().size() : 0;
    }

    @Override
    public boolean isPartial() {
        return false;
    }

    @Override
    public boolean isComplete() {
        // A board of type DEP counts as complete. Without board data, the request's departure flag
        // decides.
        return stationTableData != null ? stationTableData.getType() == StationBoardType.DEP : requestParams.isDeparture();
    }

    @Override
    public RequestError getError() {
        return HciConverters.toRequestError(response, response.getSvcResultList().get(0).getError());
    }

    @Override
    public TalnolorStationTableRequestParams getRequestParams2() {
        return requestParams;
    }

    @Override
    public StationTableEntry get(int i) {
        return entries.get(i);
    }

    @Override
    public int getMessageCount() {
        return messages.size();
    }

    @Override
    public Message getMessage(int i) {
        return messages.get(i);
    }

    @Override
    public List<? extends MessageHolder> getChildMessageHolders() {
        // The board's stops hold the messages of each entry; the global messages are the table's own.
        return getStops();
    }

    public List getStops() {
        ArrayList locations = new ArrayList<>();
        // Adds one stop per entry from HafaslibUtils.entries(this), in that order.
        for (StationTableEntry entry : HafaslibUtils.entries(this)) {
            locations.add(entry.getStop());
        }
        return locations;
    }

}
