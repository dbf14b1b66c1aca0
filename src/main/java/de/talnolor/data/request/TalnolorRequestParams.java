/*
 * Holds the shared state of a timetable request: start location, date, departure flag, products,
 * an optional journey with a reference stop, and typed options. serializeWithFlags writes this
 * state as "key=value" lines: a version line, then the locations from buildParams, the time, the
 * direction, the products, the journey and the options. Its flag bits drop or coarsen parts of
 * that text, and equals and hashCode compare the text itself. deserialize turns the text into a
 * map, picks a concrete subclass from "type" or "requestParamClass", and builds it through that
 * class's Map constructor; deserializeFields and deserializeOptions read such a map back into the
 * fields. Options are checked against the definitions that getOptionMap returns; only values that
 * differ from the default are stored, and a failed constraint hides an option. setOption fires the
 * option's triggers, while setOptionSilently does not.
 */
package de.talnolor.data.request;

import android.util.Log;

import de.talnolor.app.SimpleConfig;
import de.talnolor.data.Journey;
import de.talnolor.data.Location;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.ProductFilter;
import de.talnolor.data.ProductFilterKtxKt;
import de.talnolor.data.Stop;
import de.talnolor.data.json.TalnolorSerializerKt;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.data.request.journey.TalnolorJourneyRequestParams;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.model.RequestOptionConstraint;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.data.request.options.model.RequestOptionTrigger;
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams;
import de.talnolor.proxy.datetime.DateTimeData;
import de.talnolor.proxy.departure.DepartureData;
import de.talnolor.utils.ByteArrayTools;
import de.talnolor.utils.TalnolorProductsUtils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public abstract class TalnolorRequestParams implements DateTimeData, DepartureData {
    public MyCalendar date;

    public Location startLocation;

    public boolean departure;

    public String products;

    public Stop referenceStop;

    public Journey journey;

    /**
     * Sorted by name, so the options serialize in a stable order; it holds only values that differ
     * from the option's default, because setOptionValue removes any key that is set back to its
     * default.
     */
    public final Map options;

    public TalnolorRequestParams() {
        this(null, null, true);
    }

    /**
     * "type" takes priority: 0, 1 and 2 pick the connection, station-table and journey classes,
     * while any other number falls through to "requestParamClass". A "type" that is not a number
     * throws NumberFormatException here, and an unknown class name yields null.
     */
    public static Class getParamsClass(Map map) {
        if (map.get("type") != null) {
            int type = Integer.parseInt((String) map.get("type"));
            if (type == 0) {
                return TalnolorConnectionRequestParams.class;
            }
            if (type == 1) {
                return TalnolorStationTableRequestParams.class;
            }
            if (type == 2) {
                return TalnolorJourneyRequestParams.class;
            }
        }
        if (map.get("requestParamClass") != null) {
            try {
                return Class.forName((String) map.get("requestParamClass"));
            } catch (ClassNotFoundException e) {
            }
        }
        return null;
    }

    public static TalnolorRequestParams deserializeAs(Class paramsType, String serialized) {
        if (serialized == null) {
            return null;
        }
        Map map = ByteArrayTools.stringToMap(serialized);
        Class paramsClass = getParamsClass(map);
        // The chosen class must be a subtype of paramsType and must have a public constructor that
        // takes a Map; any failure to build it, including an exception thrown by that constructor,
        // is logged and turned into null.
        if (paramsClass != null && paramsType.isAssignableFrom(paramsClass)) {
            try {
                return (TalnolorRequestParams) paramsClass.getConstructor(Map.class).newInstance(map);
            } catch (Exception e) {
                Log.e("RequestParams", "Cannot deserialize request params", e);
                return null;
            }
        }
        return null;
    }

    public static TalnolorRequestParams deserialize(String str) {
        return deserializeAs(TalnolorRequestParams.class, str);
    }

    public void appendBoolean(StringBuilder builder, String str, boolean z) {
        // Writes "1" or "0", matching deserializeFields, which treats only "1" as true.
        appendString(builder, str, z ? "1" : "0");
    }

    public void appendInt(StringBuilder builder, String str, int value) {
        appendString(builder, str, Integer.toString(value));
    }

    public void appendString(StringBuilder builder, String str, String value) {
        // A null value writes no line at all, so the key is simply absent when the text is read
        // back.
        if (value != null) {
            builder.append(str);
            builder.append("=");
            builder.append(value);
            builder.append("\n");
        }
    }

    public final boolean checkConstraint(RequestOption requestOption) {
        RequestOptionConstraint constraint = requestOption.getConstraint();
        if (constraint == null) {
            return true;
        }
        // The constraint refers to another option, which is read with its default filled in and
        // its own constraint applied, so constraints can chain; a missing value fails the
        // constraint.
        Object option = getOption(constraint.getOption());
        if (option == null) {
            return false;
        }
        return option.equals(constraint.getValue());
    }

    public RequestOptionMap getOptionMap() {
        // Defines no options here, so every set is ignored and every option read gives null unless
        // a subclass returns definitions.
        return new RequestOptionMap();
    }

    public abstract ProductFilter getProductFilter();

    public int getProductMask() {
        return ProductFilterKtxKt.combinedFlags(getProductFilter());
    }

    public int getVersion(Map map) {
        // A map without "version" counts as version 0, so very old data gets every legacy
        // conversion (the requestTime offset and the bicycleCarriageNoWalk mapping).
        return map.get("version") != null ? Integer.parseInt((String) map.get("version")) : 0;
    }

    public void setOptionSilently(String str, Object obj) {
        setOptionValue(str, obj, false);
    }

    public TalnolorRequestParams(Location location, MyCalendar myCalendar, boolean z) {
        this.referenceStop = null;
        this.journey = null;
        this.options = new TreeMap();
        this.products = "";
        this.date = null;
        this.startLocation = location;
        // The date is copied, so later changes to the caller's calendar do not affect it; a null
        // date stays null only while REQUEST_NOW_SETS_NOW_MODE is true (true is the fallback
        // passed to getBoolean), and otherwise it becomes a fresh MyCalendar.
        if (myCalendar != null) {
            this.date = new MyCalendar(myCalendar);
        } else if (!SimpleConfig.getCurrent().getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) {
            this.date = new MyCalendar();
        }
        this.departure = z;
    }

    public final void appendOptions(StringBuilder builder) {
        TreeMap treeMap = new TreeMap(this.options);
        // Works on a copy so that serializing never changes the stored options; an option whose
        // constraint fails is left out of the text even if a value is stored for it.
        for (String name : getOptionMap().getConstrainedOptions()) {
            if (!isOptionSet(name)) {
                treeMap.remove(name);
            }
        }
        // Options marked as persisting their default are always written, so their current default
        // is recorded even when the user never changed the value.
        for (String name : getOptionMap().getPersistDefaultOptions()) {
            if (!treeMap.containsKey(name)) {
                treeMap.put(name, getOptionMap().get(name).getDefaultValue());
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            // The prefix records the value's type for deserializeOptions: Integer gives "I>",
            // Boolean gives "B>", and any other type is written with toString under "S>", so it
            // comes back as a String.
            char typeChar = 'S';
            if (entry.getValue() instanceof Integer) {
                typeChar = 'I';
            } else if (entry.getValue() instanceof Boolean) {
                typeChar = 'B';
            }
            builder.append(typeChar).append('>').append((String) entry.getKey()).append("=").append(entry.getValue()).append("\n");
        }
    }

    public void setDateOrNow(MyCalendar myCalendar, boolean z) {
        // Keeps the given calendar (even null) when it is non-null, when z is set, or when
        // REQUEST_NOW_SETS_NOW_MODE is true; only a null date with the other two false becomes the
        // current time.
        if (myCalendar != null || z || SimpleConfig.getCurrent().getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) {
            this.date = myCalendar;
        } else {
            this.date = new MyCalendar();
        }
    }

    public void deserializeFields(Map map) {
        // An empty stored location is skipped rather than parsed, so the field keeps its earlier
        // value.
        if (!(map.get("startLocation") == null || "".equals(map.get("startLocation")))) {
            this.startLocation = Location.deserialize((String) map.get("startLocation"));
        }
        if (map.get("bdepart") != null) {
            this.departure = Integer.parseInt((String) map.get("bdepart")) == 1;
        }
        if (map.get("requestTime") != null) {
            this.date = new MyCalendar();
            long parseLong = Long.parseLong((String) map.get("requestTime"));
            // format versions up to 4 stored the time shifted by the offset
            if (getVersion(map) <= 4) {
                parseLong -= this.date.getOffsetMillis(parseLong);
            }
            this.date.setTimeMillis(parseLong);
        }
        if (map.get("productsField") != null) {
            // The value must parse as a binary int; an empty value or one longer than 31 digits
            // throws, is ignored, and leaves products as it was. Serialization writes an empty
            // value when products matches the filter's own set.
            try {
                Integer.parseInt((String) map.get("productsField"), 2);
                this.products = (String) map.get("productsField");
            } catch (Throwable e) {
            }
        }
        // The journey and reference stop are restored only as a pair, matching serializeWithFlags,
        // which writes them only when both are set.
        if (!(map.get("journey") == null || map.get("referenceStop") == null)) {
            this.journey = TalnolorSerializerKt.decodeJourney((String) map.get("journey"));
            this.referenceStop = TalnolorSerializerKt.decodeStop((String) map.get("referenceStop"));
        }
        deserializeOptions(map);
    }

    @Override
    public boolean equals(Object obj) {
        // Equal exactly when the full serialized texts match, so the date, direction, products,
        // journey and options (with defaults that persist) all take part; hashCode uses the same
        // text.
        return (obj instanceof TalnolorRequestParams) && serialize().equals(((TalnolorRequestParams) obj).serialize());
    }

    public boolean equalsSerialized(Object obj, int flags) {
        // Lets callers compare while ignoring parts of the state: for example, flag 1 compares
        // only the time of day, and flag 256 ignores the start location.
        return (obj instanceof TalnolorRequestParams) && serializeWithFlags(flags).equals(((TalnolorRequestParams) obj).serializeWithFlags(flags));
    }

    public final Map getAllParams() {
        return buildParams(0);
    }

    public MyCalendar getArriveCalendar() {
        Journey journey = this.journey;
        MyCalendar calendar = null;
        if (journey != null && this.referenceStop != null) {
            MyCalendar stopsDate = journey.getStops().getDate();
            if (this.referenceStop.getDepartureTime() != -1 && stopsDate != null) {
                calendar = stopsDate.copyWithDayCode(this.referenceStop.getDepartureTime());
            }
        }
        return calendar;
    }

    public Map buildParams(int flags) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Flag 256 leaves the start location out. The map keeps insertion order, so the locations
        // serialize in a fixed order. Every value must be a Location, because serializeWithFlags
        // and isAllFavorable cast the values to Location.
        if ((flags & 256) == 0) {
            Location location = this.startLocation;
            if (location != null) {
                linkedHashMap.put("startLocation", getStartLocation());
            }
        }
        return linkedHashMap;
    }

    @Override
    public MyCalendar getDate() {
        return this.date;
    }

    public MyCalendar getDepartCalendar() {
        Journey journey = this.journey;
        MyCalendar calendar = null;
        if (journey != null && this.referenceStop != null) {
            MyCalendar stopsDate = journey.getStops().getDate();
            if (this.referenceStop.getArrivalTime() != -1 && stopsDate != null) {
                calendar = stopsDate.copyWithDayCode(this.referenceStop.getArrivalTime());
            }
        }
        return calendar;
    }

    public String getJourneyData() {
        Journey journey = this.journey;
        if (journey == null || journey.getHandle() == null) {
            return null;
        }
        return this.journey.getHandle().getData();
    }

    public String getJourneyName() {
        Journey journey = this.journey;
        if (journey != null) {
            return journey.getProduct().getName();
        }
        return null;
    }

    public Journey getJourney() {
        return this.journey;
    }

    public String getProducts() {
        String str = this.products;
        // An empty or null products string means no explicit choice, so the set is derived from
        // the product filter's mask; setProducts never stores an empty value, and clearProducts
        // returns to this fallback.
        if (str == null || str.isEmpty()) {
            return TalnolorProductsUtils.getProductSetAsString(getProductMask());
        }
        return this.products;
    }

    public Object getOptionRaw(String str) {
        // Gives only the stored override, never the default, so null means the option is unset,
        // unknown, or hidden by its constraint.
        return getOptionValue(str, false);
    }

    public Stop getReferenceStop() {
        return this.referenceStop;
    }

    public Location getStartLocation() {
        return this.startLocation;
    }

    @Override
    public boolean isFavorite() {
        return this.departure;
    }

    public boolean isOptionTrue(String str) {
        // The option must hold a Boolean, because its value is cast; an unknown or hidden option
        // gives false.
        Boolean bool = (Boolean) getOption(str);
        return bool != null && bool.booleanValue();
    }

    @Override
    public void setFavorite(boolean z) {
        this.departure = z;
    }

    /** Whether the request asks for departures (false: arrivals); the same flag DepartureData calls favorite. */
    public boolean isDeparture() {
        return this.departure;
    }

    public void setDeparture(boolean departure) {
        this.departure = departure;
    }

    public void setJourney(Journey journey) {
        this.journey = journey;
    }

    public void setJourneyWithFirstStop(Journey journey) {
        this.journey = journey;
        // The journey's stops must not be empty, since the first one becomes the reference stop.
        this.referenceStop = journey.getStops().get(0);
    }

    public void setProducts(String str) {
        // Null and empty strings are ignored rather than stored; clearProducts is how the field is
        // emptied.
        if (str != null && !str.isEmpty()) {
            this.products = str;
        }
    }

    public void setStartLocation(Location location) {
        this.startLocation = location;
    }

    @Override
    public int hashCode() {
        return hashCodeFor(0);
    }

    public int hashCodeFor(int flags) {
        return serializeWithFlags(flags).hashCode();
    }

    public void applyStartLocation(Map map) {
        // A key that is present but mapped to null clears the start location; an absent key leaves
        // it unchanged.
        if (map.containsKey("startLocation")) {
            setStartLocation((Location) map.get("startLocation"));
        }
    }

    public void clearJourney() {
        this.journey = null;
        this.referenceStop = null;
    }

    public void clearProducts() {
        this.products = "";
    }

    public final void deserializeOptions(Map map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            // Every key is cut after its two-character type prefix; keys without "S>", "I>" or
            // "B>" (such as "version" or "bdepart") match no branch and are skipped. A malformed
            // "I>" value throws NumberFormatException out of this method.
            String name = ((String) entry.getKey()).substring(2);
            String value = (String) entry.getValue();
            if (!handleLegacyOption(key, value, getVersion(map))) {
                if (key.startsWith("S>")) {
                    // Set silently, so restoring saved options does not fire triggers that could
                    // overwrite other restored values.
                    setOptionSilently(name, value);
                } else if (key.startsWith("I>")) {
                    setOptionSilently(name, Integer.parseInt(value));
                } else if (key.startsWith("B>")) {
                    setOptionSilently(name, Boolean.parseBoolean(value));
                }
            }
        }
    }

    public final String serialize() {
        return serializeWithFlags(0);
    }

    /**
     * The params as JSON: one member per line of serialize() ("version", the locations, requestTime,
     * the options, ...), in that order; the Map constructor of the concrete class reads them back.
     * The connection-option profiles keep their params in this form.
     */
    public JSONObject toJson() {
        return new JSONObject(ByteArrayTools.stringToMap(serialize()));
    }

    @Override
    public void setDate(MyCalendar myCalendar) {
        setDateOrNow(myCalendar, false);
    }

    public void setJourneyAndStop(Journey journey, Stop stop) {
        this.journey = journey;
        this.referenceStop = stop;
    }

    public void setOption(String str, Object obj) {
        setOptionValue(str, obj, true);
    }

    public String serializeWithFlags(int flags) {
        StringBuilder builder = new StringBuilder();
        builder.append("version=");
        builder.append(5);
        builder.append("\n");
        for (Map.Entry entry : (Set<Map.Entry>) buildParams(flags).entrySet()) {
            // Flag 128 is passed to Location.serialize as its boolean argument.
            String serialize = ((Location) entry.getValue()).serialize((flags & 128) != 0);
            builder.append((String) entry.getKey());
            builder.append("=");
            builder.append(serialize);
            builder.append("\n");
        }
        // Flag 512 keeps only the version and location lines.
        if ((flags & 512) != 512) {
            // The time is dropped only when both bit 0 and bit 1 are set; bit 0 alone keeps the
            // time of day, for example 90,061,000 ms becomes 1,501 minutes, then 61 after the
            // modulo, written as 3,660,000.
            if ((flags & 3) != 3) {
                MyCalendar myCalendar = this.date;
                if (myCalendar != null) {
                    long timeMillis = myCalendar.getTimeMillis();
                    // keep only the time of day in whole minutes
                    if ((flags & 1) != 0) {
                        timeMillis = ((timeMillis / 60000) % 1440) * 60000;
                    }
                    builder.append("requestTime");
                    builder.append("=");
                    builder.append(timeMillis);
                    builder.append("\n");
                }
            }
            // Flag 4 leaves out the direction, and flag 32 leaves out the products.
            if ((flags & 4) == 0) {
                appendBoolean(builder, "bdepart", this.departure);
            }
            if ((flags & 32) == 0 && this.products != null) {
                StringBuilder productsBuilder = new StringBuilder();
                productsBuilder.append("productsField");
                productsBuilder.append("=");
                // Products equal to the set derived from the filter mask are written empty, so the
                // stored text does not depend on that derived value; reading it back leaves
                // products empty, which falls back to the mask again.
                productsBuilder.append(this.products.equals(TalnolorProductsUtils.getProductSetAsString(getProductMask())) ? "" : this.products);
                productsBuilder.append("\n");
                builder.append(productsBuilder.toString());
            }
            if (!(this.journey == null || this.referenceStop == null)) {
                builder.append("journey");
                builder.append("=");
                builder.append(TalnolorSerializerKt.encodeJourney(this.journey));
                builder.append("\n");
                builder.append("referenceStop");
                builder.append("=");
                builder.append(TalnolorSerializerKt.encodeStop(this.referenceStop));
                builder.append("\n");
            }
            appendOptions(builder);
        }
        return builder.toString();
    }

    public final Object getOptionValue(String str, boolean z) {
        // The option must be defined by getOptionMap and pass its constraint; otherwise the result
        // is null even if a value is stored under that name.
        RequestOption option = getOptionMap().get(str);
        if (option == null || !checkConstraint(option)) {
            return null;
        }
        Object obj = this.options.get(str);
        // With z false, or when a value is stored, the stored value is returned; only a missing
        // value with z true falls back to the default.
        if (obj != null || !z) {
            return obj;
        }
        return option.getDefaultValue();
    }

    // maps the old bicycleCarriageNoWalk option of format versions up to 3
    public final boolean handleLegacyOption(String str, String value, int version) {
        if (version > 3 || !"B>bicycleCarriageNoWalk".equals(str)) {
            return false;
        }
        setOptionSilently("bicycleCarriage", Boolean.parseBoolean(value));
        return true;
    }

    /**
     * Sets every option back to its default.
     */
    public void resetOptions() {
        this.options.clear();
    }

    public void removeOption(String str) {
        this.options.remove(str);
    }

    public final void setOptionValue(String str, Object obj, boolean z) {
        RequestOption option = getOptionMap().get(str);
        // The value is compared with the current effective value (stored or default), and if they
        // are equal nothing is stored and no trigger fires. For example, with a default of false,
        // setting true stores true, and setting false afterwards removes the key.
        if (option != null && option.checkValue(obj)) {
            // The new value is compared by calling obj.equals, so obj must not be null by the time
            // checkValue has passed.
            Object currentValue = getOption(str);
            if (!obj.equals(currentValue)) {
                if (option.getDefaultValue() == null || !option.getDefaultValue().equals(obj)) {
                    this.options.put(str, obj);
                } else {
                    this.options.remove(str);
                }
                // Only setOption passes true here, so setOptionSilently changes a value without
                // firing its triggers.
                if (z) {
                    triggerOptions(str);
                }
            }
        }
    }

    public final void triggerOptions(String str) {
        List<RequestOptionTrigger> trigger;
        // A hidden option fires nothing. Each trigger whose value equals the option's current
        // value sets its target through setOption, so the target's own triggers fire in turn; a
        // target that is hidden or already holds the value is skipped.
        if (isOptionSet(str)) {
            RequestOption option = getOptionMap().get(str);
            Object currentValue = getOption(str);
            if (option != null && (trigger = option.getTrigger()) != null) {
                for (RequestOptionTrigger next : trigger) {
                    if (next.getTriggerValue().equals(currentValue)) {
                        String targetOption = next.getOption();
                        Object value = next.getValue();
                        if (isOptionSet(targetOption) && !value.equals(getOption(targetOption))) {
                            setOption(targetOption, value);
                        }
                    }
                }
            }
        }
    }

    public Object getOption(String str) {
        return getOptionValue(str, true);
    }

    /**
     * True when the option is defined and its constraint holds, whether or not a value is stored;
     * appendOptions and triggerOptions rely on this to skip hidden options.
     */
    public boolean isOptionSet(String str) {
        RequestOption option = getOptionMap().get(str);
        return option != null && checkConstraint(option);
    }

    public boolean isAllFavorable() {
        // Every location from buildParams must resolve, through getMainMastOrThis, to a favorable
        // location; with no locations, for example no start location, the result is true.
        for (Location location : (Collection<Location>) getAllParams().values()) {
            if (!location.getMainMastOrThis().isFavorable()) {
                return false;
            }
        }
        return true;
    }
}
