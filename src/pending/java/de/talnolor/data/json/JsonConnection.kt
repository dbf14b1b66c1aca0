/*
 * Wraps a Gson JsonObject as a Connection. The secondary constructor copies another Connection
 * into that object under short keys, and each getter reads its key back, decoding nested values
 * through the shared Gson instance or TalnolorSerializer. Sections live in the "cs" array and are
 * rebuilt on every read, trying a journey section first and an IV section second. Tariff data is
 * held as an encoded string, missing checksums are computed through DataUtils, and equality and
 * hashing both rest on the checksum.
 */
package de.talnolor.data.json

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.DataUtils
import de.talnolor.data.EcoInformation
import de.talnolor.data.TalnolorDataTypes.Alternatives
import de.talnolor.data.TalnolorDataTypes.ChangeRating
import de.talnolor.data.TalnolorDataTypes.ConnectionChecksumType
import de.talnolor.data.TalnolorDataTypes.ConnectionErrorType
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType
import de.talnolor.data.TalnolorDataTypes.ProblemState
import de.talnolor.data.TalnolorDataTypes.ReservationState
import de.talnolor.data.TalnolorDataTypes.SubscriptionState
import de.talnolor.data.IVConSection
import de.talnolor.data.JourneyConSection
import de.talnolor.data.Message
import de.talnolor.data.MyCalendar
import de.talnolor.data.OperationDays
import de.talnolor.data.SotState
import de.talnolor.data.Stop
import de.talnolor.data.TariffData

/**
 * The JsonObject is the only state, and nothing decoded is cached, so each getter parses its key
 * again on every call. setTariff writes straight into it, and toString returns its current text.
 */
class JsonConnection(private val json: JsonObject) : Connection {

    /**
     * The same Gson instance serves both directions, turning dates, operation days, enums and
     * messages into trees and back.
     */
    private val gson = TalnolorSerializer.getGson()

    /**
     * The delegated primary constructor runs first and initialises gson, which this body needs
     * before it converts anything.
     */
    constructor(connection: Connection) : this(JsonObject()) {
        json.add("depSt", TalnolorSerializer.stopToJsonElement(connection.departureStop))
        json.add("arrSt", TalnolorSerializer.stopToJsonElement(connection.arrivalStop))
        json.add("depDate", gson.toJsonTree(connection.departureDate, MyCalendar::class.java))
        json.addProperty("dur", connection.duration)
        json.addProperty("useableTime", connection.useableTime)
        json.addProperty("dist", connection.distance)
        json.addProperty("trCnt", connection.trainCount)
        json.add("opDays", gson.toJsonTree(connection.operationDays, OperationDays::class.java))
        val eco = connection.ecoInformation
        json.addProperty("ecoValue", eco.value)
        // ecoRating and id are written only when non-null, so getEcoInformation and getId use
        // has() to turn a missing key back into null.
        eco.rating?.let {
            json.addProperty("ecoRating", it)
        }
        connection.id?.let {
            json.addProperty("id", it)
        }
        json.add("gisType", gson.toJsonTree(connection.gisType, ConnectionGisType::class.java))
        putString(json, "recKey", connection.reconstructionKey)
        json.addProperty("badElIdx", connection.badElementIndex)
        json.add("problemState", gson.toJsonTree(connection.problemState, ProblemState::class.java))
        json.add("altState", gson.toJsonTree(connection.alternatives, Alternatives::class.java))
        json.add("chgRating", gson.toJsonTree(connection.changeRating, ChangeRating::class.java))
        json.addProperty("hint", connection.hint)
        json.addProperty("sotAllowed", connection.isSotAllowed)
        putString(json, "checksum", connection.checksum)
        putString(json, "checksumAnyDay", connection.checksumAnyDay)
        json.add("error", gson.toJsonTree(connection.errorType, ConnectionErrorType::class.java))
        json.add("reservationState", gson.toJsonTree(connection.reservationState, ReservationState::class.java))
        connection.tariff?.let {
            // Tariff data is kept as a string encoded with talnolorJson inside the Gson tree, and
            // getTariff decodes it the same way.
            json.addProperty("tariffData", talnolorJson.encodeToString(TariffData.serializer(), it))
        }

        // The array is attached before it is filled; Gson keeps the reference, so the later adds
        // show up under "cs".
        val cs = JsonArray()
        json.add("cs", cs)
        val sectionCount = connection.sectionCount
        for (i in 0 until sectionCount) {
            val section = connection.getSection(i)
            // Each section is wrapped by toJsonConSection, and only the wrapper's JsonObject is
            // stored, which createConSection later re-wraps.
            cs.add(toJsonConSection(section).json)
        }

        val msg = JsonArray()
        json.add("msg", msg)
        val messageCount = connection.messageCount
        for (i in 0 until messageCount) {
            msg.add(gson.toJsonTree(connection.getMessage(i), Message::class.java))
        }
        json.addProperty("isRideable", connection.isRideable)
        json.addProperty("isReconstructed", connection.isReconstructed)
        val viaLocations = JsonArray()
        json.add("viaLocations", viaLocations)
        for (stop in connection.viaLocations()) {
            viaLocations.add(TalnolorSerializer.stopToJsonElement(stop))
        }
    }

    /**
     * The wrapper is chosen by runtime type, with JourneyConSection checked first. Any other
     * ConSection subtype throws IllegalStateException, which aborts the copying constructor.
     */
    fun toJsonConSection(original: ConSection): JsonConSection {
        return when (original) {
            is JourneyConSection -> JsonJourneyConSection(original)
            is IVConSection -> JsonIVConSection(original)
            else -> throw IllegalStateException("Unknown ConSection subtype")
        }
    }

    override fun getDepartureStop(): Stop {
        val stop = json.getAsJsonObject("depSt")
        return TalnolorSerializer.stopFromJson(stop)
    }

    override fun getArrivalStop(): Stop {
        val stop = json.getAsJsonObject("arrSt")
        return TalnolorSerializer.stopFromJson(stop)
    }

    override fun getDepartureDate(): MyCalendar {
        return gson.fromJson(json.get("depDate"), MyCalendar::class.java)
    }

    override fun getDuration(): Int {
        // Each getter has its own default for a missing key: dur and badElIdx fall back to -1,
        // dist, trCnt and hint to 0. getAsJsonPrimitive yields null for an absent key, which lets
        // the elvis supply these values.
        return json.getAsJsonPrimitive("dur")?.asInt ?: -1
    }

    override fun getUseableTime(): Int {
        return getIntOrDefault(json, "useableTime", -1)
    }

    override fun getDistance(): Int {
        return json.getAsJsonPrimitive("dist")?.asInt ?: 0
    }

    override fun getTrainCount(): Int {
        return json.getAsJsonPrimitive("trCnt")?.asInt ?: 0
    }

    override fun getOperationDays(): OperationDays {
        return gson.fromJson(json.get("opDays"), OperationDays::class.java)
    }

    override fun getEcoInformation(): EcoInformation {
        // ecoValue has no fallback, so an object without it throws here instead of returning a
        // default.
        val value = json.getAsJsonPrimitive("ecoValue").asDouble
        val rating = if (json.has("ecoRating")) {
            json.getAsJsonPrimitive("ecoRating").asInt
        } else {
            null
        }
        return EcoInformation(rating, value)
    }

    override fun getId(): String? {
        return if (json.has("id")) {
            json.getAsJsonPrimitive("id").asString
        } else {
            null
        }
    }

    override fun getGisType(): ConnectionGisType {
        return gson.fromJson(json.get("gisType"), ConnectionGisType::class.java)
    }

    override fun getReconstructionKey(): String? {
        return getStringOrNull(json, "recKey")
    }

    override fun getBadElementIndex(): Int {
        return json.getAsJsonPrimitive("badElIdx")?.asInt ?: -1
    }

    override fun getProblemState(): ProblemState {
        return gson.fromJson(json.get("problemState"), ProblemState::class.java)
    }

    override fun getAlternatives(): Alternatives {
        return gson.fromJson(json.get("altState"), Alternatives::class.java)
    }

    override fun getChangeRating(): ChangeRating {
        return gson.fromJson(json.get("chgRating"), ChangeRating::class.java)
    }

    override fun getHint(): Int {
        return json.getAsJsonPrimitive("hint")?.asInt ?: 0
    }

    override fun isSotAllowed(): Boolean {
        // sotAllowed is read without a default, unlike isRideable and isReconstructed below.
        return json.getAsJsonPrimitive("sotAllowed").asBoolean
    }

    /**
     * SOT state and both subscription values are not stored in the JSON and come back as
     * constants.
     */
    override fun getSotState(): SotState? {
        return null
    }

    override fun getSubscriptionStatus(): SubscriptionState {
        return SubscriptionState.NO
    }

    override fun getSubscriptionState(): SubscriptionState {
        return SubscriptionState.NO
    }

    override fun getChecksum(): String {
        // When no checksum was stored, one is computed from this object's own getters on every
        // call, so the result depends on the rest of the stored data.
        return getStringOrNull(json, "checksum") ?: DataUtils.createChecksum(this, ConnectionChecksumType.NORMAL)
    }

    override fun getChecksumAnyDay(): String {
        return getStringOrNull(json, "checksumAnyDay") ?: DataUtils.createChecksum(this, ConnectionChecksumType.ANYDAY)
    }

    override fun getErrorType(): ConnectionErrorType {
        // Gson returns null for an absent element, and the elvis then reports OK.
        return gson.fromJson(json.get("error"), ConnectionErrorType::class.java) ?: ConnectionErrorType.OK
    }

    override fun getReservationState(): ReservationState {
        return gson.fromJson(json.get("reservationState"), ReservationState::class.java)
    }

    override fun getTariff(): TariffData? {
        // Decodes the string written with talnolorJson by the constructor or setTariff; a missing
        // key yields null.
        return json.get("tariffData")?.asString?.let { talnolorJson.decodeFromString(TariffData.serializer(), it) }
    }

    override fun setTariff(data: TariffData?) {
        // A null argument changes nothing, so any tariff stored earlier stays readable.
        if (data != null) {
            json.addProperty("tariffData", talnolorJson.encodeToString(TariffData.serializer(), data))
        }
    }

    override fun getSectionById(id: String?): ConSection? {
        // Scans "cs" linearly and takes the first match. Sections without "secId" never match, so
        // a null id finds nothing. Each call builds a fresh wrapper.
        val oJsonSection = json.getAsJsonArray("cs").firstOrNull {
            val tmpJsonId = it.asJsonObject.get("secId")?.asString
            tmpJsonId != null && tmpJsonId == id
        }

        return oJsonSection?.asJsonObject?.let {
            createConSection(it)
        }
    }

    override fun isRideable(): Boolean {
        return json.getAsJsonPrimitive("isRideable")?.asBoolean ?: true
    }

    override fun isReconstructed(): Boolean {
        return json.getAsJsonPrimitive("isReconstructed")?.asBoolean ?: false
    }

    override fun viaLocations(): List<Stop?> {
        // A missing "viaLocations" array gives an empty list instead of failing.
        return json.getAsJsonArray("viaLocations")?.map {
            TalnolorSerializer.stopFromJson(it.asJsonObject)
        } ?: emptyList()
    }

    override fun getMessageCount(): Int {
        // Unlike getSectionCount, this has no fallback when "msg" is absent.
        return json.getAsJsonArray("msg").size()
    }

    override fun getMessage(i: Int): Message {
        return gson.fromJson(json.getAsJsonArray("msg").get(i), Message::class.java)
    }

    override fun getSectionCount(): Int {
        return json.getAsJsonArray("cs")?.size() ?: 0
    }

    override fun getSection(i: Int): ConSection? {
        // Throws for an index outside the stored array, and returns null when neither section type
        // accepts the element.
        return createConSection(json.getAsJsonArray("cs").get(i).asJsonObject)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Connection) return false
        // getChecksum falls back to a computed value, so two Connections of any class count as
        // equal whenever their checksums match.
        return if (checksum != null) {
            checksum == other.checksum
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Hashing uses the same checksum as equals, so objects that compare equal also hash alike.
        return checksum.hashCode()
    }

    override fun toString(): String {
        return json.toString()
    }

    /**
     * Relies on the section constructors throwing IllegalArgumentException to reject a shape. An
     * object accepted by both constructors always becomes a journey section because that one is
     * tried first.
     */
    private fun createConSection(json: JsonObject): ConSection? {
        try {
            return JsonJourneyConSection(json)
        } catch (e: IllegalArgumentException) {
            // Not a journey section --> try an IV section
        }

        try {
            return JsonIVConSection(json)
        } catch (e: IllegalArgumentException) {
            // No IV section --> unhandled
            return null
        }
    }

    companion object
}
