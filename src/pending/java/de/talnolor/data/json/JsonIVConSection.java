package de.talnolor.data.json;

import com.google.gson.JsonObject;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IVConSection;
import de.talnolor.data.LocationContentStyle;
import de.talnolor.data.StyledLine;
import de.talnolor.data.StyledProductIcon;
import de.talnolor.data.TrafficInformation;
import de.talnolor.utils.StyleUtils;

import haf.JsonFormat;

/**
 * Wraps a JsonObject marked with class "IVCS" as an IVConSection.
 */
public class JsonIVConSection extends JsonConSection implements IVConSection {

    /**
     * Filled lazily by getIcon and never reset, so a later change to style in json is not
     * reflected here.
     */
    public StyledProductIcon cachedIcon;

    public JsonIVConSection(JsonObject json) {
        super(json);
        // A missing class key throws a NullPointerException here, not the IllegalArgumentException
        // below.
        String className = json.getAsJsonPrimitive("class").getAsString();
        if (!"IVCS".equals(className)) {
            throw new IllegalArgumentException(
                    "JsonIVConSection: invalid 'class' value");
        }
    }

    public JsonIVConSection(IVConSection merkjsonsection) {
        super(merkjsonsection);
        // The base constructor has already written the shared keys. This adds the marker the JSON
        // constructor checks, so a copy can be read back through it.
        json.addProperty("class", "IVCS");
        json.add("gisType",
                gson.toJsonTree(merkjsonsection.getType(),
                        TalnolorDataTypes.IVGisType.class));
        json.addProperty("hidden", merkjsonsection.isHidden());
        json.add("style", gson.toJsonTree(merkjsonsection.getIcon(), StyledProductIcon.class));
        json.add("overviewStyle", gson.toJsonTree(merkjsonsection.getOverviewStyle(), StyledLine.class));
        json.add("detailStyle", gson.toJsonTree(merkjsonsection.getDetailStyle(), StyledLine.class));
        if (merkjsonsection.getContentStyle() != null) {
            // Stored as a string holding the JsonFormat encoding, which the primitive branch of
            // getContentStyle decodes.
            json.addProperty(
                    "rmvContentStyle",
                    JsonFormat.DEFAULT
                            .encodeToString(
                                    LocationContentStyle.Companion.serializer(),
                                    merkjsonsection.getContentStyle()));
        }
    }

    @Override
    public TalnolorDataTypes.IVGisType getType() {
        return gson.fromJson(json.get("gisType"),
                TalnolorDataTypes.IVGisType.class);
    }

    @Override
    public StyledLine getOverviewStyle() {
        // If the stored line is absent, the line is derived from the style icon, and
        // getDetailStyle does the same.
        StyledLine line = JsonUtils.getStyledLine(json, "overviewStyle");

        if (line == null) {
            line = createDefaultLine();
        }
        return line;
    }

    @Override
    public StyledLine getDetailStyle() {
        StyledLine line = JsonUtils.getStyledLine(json, "detailStyle");

        if (line == null) {
            line = createDefaultLine();
        }
        return line;
    }

    /**
     * Without a stored style icon this returns a plain StyledLine. Otherwise it builds the line
     * from the icon plus the IV line style StyleUtils computes for this section. It reads json
     * directly, so cachedIcon is left untouched.
     */
    public final StyledLine createDefaultLine() {
        StyledProductIcon icon = JsonUtils.getStyledProductIcon(json, "style");

        StyledLine line = new StyledLine();
        if (icon != null) {
            line = StyledLine.fromIcon(icon, StyleUtils.getIvLineStyle(this));
        }
        return line;
    }

    @Override
    public boolean isHidden() {
        // The hidden key must be present; the copy constructor always writes it.
        return json.getAsJsonPrimitive("hidden").getAsBoolean();
    }

    @Override
    public StyledProductIcon getIcon() {
        if (cachedIcon == null) {
            cachedIcon = JsonUtils.getStyledProductIcon(json, "style");
            // The empty-icon fallback is cached as well, so the JSON lookup runs at most once.
            if (cachedIcon == null) {
                cachedIcon = new StyledProductIcon();
            }
        }
        return cachedIcon;
    }

    @Override
    public TrafficInformation getTrafficInformation() {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public LocationContentStyle getContentStyle() {
        LocationContentStyle locationContentStyle = null;
        if (json.has("rmvContentStyle")) {
            // A primitive is the string form written by the copy constructor. Any other element is
            // parsed by Gson as a plain object.
            if (json.get("rmvContentStyle").isJsonPrimitive()) {
                locationContentStyle = JsonFormat.DEFAULT.decodeFromString(
                        LocationContentStyle.Companion.serializer(),
                        json.get("rmvContentStyle").getAsString());
            } else {
                locationContentStyle = gson.fromJson(json.get("rmvContentStyle"), LocationContentStyle.class);
            }
        }
        return locationContentStyle;
    }
}
