/*
 * Converts CiboJourneyResult to and from JSON through Moshi. Each field goes to a delegate adapter
 * fetched once from the Moshi instance when this adapter is built. Reading matches each key
 * against a fixed options table and stores the value in a local. A bit mask records which
 * parameters with defaults were present, and that decides how the object is built: through the
 * primary constructor when all of them were, or through Kotlin's default-argument constructor,
 * looked up once by reflection and cached, when any were absent. Writing emits all eighteen keys
 * in one fixed order. The JSON keys serviceClass and ticketIds map to the properties classLevel
 * and ticketId.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.time.Instant
import java.util.Date

class CiboJourneyResultJsonAdapter(
    moshi: Moshi,
): JsonAdapter<CiboJourneyResult>() {

    /**
     * The order of these names fixes the indices that selectName returns, and the branches in
     * fromJson switch on those indices. Reordering or inserting a name without renumbering those
     * branches would store values into the wrong locals and clear the wrong mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timeJourneyEnded",
        "serviceClass", "isSparPassUsed", "price", "finalPrice", "rawPrice", "journeyId",
        "trackerId", "journeyStart", "journeyEnd", "startStop", "endStop", "checkoutReason", "legs",
        "ticketIds", "journeyState", "pass", "corrected")

    /**
     * Each delegate is resolved once, here, and reused for every read and write. The trailing name
     * argument only labels errors raised for that lookup.
     */
    private val nullableInstantAdapter: JsonAdapter<Instant?> =
        moshi.adapter(Instant::class.java, emptySet(), "timeJourneyEnded")

    private val nullableJourneyClassLevelAdapter: JsonAdapter<JourneyClassLevel?> =
        moshi.adapter(JourneyClassLevel::class.java, emptySet(), "classLevel")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isSparPassUsed")

    private val nullablePriceDtoAdapter: JsonAdapter<PriceDto?> =
        moshi.adapter(PriceDto::class.java, emptySet(), "price")

    /**
     * Both string delegates come from the same lookup. Non-null fields are enforced by the
     * unexpectedNull checks in fromJson, not by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "journeyId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "trackerId")

    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "journeyStart")

    private val checkoutReasonAdapter: JsonAdapter<CiboJourneyResult.CheckoutReason> =
        moshi.adapter(CiboJourneyResult.CheckoutReason::class.java, emptySet(), "checkoutReason")

    private val nullableListOfJourneyResultLegAdapter: JsonAdapter<List<JourneyResultLeg>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, JourneyResultLeg::class.java),
            emptySet(), "legs")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "ticketId")

    private val nullableJourneyStateAdapter: JsonAdapter<CiboJourneyResult.JourneyState?> =
        moshi.adapter(CiboJourneyResult.JourneyState::class.java, emptySet(), "journeyState")

    /**
     * Caches the default-argument constructor after its first lookup. The volatile write lets
     * other threads see it, and a race between threads only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CiboJourneyResult>? = null

    /**
     * The capacity of 39 is exactly the length of the three appended pieces (21 + 17 + 1
     * characters), so the builder never has to grow.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CiboJourneyResult").append(')')
    }

    /**
     * The reader must be positioned at a JSON object. A null value for any non-null field throws
     * unexpectedNull as soon as that value is read. A field that is absent altogether throws
     * missingProperty only after the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): CiboJourneyResult {
        var timeJourneyEnded: Instant? = null
        var serviceClass: JourneyClassLevel? = null
        // Primitive booleans need a separate flag because false is both the placeholder and a
        // valid value. The flag picks the read value over the placeholder on the reflective path.
        var isSparPassUsed = false
        var isSparPassUsedSet = false
        var price: PriceDto? = null
        var finalPrice: PriceDto? = null
        var rawPrice: PriceDto? = null
        var journeyId: String? = null
        var trackerId: String? = null
        var journeyStart: Date? = null
        var journeyEnd: Date? = null
        var startStop: String? = null
        var endStop: String? = null
        var checkoutReason: CiboJourneyResult.CheckoutReason? = null
        var legs: List<JourneyResultLeg>? = null
        var ticketIds: List<String>? = null
        var journeyState: CiboJourneyResult.JourneyState? = null
        var pass: String? = null
        var corrected = false
        var correctedSet = false
        // Starts with all 32 bits set. When a parameter with a default is read, its bit is
        // cleared, and the bit position equals its constructor parameter position. A bit still set
        // tells the default constructor to substitute that parameter's declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload never make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // rather than taking its default.
                    timeJourneyEnded = nullableInstantAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // serviceClass clears no mask bit, so bit 1 stays set on every path and is
                    // also set in the expected mask below.
                    serviceClass = nullableJourneyClassLevelAdapter.fromJson(reader)
                }
                2 -> {
                    // An explicit null here throws instead of falling back to a default. Only an
                    // absent key leaves the default in play.
                    isSparPassUsed = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "isSparPassUsed", "isSparPassUsed", reader)
                    isSparPassUsedSet = true
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    price = nullablePriceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    finalPrice = nullablePriceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    rawPrice = nullablePriceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    // Required fields such as this one have no default and clear no bit. Their
                    // absence is caught after the loop by missingProperty.
                    journeyId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("journeyId",
                        "journeyId", reader)
                }
                7 -> trackerId = nullableStringAdapter.fromJson(reader)
                8 -> {
                    journeyStart = dateAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "journeyStart", "journeyStart", reader)
                }
                9 -> {
                    journeyEnd = dateAdapter.fromJson(reader) ?: throw unexpectedNull("journeyEnd",
                        "journeyEnd", reader)
                }
                10 -> {
                    startStop = stringAdapter.fromJson(reader) ?: throw unexpectedNull("startStop",
                        "startStop", reader)
                }
                11 -> {
                    endStop = stringAdapter.fromJson(reader) ?: throw unexpectedNull("endStop",
                        "endStop", reader)
                }
                12 -> {
                    checkoutReason = checkoutReasonAdapter.fromJson(reader) ?: throw
                            unexpectedNull("checkoutReason", "checkoutReason", reader)
                }
                13 -> legs = nullableListOfJourneyResultLegAdapter.fromJson(reader)
                14 -> {
                    ticketIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "ticketId", "ticketIds", reader)
                }
                15 -> journeyState = nullableJourneyStateAdapter.fromJson(reader)
                16 -> {
                    // pass is read as non-null. When the key is absent, its bit stays set and null
                    // reaches the constructor, which then fills in the default.
                    pass = stringAdapter.fromJson(reader) ?: throw unexpectedNull("pass", "pass",
                        reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    corrected = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("corrected",
                        "corrected", reader)
                    correctedSet = true
                    mask0 = mask0 and 0x00020000.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffcffc2 is -1 with bits 0, 2, 3, 4, 5, 16 and 17 cleared, so equality means every key
        // with a default appeared. For example, an object lacking only corrected leaves mask0 at
        // 0xfffeffc2, which fails this test and takes the reflective path below.
        if (mask0 == 0xfffcffc2.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            // Non-null value is guaranteed by the type model.
            @Suppress("UNCHECKED_CAST")
            return CiboJourneyResult(
                timeJourneyEnded = timeJourneyEnded,
                classLevel = serviceClass,
                isSparPassUsed = isSparPassUsed,
                price = price,
                finalPrice = finalPrice,
                rawPrice = rawPrice,
                journeyId = journeyId ?: throw missingProperty("journeyId", "journeyId", reader),
                trackerId = trackerId,
                journeyStart = journeyStart ?: throw missingProperty("journeyStart", "journeyStart",
                    reader),
                journeyEnd = journeyEnd ?: throw missingProperty("journeyEnd", "journeyEnd", reader),
                startStop = startStop ?: throw missingProperty("startStop", "startStop", reader),
                endStop = endStop ?: throw missingProperty("endStop", "endStop", reader),
                checkoutReason = checkoutReason ?: throw missingProperty("checkoutReason",
                    "checkoutReason", reader),
                legs = legs,
                ticketId = ticketIds ?: throw missingProperty("ticketId", "ticketIds", reader),
                journeyState = journeyState,
                pass = pass as String,
                corrected = corrected
            )
        }

        // Reflection inlined
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<CiboJourneyResult> = this.constructorRef ?:
                CiboJourneyResult::class.java.getDeclaredConstructor(Instant::class.java,
                    JourneyClassLevel::class.java,
                    Boolean::class.javaPrimitiveType,
                    PriceDto::class.java,
                    PriceDto::class.java,
                    PriceDto::class.java,
                    String::class.java,
                    String::class.java,
                    Date::class.java,
                    Date::class.java,
                    String::class.java,
                    String::class.java,
                    CiboJourneyResult.CheckoutReason::class.java,
                    List::class.java,
                    List::class.java,
                    CiboJourneyResult.JourneyState::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The placeholders false and null stand in for absent values. The mask, passed after the
        // eighteen arguments, makes the constructor ignore those placeholders and apply the
        // defaults, and the final null fills the marker parameter. Required fields are still
        // checked here, because reaching this path only means some optional key was missing.
        val resultInstance = localConstructor.newInstance(
            timeJourneyEnded,
            serviceClass,
            if (isSparPassUsedSet) isSparPassUsed else false,
            price,
            finalPrice,
            rawPrice,
            journeyId ?: throw missingProperty("journeyId", "journeyId", reader),
            trackerId,
            journeyStart ?: throw missingProperty("journeyStart", "journeyStart", reader),
            journeyEnd ?: throw missingProperty("journeyEnd", "journeyEnd", reader),
            startStop ?: throw missingProperty("startStop", "startStop", reader),
            endStop ?: throw missingProperty("endStop", "endStop", reader),
            checkoutReason ?: throw missingProperty("checkoutReason", "checkoutReason", reader),
            legs,
            ticketIds ?: throw missingProperty("ticketId", "ticketIds", reader),
            journeyState,
            pass,
            if (correctedSet) corrected else false,
            mask0,
            null
        )
        return resultInstance
    }

    /**
     * Rejects a null value with NullPointerException. Callers that need to write null must wrap
     * this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: CiboJourneyResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written, including nullable ones, in the same order as the options table.
        // Because classLevel goes out as serviceClass and ticketId as ticketIds, the output reads
        // back through fromJson.
        writer.name("timeJourneyEnded")
        nullableInstantAdapter.toJson(writer, value_.timeJourneyEnded)
        writer.name("serviceClass")
        nullableJourneyClassLevelAdapter.toJson(writer, value_.classLevel)
        writer.name("isSparPassUsed")
        booleanAdapter.toJson(writer, value_.isSparPassUsed)
        writer.name("price")
        nullablePriceDtoAdapter.toJson(writer, value_.price)
        writer.name("finalPrice")
        nullablePriceDtoAdapter.toJson(writer, value_.finalPrice)
        writer.name("rawPrice")
        nullablePriceDtoAdapter.toJson(writer, value_.rawPrice)
        writer.name("journeyId")
        stringAdapter.toJson(writer, value_.journeyId)
        writer.name("trackerId")
        nullableStringAdapter.toJson(writer, value_.trackerId)
        writer.name("journeyStart")
        dateAdapter.toJson(writer, value_.journeyStart)
        writer.name("journeyEnd")
        dateAdapter.toJson(writer, value_.journeyEnd)
        writer.name("startStop")
        stringAdapter.toJson(writer, value_.startStop)
        writer.name("endStop")
        stringAdapter.toJson(writer, value_.endStop)
        writer.name("checkoutReason")
        checkoutReasonAdapter.toJson(writer, value_.checkoutReason)
        writer.name("legs")
        nullableListOfJourneyResultLegAdapter.toJson(writer, value_.legs)
        writer.name("ticketIds")
        listOfStringAdapter.toJson(writer, value_.ticketId)
        writer.name("journeyState")
        nullableJourneyStateAdapter.toJson(writer, value_.journeyState)
        writer.name("pass")
        stringAdapter.toJson(writer, value_.pass)
        writer.name("corrected")
        booleanAdapter.toJson(writer, value_.corrected)
        writer.endObject()
    }
}
