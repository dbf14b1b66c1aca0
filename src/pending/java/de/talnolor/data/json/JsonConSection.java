/*
 * Backs a ConSection with a Gson JsonObject. Getters read fields from that object on each call,
 * and the copy constructor builds it from any other ConSection, so a section can be turned into
 * JSON and read back through the same interface. Stops and GIS data pass through
 * TalnolorSerializer, while change ratings and messages pass through Gson. Within this class,
 * setGisData is the only write after construction; subclasses add a class marker and fields of
 * their own.
 */
package de.talnolor.data.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.talnolor.data.AltitudeInfo;
import de.talnolor.data.ConSection;
import de.talnolor.data.GisData;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Message;
import de.talnolor.data.Stop;

public abstract class JsonConSection implements ConSection {
    public final JsonObject json;
    /**
     * Field initializers run before either constructor body, so the copy constructor can already
     * use gson.
     */
    public final Gson gson = TalnolorSerializer.getGson();

    public JsonConSection(JsonObject json) {
        this.json = json;
    }

    public JsonElement getJson() {
        return json;
    }

    @Override
    public GisData getGisData() {
        // A null result from parseGisData is replaced by an empty GisData, so this getter never
        // returns null.
        GisData gd = TalnolorSerializer.parseGisData(json.getAsJsonObject("gisData"));
        if (gd != null) {
            return gd;
        }
        return new GisData();
    }

    @Override
    public boolean isCancelled() {
        // Not stored in JSON; always false, as is hasProblems.
        return false;
    }

    @Override
    public int getChangeDuration() {
        // The chgDur key must be present: if it is missing, getAsJsonPrimitive returns null and
        // getAsInt throws a NullPointerException. The same holds for dur and dist.
        return json.getAsJsonPrimitive("chgDur").getAsInt();
    }

    @Override
    public String getSectionId() {
        return JsonUtils.getString(json, "secId");
    }

    @Override
    public Stop getArrivalStop() {
        return TalnolorSerializer.stopFromJson(json.getAsJsonObject("arrSt"));
    }

    @Override
    public int getDuration() {
        return json.getAsJsonPrimitive("dur").getAsInt();
    }

    @Override
    public Stop getDepartureStop() {
        return TalnolorSerializer.stopFromJson(json.getAsJsonObject("depSt"));
    }

    @Override
    public boolean hasProblems(boolean pautomatic) {
        return false;
    }

    @Override
    public int getDistance() {
        return json.getAsJsonPrimitive("dist").getAsInt();
    }

    @Override
    public String getName() {
        return JsonUtils.getString(json, "name");
    }

    @Override
    public TalnolorDataTypes.ChangeRating getChangeRating() {
        // Gson maps the stored element back to the enum. A null rating, which the copy constructor
        // writes as JSON null, comes back as null.
        return gson.fromJson(json.get("chgRating"),
                TalnolorDataTypes.ChangeRating.class);
    }

    @Override
    public String getChangeText() {
        return JsonUtils.getString(json, "chgText");
    }

    @Override
    public String toString() {
        return json.toString();
    }

    @Override
    public AltitudeInfo getAltitudeInfo() {
        // Altitude is not kept in JSON; each call returns a default AltitudeInfo.
        return new AltitudeInfo();
    }

    @Override
    public void setGisData(GisData gisData) {
        json.remove("gisData");
        // Replaces the stored value, so later getGisData calls parse the new data.
        json.add(
                "gisData",
                TalnolorSerializer.gisDataToJsonElement(gisData));
    }

    @Override
    public Message getMessage(int index) {
        // The index must lie in 0..getMessageCount()-1, or JsonArray.get throws. The copy
        // constructor always writes msg, even when there are no messages.
        return gson.fromJson(
                json.getAsJsonArray("msg").get(index),
                Message.class);
    }

    @Override
    public int getMessageCount() {
        return json.getAsJsonArray("msg").size();
    }

    /**
     * Copy constructor: name, secId and chgText are written only when non-null, so those keys may
     * be absent. Every other base key is always written.
     */
    public JsonConSection(ConSection consection) {
        json = new JsonObject();
        if (consection.getName() != null) {
            json.addProperty("name", consection.getName());
        }
        if (consection.getSectionId() != null) {
            json.addProperty("secId", consection.getSectionId());
        }
        json.add("depSt",
                TalnolorSerializer.stopToJsonElement(consection.getDepartureStop()));
        json.add("arrSt",
                TalnolorSerializer.stopToJsonElement(consection.getArrivalStop()));
        json.addProperty("dist", consection.getDistance());
        json.addProperty("dur", consection.getDuration());
        json.add("chgRating",
                gson.toJsonTree(consection.getChangeRating(),
                        TalnolorDataTypes.ChangeRating.class));
        json.addProperty("chgDur", consection.getChangeDuration());
        if (consection.getChangeText() != null) {
            json.addProperty("chgText", consection.getChangeText());
        }
        JsonArray jmsg = new JsonArray();
        // The array is attached before it is filled; it is the same object, so the messages added
        // below appear in json. A source with 2 messages yields a msg array of length 2.
        json.add("msg", jmsg);
        for (int m = 0; m < consection.getMessageCount(); m++) {
            jmsg.add(gson.toJsonTree(consection.getMessage(m),
                    Message.class));
        }
        json.add("gisData",
                TalnolorSerializer.gisDataToJsonElement(consection.getGisData()));
    }
}
