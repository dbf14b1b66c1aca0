package talnolor

import de.talnolor.data.Message
import de.talnolor.hci.model.HCIGisRouteSegment
import de.talnolor.hci.model.HciCommon

/**
 * One instruction of a walk, bike or car route: a segment of the section's route (HCIGisRouteSegment), as GisMapper
 * builds the route's navigation list with `NavigationElement(segment, common)`. The list's adapter shows [getLabel]
 * (the manoeuvre text) and [getDistance].
 */
class NavigationElement(segment: HCIGisRouteSegment, common: HciCommon) : de.talnolor.data.NavigationElement {

    /** The point of the route's polyline where the instruction starts (polyS), -1 if unknown. */
    private val index: Int = segment.polyS ?: -1

    /** HciUtils.parseHour of the segment's duration (durS), -1 if unknown. */
    private val duration: Int = HciUtils.parseHour(segment.durS)
    private val description: String? = segment.dirTx
    private val distance: Int = segment.dist ?: -1
    private val name: String? = segment.name
    private val label: String? = segment.manTx

    private val messages: List<Message> = ArrayList<Message>().also {
        HciConverters.appendMessages(it, segment.msgL, common, false, null, 0)
    }

    override fun getIndex(): Int = index

    override fun getDuration(): Int = duration

    override fun getDescription(): String? = description

    override fun getDistance(): Int = distance

    override fun getName(): String? = name

    override fun getLabel(): String? = label

    override fun getMessageCount(): Int = messages.size

    override fun getMessage(index: Int): Message = messages[index]
}
