/*
 * Converts CiboBeOutEvent objects to and from JSON objects with the keys state, plannedAt,
 * plannedEventTime, transition, performedAt and abortReason, handing each value to an adapter
 * obtained once from Moshi. Reading stores values in locals and records in a bit mask which
 * optional keys appeared. It then builds the event with the plain constructor when all of them
 * were seen, or otherwise through a cached reflective constructor that lets the class supply
 * defaults. The state property is required, so a missing or null state ends parsing with an error.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class CiboBeOutEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CiboBeOutEvent>() {

    /**
     * The key order here fixes the indexes that selectName returns and that the when branches in
     * fromJson match, so adding or reordering keys must keep both in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "state", "plannedAt", "plannedEventTime",
        "transition", "performedAt", "abortReason"
    )
    private val stateAdapter: JsonAdapter<CiboBeOutEvent.State> = moshi.adapter(CiboBeOutEvent.State::class.java, emptySet(), "state")
    /**
     * One date adapter serves plannedAt, plannedEventTime and performedAt, since they share a type
     * and carry no qualifier annotations.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "plannedAt")
    private val nullableTransitionAdapter: JsonAdapter<CiboBeOutEvent.Transition?> = moshi.adapter(CiboBeOutEvent.Transition::class.java, emptySet(), "transition")
    private val nullableAbortedReasonAdapter: JsonAdapter<CiboBeOutEvent.AbortedReason?> = moshi.adapter(CiboBeOutEvent.AbortedReason::class.java, emptySet(), "abortReason")

    /**
     * Caches the reflective default-arguments constructor after its first lookup; volatile so a
     * value stored by one thread is seen by others, and concurrent first calls just repeat the
     * same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CiboBeOutEvent>? = null

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("CiboBeOutEvent").append(')')
    }

    override fun fromJson(reader: JsonReader): CiboBeOutEvent? {
        reader.beginObject()
        var state: CiboBeOutEvent.State? = null
        var plannedAt: Date? = null
        var plannedEventTime: Date? = null
        var transition: CiboBeOutEvent.Transition? = null
        var performedAt: Date? = null
        var abortReason: CiboBeOutEvent.AbortedReason? = null

        // Each cleared bit marks an optional property that was present in the JSON
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                }
                1 -> {
                    plannedAt = nullableDateAdapter.fromJson(reader)
                    // Bit 1 belongs to plannedAt; bit 0 would be state's and is never cleared
                    // here. An explicit JSON null still clears the bit, so the event gets null
                    // rather than the class default.
                    mask = mask and (0x2.inv())
                }
                2 -> {
                    plannedEventTime = nullableDateAdapter.fromJson(reader)
                    mask = mask and (0x4.inv())
                }
                3 -> {
                    transition = nullableTransitionAdapter.fromJson(reader)
                    mask = mask and (0x8.inv())
                }
                4 -> {
                    performedAt = nullableDateAdapter.fromJson(reader)
                    mask = mask and (0x10.inv())
                }
                5 -> {
                    abortReason = nullableAbortedReasonAdapter.fromJson(reader)
                    mask = mask and (0x20.inv())
                }
            }
        }
        reader.endObject()
        // -63 is -1 with bits 1 through 5 (0x3E, that is 62) cleared, meaning all five optional
        // keys were present, so no defaults are needed and the plain constructor is used.
        if (mask == -63) {
            return CiboBeOutEvent(
                state = state ?: throw Util.missingProperty("state", "state", reader),
                plannedAt = plannedAt,
                plannedEventTime = plannedEventTime,
                transition = transition,
                performedAt = performedAt,
                abortReason = abortReason
            )
        } else {
            // Otherwise the Kotlin synthetic constructor receives the mask, where a still-set bit
            // makes it ignore the passed value and use that parameter's default; for example, JSON
            // with only state and plannedAt leaves mask at -1 and not 0x2, which is -3, so the
            // last four properties take their defaults.
            val localConstructor: Constructor<CiboBeOutEvent> = this.constructorRef ?:
            CiboBeOutEvent::class.java.getDeclaredConstructor(
                CiboBeOutEvent.State::class.java, Date::class.java, Date::class.java, CiboBeOutEvent.Transition::class.java,
                Date::class.java, CiboBeOutEvent.AbortedReason::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(state ?: throw Util.missingProperty("state", "state", reader),
                plannedAt, plannedEventTime, transition, performedAt, abortReason, mask, /*DefaultConstructorMarker=*/null)
        }
    }

    /**
     * Every property is passed to its adapter in a fixed order, nulls included; the event itself
     * must not be null unless this adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: CiboBeOutEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        stateAdapter.toJson(writer, value_.state)
        writer.name("plannedAt")
        nullableDateAdapter.toJson(writer, value_.plannedAt)
        writer.name("plannedEventTime")
        nullableDateAdapter.toJson(writer, value_.plannedEventTime)
        writer.name("transition")
        nullableTransitionAdapter.toJson(writer, value_.transition)
        writer.name("performedAt")
        nullableDateAdapter.toJson(writer, value_.performedAt)
        writer.name("abortReason")
        nullableAbortedReasonAdapter.toJson(writer, value_.abortReason)
        writer.endObject()
    }
}
