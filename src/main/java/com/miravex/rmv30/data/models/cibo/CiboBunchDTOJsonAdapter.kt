/*
 * Converts CiboBunchDTO to and from JSON using adapters fetched once from Moshi for each property
 * type. fromJson walks the object key by key, storing each recognised value in a nullable local
 * and skipping unknown keys together with their values, then builds the DTO in a single
 * constructor call. No property has a default, so no bit mask or reflective constructor is needed,
 * and absent optional keys simply stay null. insertDate, creationDate and accountId are checked
 * twice: against an explicit null while reading, and against absence once the object has ended.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class CiboBunchDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CiboBunchDTO>() {

    /**
     * Indexes 0 to 10 follow this key order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bunchState", "insertDate",
        "creationDate", "accountId", "title", "journeys", "optimizedPrice", "optimizationDate",
        "rawPrice", "referenceDate", "tickets")
    private val nullableBunchStateAdapter: JsonAdapter<CiboBunchDTO.BunchState?> = moshi.adapter(CiboBunchDTO.BunchState::class.java, emptySet(), "bunchState")
    /**
     * Serves both insertDate and creationDate; any null it yields is rejected in fromJson.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "insertDate")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accountId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableListOfCiboJourneyResultAdapter: JsonAdapter<List<CiboJourneyResult>?> = moshi.adapter(Types.newParameterizedType(List::class.java, CiboJourneyResult::class.java), emptySet(), "journeys")
    /**
     * Shared by optimizedPrice and rawPrice, just as nullableDateAdapter below serves both
     * optimizationDate and referenceDate.
     */
    private val nullablePriceDtoAdapter: JsonAdapter<PriceDto?> = moshi.adapter(PriceDto::class.java, emptySet(), "optimizedPrice")
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "optimizationDate")
    private val nullableListOfTicketDTOAdapter: JsonAdapter<List<TicketDTO>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TicketDTO::class.java), emptySet(), "tickets")

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("CiboBunchDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): CiboBunchDTO {
        reader.beginObject()
        var bunchState: CiboBunchDTO.BunchState? = null
        var insertDate: Date? = null
        var creationDate: Date? = null
        var accountId: String? = null
        var title: String? = null
        var journeys: List<CiboJourneyResult>? = null
        var optimizedPrice: PriceDto? = null
        var optimizationDate: Date? = null
        var rawPrice: PriceDto? = null
        var referenceDate: Date? = null
        var tickets: List<TicketDTO>? = null

        // Keys may arrive in any order; a repeated key overwrites its earlier value, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> bunchState = nullableBunchStateAdapter.fromJson(reader)
                // An explicit null fails right here with unexpectedNull naming the key, whereas a
                // missing key is only reported after the whole object has been read.
                1 -> insertDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("insertDate", "insertDate", reader)
                2 -> creationDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationDate", "creationDate", reader)
                3 -> accountId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId", "accountId", reader)
                4 -> title = nullableStringAdapter.fromJson(reader)
                5 -> journeys = nullableListOfCiboJourneyResultAdapter.fromJson(reader)
                6 -> optimizedPrice = nullablePriceDtoAdapter.fromJson(reader)
                7 -> optimizationDate = nullableDateAdapter.fromJson(reader)
                8 -> rawPrice = nullablePriceDtoAdapter.fromJson(reader)
                9 -> referenceDate = nullableDateAdapter.fromJson(reader)
                10 -> tickets = nullableListOfTicketDTOAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required values are checked in argument order, so an empty object {} reports insertDate
        // first; all other properties pass through as read, and are null when absent.
        return CiboBunchDTO(
            bunchState = bunchState,
            insertDate = insertDate ?: throw Util.missingProperty("insertDate", "insertDate", reader),
            creationDate = creationDate ?: throw Util.missingProperty("creationDate", "creationDate", reader),
            accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
            title = title,
            journeys = journeys,
            optimizedPrice = optimizedPrice,
            optimizationDate = optimizationDate,
            rawPrice = rawPrice,
            referenceDate = referenceDate,
            tickets = tickets
        )
    }

    /**
     * Writes all eleven properties in declaration order, handing nulls to the nullable adapters; a
     * null DTO is refused unless this adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: CiboBunchDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bunchState")
        nullableBunchStateAdapter.toJson(writer, value_.bunchState)
        writer.name("insertDate")
        dateAdapter.toJson(writer, value_.insertDate)
        writer.name("creationDate")
        dateAdapter.toJson(writer, value_.creationDate)
        writer.name("accountId")
        stringAdapter.toJson(writer, value_.accountId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("journeys")
        nullableListOfCiboJourneyResultAdapter.toJson(writer, value_.journeys)
        writer.name("optimizedPrice")
        nullablePriceDtoAdapter.toJson(writer, value_.optimizedPrice)
        writer.name("optimizationDate")
        nullableDateAdapter.toJson(writer, value_.optimizationDate)
        writer.name("rawPrice")
        nullablePriceDtoAdapter.toJson(writer, value_.rawPrice)
        writer.name("referenceDate")
        nullableDateAdapter.toJson(writer, value_.referenceDate)
        writer.name("tickets")
        nullableListOfTicketDTOAdapter.toJson(writer, value_.tickets)
        writer.endObject()
    }
}
