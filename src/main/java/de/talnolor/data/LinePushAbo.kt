/*
 * Push subscription for a line over a time interval; createCopy keeps the id, wraps both interval
 * bounds in new MyCalendar instances and then runs copyTo.
 */
package de.talnolor.data

data class LinePushAbo(override var id: String = "") : PushAbo() {
    var lineName: String? = null
    var intervalBegin: MyCalendar? = null
    var intervalEnd: MyCalendar? = null

    val aboId
        get() = id

    override fun createCopy(): PushAbo {
        return copyTo(LinePushAbo(id).apply {
            lineName = this@LinePushAbo.lineName
            intervalBegin = this@LinePushAbo.intervalBegin?.let { MyCalendar(it) }
            intervalEnd = this@LinePushAbo.intervalEnd?.let { MyCalendar(it) }
        })
    }
}
