package de.talnolor.proxy.datetime

import de.talnolor.data.MyCalendar

/**
 * Something that carries a date and time chosen for a request (request parameters, request screens); null means now.
 */
interface DateTimeData {
    var date: MyCalendar?
}
