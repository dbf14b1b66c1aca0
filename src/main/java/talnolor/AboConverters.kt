/*
 * Room type converters of the push abo fields: the status as its enum name, the selected weekdays as seven '1'/'0'
 * characters (Monday first; the DAO's queries compare with '0000000' and with LIKE masks such as "__1____"), string
 * lists comma-separated.
 */
package talnolor

import de.talnolor.data.PushAbo

object AboConverters {
    @JvmStatic
    fun statusToString(status: PushAbo.Status?): String? = status?.name

    @JvmStatic
    fun statusFromString(name: String?): PushAbo.Status =
        PushAbo.Status.entries.firstOrNull { it.name == name } ?: PushAbo.Status.NONE

    @JvmStatic
    fun weekdaysToString(weekdays: BooleanArray): String =
        weekdays.joinToString("") { if (it) "1" else "0" }

    @JvmStatic
    fun weekdaysFromString(text: String?): BooleanArray =
        BooleanArray(7) { index -> text != null && index < text.length && text[index] == '1' }

    @JvmStatic
    fun stringListToString(list: List<String>?): String? = list?.joinToString(",")

    @JvmStatic
    fun stringListFromString(text: String?): MutableList<String> =
        text?.split(",")?.filter { it.isNotEmpty() }?.toMutableList() ?: mutableListOf()
}

/** PushRepository reads the weekday mask through this name. */
typealias WeekdayUtils = AboConverters
