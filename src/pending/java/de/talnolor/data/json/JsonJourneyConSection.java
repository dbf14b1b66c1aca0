/*
 * Wraps a JsonObject marked "JourneyCS" as a JourneyConSection. The JSON constructor parses the
 * journey and stop sequence once into final fields. The copy constructor instead takes them from
 * the source section, writes the journey under the journey key, and writes the stop sequence's
 * fields straight into the top-level object. Styles and the icon come from the held journey, not
 * from JSON.
 */
package de.talnolor.data.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.talnolor.data.Journey;
import de.talnolor.data.JourneyConSection;
import de.talnolor.data.StopSequence;
import de.talnolor.data.StyledLine;
import de.talnolor.data.StyledProductIcon;

import java.util.Map;

public class JsonJourneyConSection extends JsonConSection implements
        JourneyConSection {
    public final Journey journey;

    public final StopSequence stopSequence;

    public JsonJourneyConSection(JsonObject json) {
        super(json);
        String className = json.getAsJsonPrimitive("class").getAsString();
        if (!"JourneyCS".equals(className)) {
            throw new IllegalArgumentException(
                    "JsonJourneyConSection: invalid 'class' value");
        }
        journey = gson.fromJson(json.getAsJsonObject("journey"), Journey.class);
        // The StopSequence is read from the whole section object, because its fields sit at the
        // top level rather than under a key of their own.
        stopSequence = gson.fromJson(json, StopSequence.class);
    }

    public JsonJourneyConSection(JourneyConSection consection) {
        super(consection);
        json.addProperty("class", "JourneyCS");
        journey = consection.getJourney();
        json.add("journey", gson.toJsonTree(journey, Journey.class)
                .getAsJsonObject());
        stopSequence = consection.getStopSequence();
        // Each top-level field of the serialized stop sequence is merged into json. A field whose
        // name matches a key already present replaces that key's value.
        for (Map.Entry<String, JsonElement> entry : gson.toJsonTree(stopSequence,
                StopSequence.class).getAsJsonObject().entrySet()) {
            json.add(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Journey getJourney() {
        return journey;
    }

    @Override
    public StopSequence getStopSequence() {
        return stopSequence;
    }

    @Override
    public StyledLine getDetailStyle() {
        return journey.getDetailStyle();
    }

    @Override
    public StyledLine getOverviewStyle() {
        return journey.getOverviewStyle();
    }

    @Override
    public StyledProductIcon getIcon() {
        // Requires both the journey and its product to be non-null.
        return journey.getProduct().getIcon();
    }

}
