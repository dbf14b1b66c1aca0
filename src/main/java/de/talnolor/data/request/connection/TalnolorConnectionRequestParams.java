/*
 * Holds the parameters of a connection search on top of those of its base class. These include the
 * target, fixed-size via and anti-via slots with a duration per via, preferred start and target
 * stations, change limits, line and push filters, and the variant, sot and period settings.
 * serializeWithFlags writes the fields as key=value lines and deserializeFields reads a string map
 * back; bits of a formatting code leave whole groups out. buildParams and applyStartLocation
 * exchange the location fields as Location objects under the same keys. Copies are made by
 * serializing and reading back, so a copy has only what was written, and slot counts come from the
 * current configuration.
 */
package de.talnolor.data.request.connection;

import android.text.TextUtils;
import android.util.Log;

import de.talnolor.app.SimpleConfig;
import de.talnolor.data.Connection;
import de.talnolor.data.Location;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.ProductFilter;
import de.talnolor.data.PushJourneyFilter;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.proguard.Keep;
import de.talnolor.utils.ByteArrayTools;
import de.talnolor.utils.GeoUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TalnolorConnectionRequestParams extends TalnolorRequestParams {

    /**
     * Read once when the class loads. deserializeFields sizes vias to this, and setVias fills
     * at most this many slots.
     */
    public static final int defaultViaCount = SimpleConfig.getCurrent().getMaxVias();

    public Location targetLocation;
    public Location[] vias;
    public int[] viaDurations;
    public Location[] antiVias;
    /**
     * Both change limits start at -1 as their unset value.
     */
    public int minChanges = -1;
    public int maxChanges = -1;
    /**
     * Starts as an immutable empty list. deserializeFields and applyStartLocation replace it with
     * a new list, and reverse swaps it with preferredTargets.
     */
    public List preferredStarts = Collections.emptyList();
    public List preferredTargets = Collections.emptyList();
    /**
     * Never replaced, only appended to by deserializeFields; serializeWithFlags writes its entries
     * as definedFilter.N keys.
     */
    public final List definedFilters = new ArrayList();
    public String[] journeyFilterLines;
    public boolean journeyFilterLinesInclude = true;
    public String requestVariant;
    public String vnParameter;
    public boolean sotRequest;
    public String contextId;
    /**
     * Boxed so it can be null besides true and false; it starts null while withPrices starts TRUE.
     */
    public Boolean useAlternative = null;
    public Boolean withPrices = Boolean.TRUE;
    public List pushJourneyFilters = null;
    public REQUEST_TYPE requestType = REQUEST_TYPE.NORMAL;
    public int period = 0;
    public int connectionCountBefore = -1;
    public int connectionCountAfter = -1;
    public boolean includeEarlier = true;
    public boolean includeLater = true;
    /**
     * Read once at class load with 0 as the default. It caps how many prefS. and prefT. keys are
     * read back, so at 0 none are read.
     */
    public static final int maxPreferredStations = SimpleConfig.getCurrent().getInt("LOCATION_MAX_PREFERRED_STATIONS", 0);

    /**
     * The duration of the connection found for this request (hours * 100 + minutes, as a connection's duration);
     * -1 while none is known.
     */
    public int duration = -1;

    /**
     * Defaults to a departure search.
     */
    public TalnolorConnectionRequestParams(Location source, Location target, MyCalendar starttime) {
        this(source, target, starttime, true);
    }

    /**
     * The via and anti-via slot counts come from the current configuration.
     */
    public TalnolorConnectionRequestParams(Location source, Location target, MyCalendar starttime, boolean departure) {
        this(source, target, starttime, departure, defaultViaCount, SimpleConfig.getCurrent().getMaxAntiVias());
    }

    /**
     * The arrays are created empty at the given sizes; viaDurations has one entry per via slot,
     * each starting at 0.
     */
    public TalnolorConnectionRequestParams(Location source, Location target, MyCalendar starttime, boolean departure, int viaCount, int antiViaCount) {
        super(source, starttime, departure);
        targetLocation = target;
        vias = new Location[viaCount];
        viaDurations = new int[viaCount];
        antiVias = new Location[antiViaCount];
    }

    /**
     * Uses the caller's array as the via slots, so getViaCount then returns its length, and gives
     * it fresh zero durations.
     */
    public TalnolorConnectionRequestParams(Location source, Location target, Location[] vias, MyCalendar starttime) {
        this(source, target, starttime, true);
        this.vias = vias;
        this.viaDurations = new int[vias.length];
    }

    public TalnolorConnectionRequestParams(TalnolorConnectionRequestParams copy) {
        this(copy, 0);
    }

    /**
     * Copies by writing the source out with the given formatting code and reading the text back.
     * Anything that code leaves out is absent from the copy, and the via and anti-via arrays are
     * resized to the configured counts.
     */
    public TalnolorConnectionRequestParams(TalnolorConnectionRequestParams copy, int flags) {
        this(ByteArrayTools.stringToMap(copy.serializeWithFlags(flags)));
    }

    @Keep
    public TalnolorConnectionRequestParams(Map<String, String> args) {
        // Field initializers have already run, so keys missing from the map leave those defaults
        // in place.
        deserializeFields(args);
    }

    /**
     * Start and target stay null; the start time is read from the string, which is also kept as
     * the vn parameter.
     */
    public static TalnolorConnectionRequestParams fromConnectionString(String str) {
        TalnolorConnectionRequestParams params = new TalnolorConnectionRequestParams(null, null, parseStartTime(str));
        params.setVnParameter(str);
        return params;
    }

    /**
     * Start, target and start time are null; only the context id is set.
     */
    public static TalnolorConnectionRequestParams fromContext(String context) {
        TalnolorConnectionRequestParams params = new TalnolorConnectionRequestParams(null, null, null);
        params.setContextId(context);
        return params;
    }

    public boolean isSotRequest() {
        return sotRequest;
    }

    public void setSotRequest(boolean sotRequest) {
        this.sotRequest = sotRequest;
    }

    /**
     * Each segment between § separators is split on $. The first segment whose fourth field has at
     * least 12 characters decides the result, read as four digits of year, then two each for
     * month, day, hour and minute. All parsing happens before any setField, so an unparsable field
     * logs an error and returns a calendar with none of these fields taken from the string. The
     * method returns null when no segment qualifies.
     */
    public static MyCalendar parseStartTime(String vniString) {
        for (String stelle : ByteArrayTools.toArray(vniString, Character.toString('§'))) {
            MyCalendar calendar = new MyCalendar();
            String[] values = ByteArrayTools.toArray(stelle, "$");
            if (values.length >= 4) {
                String start = values[3];
                if (!TextUtils.isEmpty(start) && start.length() >= 12) {
                    try {
                        int year = Integer.parseInt(start.substring(0, 4));
                        int month = Integer.parseInt(start.substring(4, 6));
                        int day = Integer.parseInt(start.substring(6, 8));
                        int hour = Integer.parseInt(start.substring(8, 10));
                        int minute = Integer.parseInt(start.substring(10, 12));
                        calendar.setField(Calendar.YEAR, year);
                        calendar.setField(Calendar.MONTH, month);
                        calendar.setField(Calendar.DAY_OF_MONTH, day);
                        calendar.setField(Calendar.HOUR_OF_DAY, hour);
                        calendar.setField(Calendar.MINUTE, minute);
                    } catch (NumberFormatException e) {
                        Log.e("Recon", "Unable to reconstruct starttime. Invalid timestamp: " + start, e);
                    }
                    return calendar;
                }
            }
        }
        return null;
    }

    /**
     * Creates a copy of the given params as sot request for the given connection.
     */
    public static TalnolorConnectionRequestParams createForConnection(TalnolorConnectionRequestParams base, Connection con) {
        // Copies base through serialize and deserializeAs before marking the copy, so base itself
        // is unchanged.
        TalnolorConnectionRequestParams sot = (TalnolorConnectionRequestParams) TalnolorRequestParams.deserializeAs(TalnolorConnectionRequestParams.class, base.serialize());
        sot.setSotRequest(true);
        sot.setVnParameter(con.getReconstructionKey());
        return sot;
    }

    /**
     * One backward pass moves each filled slot into an empty slot right before it, and its
     * duration moves with it. Example: [A, null, null, B] becomes [A, null, B, null] at i = 3 and
     * then [A, B, null, null] at i = 2.
     */
    public void compactVias() {
        for (int i = getViaCount() - 1; i > 0; i--) {
            if (vias[i] != null && vias[i - 1] == null) {
                vias[i - 1] = vias[i];
                vias[i] = null;
                viaDurations[i - 1] = viaDurations[i];
                viaDurations[i] = 0;
            }
        }
        // Anti-vias are shifted the same way, without durations.
        for (int i = getAntiViaCount() - 1; i > 0; i--) {
            if (antiVias[i] != null && antiVias[i - 1] == null) {
                antiVias[i - 1] = antiVias[i];
                antiVias[i] = null;
            }
        }
    }

    /**
     * Empties the slots but keeps the array size, so getAntiViaCount is unchanged.
     */
    public void clearAntiVias() {
        for (int i = 0; i < getAntiViaCount(); i++) {
            antiVias[i] = null;
        }
    }

    public void resetJourneyFilter() {
        journeyFilterLines = null;
        journeyFilterLinesInclude = true;
    }

    /**
     * Each duration is reset together with its via; the slot count stays.
     */
    public void clearVias() {
        for (int i = 0; i < getViaCount(); i++) {
            vias[i] = null;
            viaDurations[i] = 0;
        }
    }

    /**
     * i must be below getAntiViaCount, or the array access throws.
     */
    public void setAntiVia(int i, Location via) {
        antiVias[i] = via;
    }

    @Override
    public void deserializeFields(Map m) {
        super.deserializeFields(m);
        // The arrays are always resized to the configured counts, whatever size they had before.
        // Keys whose index is at or past those counts are ignored.
        vias = new Location[defaultViaCount];
        viaDurations = new int[defaultViaCount];
        antiVias = new Location[SimpleConfig.getCurrent().getMaxAntiVias()];
        // Zielort
        if (m.get("targetLocation") != null && !"".equals(m.get("targetLocation"))) {
            targetLocation = Location.deserialize((String) m.get("targetLocation"));
        }
        // Via-Orte
        for (int i = 0; i < vias.length; i++) {
            // An empty value counts as no via. A duration is read whether or not its via is
            // present, and a non-numeric one makes parseInt throw NumberFormatException.
            if (m.containsKey("viaLocation." + i) && !"".equals(m.get("viaLocation." + i))) {
                vias[i] = Location.deserialize((String) m.get("viaLocation." + i));
            }
            // Umsteigezeit für Via-Orte
            if (m.containsKey("viaDuration." + i)) {
                viaDurations[i] = Integer.parseInt((String) m.get("viaDuration." + i));
            }
        }
        // Anti-Via-Orte
        for (int i = 0; i < antiVias.length; i++) {
            if (m.containsKey("antiViaLocation." + i) && !"".equals(m.get("antiViaLocation." + i))) {
                antiVias[i] = Location.deserialize((String) m.get("antiViaLocation." + i));
            }
        }
        // Preferred stations are read from consecutive indexes starting at 0, up to
        // maxPreferredStations, and always replace the previous lists.
        preferredStarts = new ArrayList();
        for (String s : (List<String>) readPreferredLocations(m, "prefS.", maxPreferredStations)) {
            preferredStarts.add(Location.deserialize(s));
        }
        preferredTargets = new ArrayList();
        for (String s : (List<String>) readPreferredLocations(m, "prefT.", maxPreferredStations)) {
            preferredTargets.add(Location.deserialize(s));
        }
        // Defined Filters
        int i = 0;
        // Filters are appended to the existing list and read from index 0 until the first missing
        // index.
        while (m.containsKey("definedFilter." + i)) {
            definedFilters.add(m.get("definedFilter." + i));
            i++;
        }
        // alternate request variant
        if (m.get("requestVariant") != null) {
            requestVariant = (String) m.get("requestVariant");
            if ("DEFAULT".equals(requestVariant) && getVersion(m) < 3) {
                // DEFAULT from versions below 3 is treated as no variant
                requestVariant = null;
            }
        }
        // sot request
        if (m.get("sotrequest") != null) {
            // Only a value of 1 sets the flag; any other value leaves it as it was.
            if (Integer.parseInt((String) m.get("sotrequest")) == 1) {
                sotRequest = true;
            }
        }
        // period
        if (m.get("period") != null) {
            // A negative period is ignored and the previous value kept.
            if (Integer.parseInt((String) m.get("period")) >= 0) {
                period = Integer.parseInt((String) m.get("period"));
            }
        }
        // duration of the found connection
        if (m.get("duration") != null) {
            duration = Integer.parseInt((String) m.get("duration"));
        }
        // vn parameter
        vnParameter = (String) m.get("vnparameter");
        // journey filter lines
        if (m.get("journeyFilterLinesInclude") != null) {
            // Any value other than "1" clears the flag.
            journeyFilterLinesInclude = "1".equals(m.get("journeyFilterLinesInclude"));
        }
        if (m.get("journeyFilterLines") != null) {
            // The lines are split on commas, matching the join in serializeWithFlags.
            journeyFilterLines = ByteArrayTools.toArray((String) m.get("journeyFilterLines"), ",");
        }
        // pushJourneyFilters
        if (m.get("pushJourneyFilters") != null) {
            pushJourneyFilters = new ArrayList();
            for (String s : ByteArrayTools.toArray((String) m.get("pushJourneyFilters"), ",")) {
                // Each comma-separated part is parsed by PushJourneyFilter.parse into a new list,
                // replacing any earlier list.
                pushJourneyFilters.add(PushJourneyFilter.parse(s));
            }
        }
    }

    /**
     * Taken from the current configuration rather than stored per request, as is the product
     * filter below.
     */
    @Override
    public RequestOptionMap getOptionMap() {
        return SimpleConfig.getCurrent().getRequestOptions();
    }

    @Override
    public ProductFilter getProductFilter() {
        return SimpleConfig.getCurrent().getProductFilter();
    }

    @Override
    public Map buildParams(int formattingCode) {
        // Each bit of formattingCode removes a group: 0x100 the target, 0x10 the vias and
        // anti-vias, 0x2000 the preferred stations. The values put here are Location objects, not
        // strings.
        Map m = super.buildParams(formattingCode);
        // Zielort
        if ((formattingCode & 0x100) == 0 && targetLocation != null) {
            m.put("targetLocation", getTargetLocation());
        }
        // Via and anti-via locations
        if ((formattingCode & 0x10) == 0) {
            // Via
            for (int i = 0; i < vias.length; i++) {
                // Empty slots are skipped but indexes are kept, so vias [A, null, B] give
                // viaLocation.0 and viaLocation.2.
                if (vias[i] != null) {
                    m.put("viaLocation." + i, vias[i]);
                }
            }
            // Anti-Via
            for (int i = 0; i < antiVias.length; i++) {
                if (antiVias[i] != null) {
                    m.put("antiViaLocation." + i, antiVias[i]);
                }
            }
        }
        // Pref S und Pref T
        if ((formattingCode & 0x2000) == 0) {
            for (int i = 0; i < preferredStarts.size(); i++) {
                m.put("prefS." + i, (Location) preferredStarts.get(i));
            }
            for (int i = 0; i < preferredTargets.size(); i++) {
                m.put("prefT." + i, (Location) preferredTargets.get(i));
            }
        }
        return m;
    }

    /**
     * True unless every bit of flag is set in formattingCode; for code 0x210 and flag 512 (0x200)
     * it is false.
     */
    public final boolean isFlagMissing(int formattingCode, int flag) {
        return ((formattingCode & flag) != flag);
    }

    @Override
    public String serializeWithFlags(int formattingCode) {
        // The output is key=value lines, starting with type=0 and followed by the base class's
        // lines.
        StringBuilder result = new StringBuilder(2048);
        result.append("type=");
        result.append(Integer.toString(0));
        result.append("\n");
        result.append(super.serializeWithFlags(formattingCode));
        // viaDurations
        if ((formattingCode & 0x10) == 0) {
            // Durations are written only for filled via slots, and under the same 0x10 bit that
            // drops the vias from buildParams.
            for (int i = 0; i < vias.length; i++) {
                if (vias[i] != null) {
                    result.append("viaDuration.");
                    result.append(i);
                    result.append("=");
                    result.append(viaDurations[i]);
                    result.append("\n");
                }
            }
        }
        // Bit 512 in the code omits every field from here down, including
        // journeyFilterLinesInclude, which is otherwise always written.
        if (isFlagMissing(formattingCode, 512)) {
            // definedFilters
            for (int i = 0; i < definedFilters.size(); i++) {
                if (definedFilters.get(i) != null) {
                    result.append("definedFilter.");
                    result.append(i);
                    result.append("=");
                    result.append(definedFilters.get(i));
                    result.append("\n");
                }
            }
            // requestVariant
            if ((formattingCode & 0x40) == 0 && requestVariant != null && !"".equals(requestVariant)) {
                result.append("requestVariant=");
                result.append(requestVariant);
                result.append("\n");
            }
            // sotRequest
            if (isFlagMissing(formattingCode, 4096)) {
                result.append("sotrequest=");
                result.append(sotRequest ? "1" : "0");
                result.append("\n");
            }
            // period
            if (isFlagMissing(formattingCode, 2048)) {
                result.append("period=");
                result.append(period);
                result.append("\n");
            }
            // duration of the found connection
            if (duration >= 0) {
                result.append("duration=");
                result.append(duration);
                result.append("\n");
            }
            // vnParameter
            if ((formattingCode & 8) == 0 && vnParameter != null) {
                result.append("vnparameter=");
                result.append(getVnParameter());
                result.append("\n");
            }
            // journeyFilterLinesInclude
            result.append("journeyFilterLinesInclude=");
            result.append(journeyFilterLinesInclude ? "1" : "0");
            result.append("\n");
            if (journeyFilterLines != null) {
                result.append("journeyFilterLines=");
                result.append(ByteArrayTools.toString(journeyFilterLines, ","));
                result.append("\n");
            }
            // pushJourneyFilters
            if (isFlagMissing(formattingCode, 2048) && pushJourneyFilters != null && pushJourneyFilters.size() > 0) {
                String[] data = new String[pushJourneyFilters.size()];
                for (int i = 0; i < pushJourneyFilters.size(); i++) {
                    data[i] = ((PushJourneyFilter) pushJourneyFilters.get(i)).toString();
                }
                result.append("pushJourneyFilters=");
                result.append(ByteArrayTools.toString(data, ","));
                result.append("\n");
            }
        }
        return result.toString();
    }

    /**
     * The straight-line distance in meters from the start to the target; -1 while one of them has no coordinates.
     */
    public int getDirectDistance() {
        Location start = getStartLocation();
        if (start == null || start.getGeoPoint() == null || targetLocation == null || targetLocation.getGeoPoint() == null) {
            return -1;
        }
        return GeoUtils.distance(start.getGeoPoint(), targetLocation.getGeoPoint());
    }

    /**
     * Swaps start and target, mirrors the via slots together with their durations, mirrors the
     * anti-via slots, and swaps the preferred station lists. Example: three via slots [A, B, C]
     * become [C, B, A].
     */
    public void reverse() {
        Location temp = getStartLocation();
        setStartLocation(getTargetLocation());
        setTargetLocation(temp);
        // Reverse vias
        int i = 0;
        int j = getViaCount() - 1;
        while (i < j) {
            temp = vias[i];
            vias[i] = vias[j];
            vias[j] = temp;
            // viaduration
            int duration = viaDurations[i];
            viaDurations[i] = viaDurations[j];
            viaDurations[j] = duration;
            i++;
            j--;
        }
        // Reverse antiVias
        i = 0;
        j = getAntiViaCount() - 1;
        while (i < j) {
            temp = antiVias[i];
            antiVias[i] = antiVias[j];
            antiVias[j] = temp;
            i++;
            j--;
        }
        // Reverse pref stations
        List temp2 = preferredStarts;
        preferredStarts = preferredTargets;
        preferredTargets = temp2;
        // Mirroring moves empty trailing slots to the front, so the filled slots are shifted
        // forward afterwards.
        compactVias();
    }

    /**
     * This and getViaCount return the number of slots, not the number of filled slots.
     */
    public int getAntiViaCount() {
        return antiVias.length;
    }

    public int getViaCount() {
        return vias.length;
    }

    public Location getAntiVia(int i) {
        return antiVias[i];
    }

    public int getMinChanges() {
        return minChanges;
    }

    public int getMaxChanges() {
        return maxChanges;
    }

    public List getPreferredStarts() {
        return preferredStarts;
    }

    public List getPreferredTargets() {
        return preferredTargets;
    }

    public void setMinChanges(int minChanges) {
        this.minChanges = minChanges;
    }

    public void setMaxChanges(int maxChanges) {
        this.maxChanges = maxChanges;
    }

    /** How many connections the search asks for before the requested time; negative leaves it to the server. */
    public void setConnectionCountBefore(int connectionCountBefore) {
        this.connectionCountBefore = connectionCountBefore;
    }

    /** How many connections the search asks for after the requested time; negative leaves it to the server. */
    public void setConnectionCountAfter(int connectionCountAfter) {
        this.connectionCountAfter = connectionCountAfter;
    }

    /** Whether the answer keeps its context for loading earlier connections. */
    public void setIncludeEarlier(boolean includeEarlier) {
        this.includeEarlier = includeEarlier;
    }

    /** Whether the answer keeps its context for loading later connections. */
    public void setIncludeLater(boolean includeLater) {
        this.includeLater = includeLater;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getPeriod() {
        return period;
    }

    /**
     * Values are returned as the map holds them: strings when called from deserializeFields,
     * Location objects when called from applyStartLocation. Reading stops at the first missing
     * index, so with a maximum of 3 and keys prefS.0 and prefS.2 only prefS.0 is returned.
     */
    public final List readPreferredLocations(Map m, String prefix, int maxPrefStations) {
        List list = new ArrayList();
        for (int j = 0; j < maxPrefStations; j++) {
            if (m.containsKey(prefix + j)) {
                list.add(m.get(prefix + j));
            } else {
                break;
            }
        }
        return list;
    }

    /** Drops the options that belong to the start location, its preferred start stations, as when the start is replaced. */
    public void resetStartOptions() {
        preferredStarts = Collections.emptyList();
    }

    public void setPreferredStarts(List preferredStarts) {
        this.preferredStarts = preferredStarts;
    }

    public void setPreferredTargets(List preferredTargets) {
        this.preferredTargets = preferredTargets;
    }

    public String[] getJourneyFilterLines() {
        return journeyFilterLines;
    }

    public boolean isJourneyFilterLinesInclude() {
        return journeyFilterLinesInclude;
    }

    public void setJourneyFilterLines(String[] journeyFilterLines) {
        this.journeyFilterLines = journeyFilterLines;
    }

    public void setJourneyFilterLinesInclude(boolean journeyFilterLinesInclude) {
        this.journeyFilterLinesInclude = journeyFilterLinesInclude;
    }

    public String getRequestVariant() {
        return requestVariant;
    }

    public void setRequestVariant(String requestVariant) {
        this.requestVariant = requestVariant;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public Location getTargetLocation() {
        return targetLocation;
    }

    public void setTargetLocation(Location targetLocation) {
        this.targetLocation = targetLocation;
    }

    public String getVnParameter() {
        return vnParameter;
    }

    public void setVnParameter(String vnParameter) {
        this.vnParameter = vnParameter;
    }

    public Location getVia(int i) {
        return vias[i];
    }

    /**
     * i must be below getViaCount; the duration stored in that slot is kept.
     */
    public void setVia(int i, Location via) {
        vias[i] = via;
    }

    public int getViaDuration(int i) {
        return viaDurations[i];
    }

    public void setViaDuration(int i, int duration) {
        viaDurations[i] = duration;
    }

    public Location[] getVias() {
        return vias;
    }

    /**
     * Fills the existing array in place up to the smaller of its length and defaultViaCount. Slots
     * the input does not reach are set to null, extra inputs are ignored, and durations are left
     * untouched. Example: four slots and [A, B] give [A, B, null, null].
     */
    public void setVias(Location[] vias) {
        for (int i = 0; i < Math.min(defaultViaCount, this.vias.length); i++) {
            if (i < vias.length) {
                this.vias[i] = vias[i];
            } else {
                this.vias[i] = null;
            }
        }
    }

    public Boolean getUseAlternative() {
        return useAlternative;
    }

    public void setUseAlternative(Boolean useAlternative) {
        this.useAlternative = useAlternative;
    }

    public Boolean getWithPrices() {
        return withPrices;
    }

    public void setWithPrices(Boolean withPrices) {
        this.withPrices = withPrices;
    }

    /**
     * Reads the keys that buildParams writes, with Location values. Only keys present overwrite
     * the target, vias and anti-vias, while the preferred lists are always replaced and become
     * empty when no prefS.0 or prefT.0 key exists.
     */
    @Override
    public void applyStartLocation(Map m) {
        super.applyStartLocation(m);
        // Zielort
        if (m.containsKey("targetLocation")) {
            setTargetLocation((Location) m.get("targetLocation"));
        }
        // Via-Orte
        for (int i = 0; i < vias.length; i++) {
            if (m.containsKey("viaLocation." + i)) {
                setVia(i, (Location) m.get("viaLocation." + i));
            }
        }
        // Anti-Via-Orte
        for (int i = 0; i < antiVias.length; i++) {
            if (m.containsKey("antiViaLocation." + i)) {
                setAntiVia(i, (Location) m.get("antiViaLocation." + i));
            }
        }
        // Pref S und Pref T
        setPreferredStarts(readPreferredLocations(m, "prefS.", maxPreferredStations));
        setPreferredTargets(readPreferredLocations(m, "prefT.", maxPreferredStations));
    }

    public List getPushJourneyFilters() {
        return pushJourneyFilters;
    }

    public void setPushJourneyFilters(List pushJourneyFilters) {
        this.pushJourneyFilters = pushJourneyFilters;
    }

    /** Whether the request is the one of a push subscription (PushAboFactory sets it on its own copy). */
    public boolean pushEnabled = false;

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public REQUEST_TYPE getRequestType() {
        return requestType;
    }

    public void setRequestType(REQUEST_TYPE type) {
        requestType = type;
    }

    public enum REQUEST_TYPE {
        NORMAL,
        INTERVAL_PUSH;

        /**
         * Builds a new array on each call, listing both constants in declaration order.
         */
        public static REQUEST_TYPE[] allTypes() {
            return new REQUEST_TYPE[]{NORMAL, INTERVAL_PUSH};
        }
    }
}
