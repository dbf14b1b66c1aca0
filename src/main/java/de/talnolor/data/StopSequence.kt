/*
 * Models one journey's run as a serializable list of stops plus journey details: departure date,
 * operation days, names, directions and a message list. List behaviour is delegated to the stops,
 * so size, get and iteration all read that list. As a RecursiveMessageHolder it answers for its
 * own messages by index and hands back the stops as child holders.
 */
package de.talnolor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a list of [Stop] entries
 */
@Serializable
class StopSequence @JvmOverloads constructor(
    @SerialName("depDate") @Serializable(with = MyCalendarSerializer::class)
    val departureDate: MyCalendar? = null,
    private val stops: List<Stop> = listOf(),
    @SerialName("opDays")
    val operationDays: List<JourneyProperty<OperationDays>> = listOf(),
    /** List of journey names.  */
    private val names: List<JourneyProperty<String>> = listOf(),
    /** List of journey directions.  */
    @SerialName("dirs")
    @Serializable(with = LegacyStringJourneyPropertySerializer::class)
    val directions: List<JourneyProperty<String>> = listOf(),
    val prevStop: Int = -1,
    val prog: Int = -1,
    val isOffline: Boolean = false,
    private val messages: List<Message> = listOf()
) : List<Stop> by stops, RecursiveMessageHolder {
    /**
     * The serializer for StopSequence is obtained from reflectiveSerializer.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<StopSequence> = de.talnolor.data.json.reflectiveSerializer() }


    /** The name older callers use for departureDate. */
    val date: MyCalendar?
        get() = departureDate

    /** The stops are the nested message holders of this sequence.  */
    override fun getChildMessageHolders(): List<Stop> {
        return stops
    }

    override fun getMessage(i: Int): Message? {
        // getOrNull returns null instead of throwing for an index below 0 or at or past
        // getMessageCount().
        return messages.getOrNull(i)
    }

    override fun getMessageCount(): Int {
        return messages.size
    }

    /**
     * These lookups answer from the stops list, so a Stop that is not in it gives false or -1.
     */
    override fun contains(element: Stop) = stops.contains(element)
    override fun indexOf(element: Stop) = stops.indexOf(element)
    override fun lastIndexOf(element: Stop) = stops.lastIndexOf(element)
}
