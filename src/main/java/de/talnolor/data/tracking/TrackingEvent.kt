/*
 * Holds one tracking entry; its mutable id sits outside equals, hashCode and copy.
 */
package de.talnolor.data.tracking

import de.talnolor.data.MyCalendar

data class TrackingEvent(val trackingKey: String, val parameter: String, val timestamp: MyCalendar = MyCalendar()) {
    var id: Int = 0
}
