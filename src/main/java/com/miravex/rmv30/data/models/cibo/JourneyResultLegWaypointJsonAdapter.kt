/*
 * Reads and writes JourneyResultLegWaypoint as a JSON object with four keys. fromJson collects
 * each key's value into a local and builds the waypoint only after the object closes. toJson
 * writes every key in a fixed order. The sub-adapters come from the Moshi passed to the
 * constructor: one is shared by both strings and one by both dates.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

public class JourneyResultLegWaypointJsonAdapter(moshi: Moshi) :
    JsonAdapter<JourneyResultLegWaypoint>() {
    /**
     * The key order here fixes the indexes that selectName returns: 0 is waypointId, 1 is name, 2
     * is arrival and 3 is departure.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("waypointId", "name", "arrival",
        "departure")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "waypointId")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
        emptySet(), "arrival")

    public override fun toString(): String =
        "GeneratedJsonAdapter(JourneyResultLegWaypoint)"

    /**
     * A repeated key overwrites the earlier value, so the last one wins. For
     * {"waypointId":"W1","name":"Hbf","x":1}, the unknown key x is skipped and both times stay
     * null.
     */
    override fun fromJson(reader: JsonReader): JourneyResultLegWaypoint {
        var waypointId: String? = null
        var name: String? = null
        var arrival: Date? = null
        var departure: Date? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required string throws here, while an absent key is
                // only caught after the loop.
                0 -> waypointId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("waypointId", "waypointId", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                2 -> arrival = nullableDateAdapter.fromJson(reader)
                3 -> departure = nullableDateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared in the object throws at this point, while absent
        // times simply stay null.
        return JourneyResultLegWaypoint(
            waypointId = waypointId ?: throw Util.missingProperty("waypointId",
                "waypointId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            arrival = arrival,
            departure = departure

        )
    }

    override fun toJson(writer: JsonWriter, value_: JourneyResultLegWaypoint?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waypointId")
        stringAdapter.toJson(writer, value_.waypointId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("arrival")
        nullableDateAdapter.toJson(writer, value_.arrival)
        writer.name("departure")
        nullableDateAdapter.toJson(writer, value_.departure)
        writer.endObject()
    }
}
