/*
 * Holds one serializable event, encoding its date and time with a custom calendar serializer, and
 * exposes its private message list only by index and count.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class Event(val name: String, val description: String?, val additionalDescription: String?, val extId: String, val isAdmissionFree: Boolean, val iconId: String?, val category: String, val webViewUrl: String?, val location: Location, @Serializable(with = MyCalendarSerializer::class) val dateTime: MyCalendar, val imageUrl: String?, val groupId: String?, private val messages: List<Message>) : MessageHolder {

    override fun getMessage(position: Int): Message {
        // Valid positions run from 0 to getMessageCount() minus one; any other position makes the
        // list throw IndexOutOfBoundsException.
        return messages.get(position)
    }

    override fun getMessageCount(): Int
        {
            return messages.size
        }
}
