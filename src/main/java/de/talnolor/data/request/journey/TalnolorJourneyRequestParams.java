/*
 * Holds the parameters of a journey request and converts them to and from a flat string map.
 * deserializeFields lets the parent read its own keys first and then parses this class's keys.
 * serializeWithFlags writes a type marker, the parent's output, then the same key names. Several
 * getters add behaviour of their own: the journey name prefers trainName, and the product filter
 * always comes from the current configuration.
 */
package de.talnolor.data.request.journey;

import de.talnolor.app.SimpleConfig;
import de.talnolor.data.Connection;
import de.talnolor.data.GeoRect;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.ProductFilter;
import de.talnolor.data.json.TalnolorSerializerKt;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.proguard.Keep;

import java.util.Map;

public class TalnolorJourneyRequestParams extends TalnolorRequestParams {

    public GeoRect boundingBox;
    public int interval;
    public int intervalStep;
    public int maxTrains;
    public boolean rtOnly;
    /**
     * Default used when the map has no zugposmode key and when the no-argument constructor is
     * used.
     */
    public TalnolorDataTypes.ZugPosMode zugPosMode = TalnolorDataTypes.ZugPosMode.CALC_ONLY;
    public int radius;
    public String uicFilter;
    public boolean ignoreDate;
    public boolean ignoreTime;
    public Journey journeyFiltered;
    public Connection connectionFiltered;
    public String stationFilter;
    public String trainName;

    @Keep
    public TalnolorJourneyRequestParams(Map<String, String> params) {
        deserializeFields(params);
    }

    public TalnolorJourneyRequestParams() {
    }

    @Override
    public void deserializeFields(Map params) {
        super.deserializeFields(params);
        // The bounding box is built only when all four corner keys are present; if any one is
        // missing, the previous value (null for a new object) stays. Each value must be an integer
        // string, or parseInt throws NumberFormatException.
        if (params.get("boundingBox.lon1") != null && params.get("boundingBox.lat1") != null && params.get("boundingBox.lon2") != null && params.get("boundingBox.lat2") != null) {
            // Argument order is lat1, lon1, lat2, lon2. serializeWithFlags writes lat1 and lon1
            // from the lower latitude and left longitude, and lat2 and lon2 from the upper
            // latitude and right longitude.
            boundingBox = new GeoRect(
                    Integer.parseInt((String) params.get("boundingBox.lat1")),
                    Integer.parseInt((String) params.get("boundingBox.lon1")),
                    Integer.parseInt((String) params.get("boundingBox.lat2")),
                    Integer.parseInt((String) params.get("boundingBox.lon2"))
                    );
        }
        // Missing numeric keys leave the current value, which is 0 on a new object.
        if (params.get("interval") != null) {
            interval = Integer.parseInt((String) params.get("interval"));
        }
        if (params.get("intervalStep") != null) {
            intervalStep = Integer.parseInt((String) params.get("intervalStep"));
        }
        if (params.get("maxTrains") != null) {
            maxTrains = Integer.parseInt((String) params.get("maxTrains"));
        }
        // Only the exact string "1" means true. A missing key or any other value sets false, so
        // these flags are always overwritten.
        rtOnly = "1".equals(params.get("rtOnly"));
        if (params.get("zugposmode") != null) {
            // valueOf needs the exact enum constant name and throws IllegalArgumentException for
            // any other text.
            zugPosMode = TalnolorDataTypes.ZugPosMode.valueOf((String) params.get("zugposmode"));
        }
        if (params.get("radius") != null) {
            radius = Integer.parseInt((String) params.get("radius"));
        }
        // Always overwritten, so a missing key resets uicFilter to null; stationFilter and
        // trainName below behave the same way.
        uicFilter = (String) params.get("uicFilter");
        ignoreDate = "1".equals(params.get("ignoreDate"));
        ignoreTime = "1".equals(params.get("ignoreTime"));
        if (params.get("journeyFiltered") != null) {
            journeyFiltered = TalnolorSerializerKt.decodeJourney((String) params.get("journeyFiltered"));
        }
        if (params.get("connectionFiltered") != null) {
            connectionFiltered = TalnolorSerializerKt.decodeConnection((String) params.get("connectionFiltered"));
        }
        stationFilter = (String) params.get("stationFilter");
        trainName = (String) params.get("trainName");

    }

    @Override
    public String serializeWithFlags(int flags) {
        StringBuilder sb = new StringBuilder(2048);
        // The type marker 2 is written before the parent's fields, so it always leads the output.
        appendInt(sb, "type", 2);
        sb.append(super.serializeWithFlags(flags));
        if (boundingBox != null) {
            appendInt(sb, "boundingBox.lat1", boundingBox.getLowerLatitudeE6());
            appendInt(sb, "boundingBox.lon1", boundingBox.getLeftLongitudeE6());
            appendInt(sb, "boundingBox.lat2", boundingBox.getUpperLatitudeE6());
            appendInt(sb, "boundingBox.lon2", boundingBox.getRightLongitudeE6());
        }
        appendInt(sb, "interval", interval);
        appendInt(sb, "intervalStep", intervalStep);
        appendInt(sb, "maxTrains", maxTrains);
        appendBoolean(sb, "rtOnly", rtOnly);
        // zugPosMode must be non-null here because name() is called on it.
        appendString(sb, "zugposmode", zugPosMode.name());
        appendInt(sb, "radius", radius);
        appendString(sb, "uicFilter", uicFilter);
        appendBoolean(sb, "ignoreDate", ignoreDate);
        appendBoolean(sb, "ignoreTime", ignoreTime);
        // The filtered journey and connection are written only when set, encoded by the same
        // serializer whose decode functions deserializeFields uses.
        if (journeyFiltered != null) {
            appendString(sb, "journeyFiltered", TalnolorSerializerKt.encodeJourney(journeyFiltered));
        }
        if (connectionFiltered != null) {
            appendString(sb, "connectionFiltered", TalnolorSerializerKt.encodeConnection(connectionFiltered));
        }
        appendString(sb, "stationFilter", stationFilter);
        appendString(sb, "trainName", trainName);
        return sb.toString();
    }

    public GeoRect getBoundingBox() {
        return boundingBox;
    }

    public Connection getConnectionFiltered() {
        return connectionFiltered;
    }

    public int getInterval() {
        return interval;
    }

    public int getIntervalStep() {
        return intervalStep;
    }

    public Journey getJourneyFiltered() {
        return journeyFiltered;
    }

    public int getMaxTrains() {
        return maxTrains;
    }

    public int getRadius() {
        return radius;
    }

    public String getStationFilter() {
        return stationFilter;
    }

    public String getUicFilter() {
        return uicFilter;
    }

    public TalnolorDataTypes.ZugPosMode getZugPosMode() {
        return zugPosMode;
    }

    @Override
    public String getJourneyName() {
        // An explicit trainName replaces the parent's journey name; when trainName is null, the
        // parent's value is used.
        return trainName == null ? super.getJourneyName() : trainName;
    }

    public boolean getIgnoreDate() {
        return ignoreDate;
    }

    public boolean getIgnoreTime() {
        return ignoreTime;
    }

    /** The same flag as {@link #getIgnoreDate()}, as Kotlin's {@code params.isIgnoreDate} (JourneyLoader) reads it. */
    public boolean isIgnoreDate() {
        return ignoreDate;
    }

    /** The same flag as {@link #getIgnoreTime()}, as Kotlin's {@code params.isIgnoreTime} (JourneyLoader) reads it. */
    public boolean isIgnoreTime() {
        return ignoreTime;
    }

    public void setBoundingBox(GeoRect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public void setConnectionFiltered(Connection connectionFiltered) {
        this.connectionFiltered = connectionFiltered;
    }

    public void setIgnoreDate(boolean ignoreDate) {
        this.ignoreDate = ignoreDate;
    }

    public void setIgnoreTime(boolean ignoreTime) {
        this.ignoreTime = ignoreTime;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIntervalStep(int intervalStep) {
        this.intervalStep = intervalStep;
    }

    public void setJourneyFiltered(Journey journeyFiltered) {
        this.journeyFiltered = journeyFiltered;
    }

    public void setMaxTrains(int maxTrains) {
        this.maxTrains = maxTrains;
    }

    public void setStationFilter(String stationFilter) {
        this.stationFilter = stationFilter;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    @Override
    public ProductFilter getProductFilter() {
        // Ignores any filter held by the parent and always returns the current configuration's
        // all-product filter, so journey requests are not narrowed by product.
        return SimpleConfig.getCurrent().getAllProductFilter();
    }

    public void setUicFilter(String uicFilter) {
        this.uicFilter = uicFilter;
    }

    public void setZugPosMode(TalnolorDataTypes.ZugPosMode zugPosMode) {
        this.zugPosMode = zugPosMode;
    }
}
