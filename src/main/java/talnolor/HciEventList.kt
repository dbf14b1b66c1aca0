package talnolor

import de.talnolor.data.Event
import de.talnolor.data.EventList
import de.talnolor.data.Location
import de.talnolor.hci.model.EventLocGeoPosResult

/**
 * The events of an HCI event search answer as an [EventList]: one [Event] per event location that names its location
 * in the answer's common location list. The active events are those of the group [filterLabel] names, all while it
 * is null.
 */
class HciEventList(result: EventLocGeoPosResult) : EventList {

    var filterLabel: String? = null

    private val events: MutableList<Event> = result.evtLocL.mapNotNull { eventLoc ->
        val location = eventLoc.locX?.let { result.common?.locL?.getOrNull(it) } ?: return@mapNotNull null
        Event(
            name = eventLoc.name.orEmpty(),
            description = eventLoc.desc,
            additionalDescription = null,
            extId = eventLoc.id.orEmpty(),
            isAdmissionFree = false,
            iconId = null,
            category = eventLoc.cat.orEmpty(),
            webViewUrl = eventLoc.url,
            location = HciLocationMapper.createLocation(result.common, location),
            dateTime = HciUtils.parseDateTime(eventLoc.date, eventLoc.time),
            imageUrl = eventLoc.imgUrl,
            groupId = eventLoc.grpId,
            messages = emptyList()
        )
    }.toMutableList()

    override fun getEventsAt(point: Location): List<Event> = events.filter { it.location == point }

    override fun getEventList(): List<Event> = events

    override fun removeEvent(eventId: String?) {
        events.removeAll { it.extId == eventId }
    }

    override fun getActiveEvents(): List<Event> = events.filter { filterLabel == null || it.groupId == filterLabel }
}
