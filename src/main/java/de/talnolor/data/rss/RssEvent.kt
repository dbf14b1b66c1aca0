/*
 * A push message of an RSS channel, a row of the rss database's `event` table (id, message, receivedDate, relevantDate,
 * visitDate, pushId, channelId).
 */
package de.talnolor.data.rss

import de.talnolor.data.MyCalendar

class RssEvent(
    val id: String,
    val message: String,
    val receivedDate: MyCalendar?,
    val relevantDate: MyCalendar?,
    val visitDate: Long?,
    val pushId: String,
    val channelId: String
)
