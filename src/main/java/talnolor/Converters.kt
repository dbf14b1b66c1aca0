/*
 * Room type converters of the push database: connections and journeys as their JSON (de.talnolor.data.json), request
 * parameters in their own serialized form, locations as Location.serialize(), dates as epoch milliseconds.
 */
package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.Journey
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.json.decodeConnection
import de.talnolor.data.json.decodeJourney
import de.talnolor.data.json.encodeConnection
import de.talnolor.data.json.encodeJourney
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * Each type has a pair of functions, one to its column value and one back, which Room uses to
 * store and read fields of these types.
 */
object Converters {
    @JvmStatic
    fun connectionToString(connection: Connection?): String? = encodeConnection(connection)

    @JvmStatic
    fun connectionFromString(json: String?): Connection? = json?.let { decodeConnection(it) }

    @JvmStatic
    fun connectionRequestParamsToString(params: TalnolorConnectionRequestParams?): String? = params?.serialize()

    /**
     * The nullable cast lets a null from deserializeAs through as null.
     */
    @JvmStatic
    fun connectionRequestParamsFromString(serialized: String?): TalnolorConnectionRequestParams? =
        TalnolorRequestParams.deserializeAs(TalnolorConnectionRequestParams::class.java, serialized) as TalnolorConnectionRequestParams?

    @JvmStatic
    fun journeyToString(journey: Journey?): String? = journey?.let { encodeJourney(it) }

    @JvmStatic
    fun journeyFromString(json: String?): Journey? = json?.let { decodeJourney(it) }

    @JvmStatic
    fun locationToString(location: Location?): String? = location?.serialize()

    /**
     * Unlike locationToString, a null string is passed on to Location.deserialize rather than
     * being answered here.
     */
    @JvmStatic
    fun locationFromString(serialized: String?): Location? = Location.deserialize(serialized)

    /**
     * The timestamp round trip: a calendar whose timeMillis is 1000 is stored as 1000L and read
     * back as MyCalendar(1000); a null column stays null both ways.
     */
    @JvmStatic
    fun myCalendarToTimestamp(calendar: MyCalendar?): Long? = calendar?.timeMillis

    @JvmStatic
    fun myCalendarFromTimestamp(millis: Long?): MyCalendar? = millis?.let { MyCalendar(it) }
}
