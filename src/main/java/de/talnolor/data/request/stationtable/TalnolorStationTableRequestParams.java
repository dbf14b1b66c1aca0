/*
 * Request parameters for a station board, adding possible destinations, a mast filter flag and a
 * board URL to the base request parameters. The values travel in two flat forms: text of
 * "key=value" lines from serializeWithFlags read back through deserializeFields, and a map of
 * objects from buildParams read back through applyStartLocation. In both forms destinations use
 * the indexed keys possibleDestinations0, possibleDestinations1 and so on. The copy constructor
 * goes through the text form.
 */
package de.talnolor.data.request.stationtable;

import de.talnolor.app.SimpleConfig;
import de.talnolor.data.Location;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.ProductFilter;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.proguard.Keep;
import de.talnolor.utils.ByteArrayTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class TalnolorStationTableRequestParams extends TalnolorRequestParams {
    public String stationBoardUrl;
    /**
     * Starts empty rather than null; deserializeFields replaces it only when at least one indexed
     * key is present.
     */
    public Location[] possibleDestinations = new Location[0];
    public boolean filterMasts;
    /**
     * The request for the feeder and fetcher lines of the board (LOCATIONINFO_SHOW_FEEDER_AND_FETCHER); this
     * version's requests carry none: nothing sets it.
     */
    public TalnolorRequestParams mceRequestParams;

    public TalnolorStationTableRequestParams() {
        super();
    }

    public TalnolorStationTableRequestParams(final Location location, final MyCalendar time, final boolean departure) {
        super(location, time, departure);
    }

    /**
     * Copies by serializing to text and parsing it back, so the copy holds only what that text
     * carries.
     */
    public TalnolorStationTableRequestParams(TalnolorStationTableRequestParams params) {
        this(ByteArrayTools.stringToMap(params.serialize()));
    }

    @Keep
    public TalnolorStationTableRequestParams(Map<String, String> data) {
        deserializeFields(data);
    }

    /**
     * Ignores any filter held by the base class and returns the current config's default filter.
     */
    @Override
    public ProductFilter getProductFilter() {
        return SimpleConfig.getCurrent().getDefaultProductFilter();
    }

    @Override
    public void deserializeFields(Map data) {
        super.deserializeFields(data);
        // The vector's size is the next index to look up, so reading stops at the first missing
        // index. Example: keys 0, 1 and 3 give two destinations.
        Vector pd = new Vector();
        while (data.containsKey("possibleDestinations" + pd.size())) {
            pd.addElement(Location.deserialize(((String) data.get("possibleDestinations" + pd.size()))));
        }
        if (pd.size() > 0) {
            possibleDestinations = new Location[pd.size()];
            pd.copyInto(possibleDestinations);
        }
        if (data.containsKey("filterMasts")) {
            // Only the exact value "1" sets the flag; any other value clears it, and a missing key
            // leaves it unchanged.
            filterMasts = ("1").equals(data.get("filterMasts"));
        }
        // Tests for null rather than presence, so a key mapped to null keeps the current URL.
        if (data.get("stboardurl") != null) {
            stationBoardUrl = (String) data.get("stboardurl");
        }
    }

    @Override
    public String serializeWithFlags(int additionalFlags) {
        StringBuilder result = new StringBuilder(2 << 10);
        // The type line comes before the base class's lines.
        result.append("type=").append(1).append("\n");
        result.append(super.serializeWithFlags(additionalFlags));
        // Written only when true, which round-trips because deserializeFields leaves the default
        // false when the key is missing.
        if (filterMasts) {
            result.append("filterMasts=1").append("\n");
        }
        if (stationBoardUrl != null) {
            result.append("stboardurl=").append(stationBoardUrl).append("\n");
        }
        return result.toString();
    }

    /**
     * Unlike deserializeFields, the map here already holds Location objects, and the array is
     * always replaced, with an empty one when possibleDestinations0 is missing.
     */
    @Override
    public void applyStartLocation(Map parts) {
        super.applyStartLocation(parts);

        List<Location> destinationList = new ArrayList<>();
        int count = 0;
        while (parts.containsKey("possibleDestinations" + count)) {
            destinationList.add((Location) parts.get("possibleDestinations" + count));
            count++;
        }
        possibleDestinations = destinationList.toArray(new Location[0]);
    }

    public Location[] getPossibleDestinations() {
        return possibleDestinations;
    }

    public void setPossibleDestinations(Location[] possibleDestinations) {
        this.possibleDestinations = possibleDestinations;
    }

    /**
     * Asks for the board of the stop a scanned QR code names: the code becomes the start location's id.
     */
    public void setQrCode(String qrCode) {
        // Keeps the other fields of the current start location; without one, a blank Location gets
        // the code as its id.
        Location start = getStartLocation();
        setStartLocation(new Location.Builder(start != null ? start : new Location()).setRemoteId(qrCode).build());
    }

    public String getStationBoardUrl() {
        return stationBoardUrl;
    }

    public void setStationBoardUrl(String stationBoardUrl) {
        this.stationBoardUrl = stationBoardUrl;
    }

    public boolean isFilterMasts() {
        return filterMasts;
    }

    @Override
    public Map buildParams(int flags) {
        Map<String, Object> params = super.buildParams(flags);
        // When bit 0x400 is set in flags, destinations are left out of the map.
        if ((flags & 0x400) == 0) {
            if (possibleDestinations != null) {
                for (int i = 0; i < possibleDestinations.length; i++) {
                    // Null entries are skipped but the index still advances. Example: [A, null, C]
                    // gives keys 0 and 2, and applyStartLocation on that map reads only A.
                    if (possibleDestinations[i] != null) {
                        params.put("possibleDestinations" + i, possibleDestinations[i]);
                    }
                }
            }
        }
        return params;
    }
}
