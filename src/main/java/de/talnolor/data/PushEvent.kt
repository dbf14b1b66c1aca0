/*
 * Records one push message for a subscription and tells whether it arrived after the stored
 * timestamp.
 */
package de.talnolor.data

data class PushEvent(
        val aboId: String,
        val received: MyCalendar,
        val message: String) {

    var id: Int = 0

    var timestamp: MyCalendar? = null

    fun isNew(): Boolean {
        // Without a timestamp, every event counts as new.
        if (timestamp == null) {
            return true
        }

        return timestamp!!.timeMillis < received.timeMillis
    }
}
