/*
 * Pairs a nullable date with a flag marking it as departure.
 */
package de.talnolor.data.request.connection

import de.talnolor.data.MyCalendar

data class ConnectionRequestParamsDate(val date: MyCalendar?, val isDeparture: Boolean)
