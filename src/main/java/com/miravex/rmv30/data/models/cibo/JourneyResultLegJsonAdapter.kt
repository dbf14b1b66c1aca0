/*
 * Moshi adapter that reads and writes a JourneyResultLeg as a JSON object with four nullable
 * fields. Adapters for String, boxed Long and a List of waypoints are fetched from Moshi once, at
 * construction. The waypoint list is handled by whatever adapter Moshi holds for
 * JourneyResultLegWaypoint. fromJson accepts keys in any order, skips unknown ones and never fails
 * on absent fields. toJson always writes all four names and writes null for any field without a
 * value.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class JourneyResultLegJsonAdapter(moshi: Moshi) : JsonAdapter<JourneyResultLeg>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "line",
        "transportId", "transportName", "waypoints"
    )
    /**
     * Shared by line and transportName; the last argument names the field only in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "line"
    )
    /**
     * javaObjectType requests java.lang.Long, so the adapter can produce null instead of only
     * primitive longs.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(), "transportId"
    )
    private val nullableListOfJourneyResultLegWaypointAdapter:
            JsonAdapter<List<JourneyResultLegWaypoint>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                JourneyResultLegWaypoint::class.java
            ),
            emptySet(),
            "waypoints"
        )

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("JourneyResultLeg").append(')')
    }

    override fun fromJson(reader: JsonReader): JourneyResultLeg {
        reader.beginObject()
        var line: String? = null
        var transportId: Long? = null
        var transportName: String? = null
        var waypoints: List<JourneyResultLegWaypoint>? = null
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> line = nullableStringAdapter.fromJson(reader)
                1 -> transportId = nullableLongAdapter.fromJson(reader)
                2 -> transportName = nullableStringAdapter.fromJson(reader)
                3 -> waypoints = nullableListOfJourneyResultLegWaypointAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JourneyResultLeg(
            line = line,
            transportId = transportId,
            transportName = transportName,
            waypoints = waypoints
        )
    }

    override fun toJson(writer: JsonWriter, value_: JourneyResultLeg?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("line")
        nullableStringAdapter.toJson(writer, value_.line)
        writer.name("transportId")
        nullableLongAdapter.toJson(writer, value_.transportId)
        writer.name("transportName")
        nullableStringAdapter.toJson(writer, value_.transportName)
        writer.name("waypoints")
        nullableListOfJourneyResultLegWaypointAdapter.toJson(writer, value_.waypoints)
        writer.endObject()
    }
}
