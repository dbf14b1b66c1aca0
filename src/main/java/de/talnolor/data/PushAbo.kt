/*
 * Holds the settings of a push subscription that concrete subclasses share: status, weekday
 * repetition, pause and end dates, channel ids, notification timings and a list of monitor flags.
 * Subclasses supply the id and createCopy. copyTo fills another instance with fresh copies of the
 * array, lists and calendars, so the two objects hold no mutable state in common. Monitor flags
 * arrive as comma-separated strings and are upper-cased before use. addMonitorFlags merges them
 * without duplicates, removeMonitorFlags drops them and stores null once none remain, and the
 * query methods read the stored result.
 */
package de.talnolor.data

import de.talnolor.utils.ByteArrayTools
import java.util.ArrayList
import java.util.Vector

abstract class PushAbo {
    var status: Status = Status.NONE
        set(value) {
            field = value
        }
    /**
     * One entry per weekday, indices 0 to 6; isRepetitionSet reports whether any entry is true.
     */
    var selectedWeekdays = BooleanArray(7)
        set(value) {
            field = value
        } // min=0 max=6
    // the getter hands out a copy of the stored list
    var monitorFlags: List<String>? = null
        get() = field?.toList()
        set(value) {
            field = value
        }
    var endDate: MyCalendar? = null
        set(date) {
            field = date
        }
    var subscribedChannelIds = mutableListOf<String>() // list of channel ids
        set(channelIds) {
            field = channelIds
        }
    var noSound = false
        set(value) {
            field = value
        }
    var pauseLimit: MyCalendar? = null
        set(pauseLimit) {
            field = pauseLimit
        }
    var partDescription: String? = null
        set(partDescription) {
            field = partDescription
        }
    /**
     * These three notification settings start at -1, and copyTo carries them over unchanged.
     */
    var notifyDepartureWithoutRTMin = -1
        set(value) {
            field = value
        }
    var notifyLeadTime = -1
        set(value) {
            field = value
        }
    var notifyInitialDelay = -1
        set(value) {
            field = value
        }
    abstract var id: String

    abstract fun createCopy(): PushAbo?

    open val startLocationName: String?
        get() = null

    open val destinationLocationName: String?
        get() = null

    /**
     * Copies the data of this object into the given one
     *
     * @param other object to copy to
     * @return the given object
     */
    open fun copyTo(other: PushAbo): PushAbo {
        other.id = id
        other.status = status
        // The weekday array is copied, so toggling a day on the copy leaves this object's array
        // unchanged.
        other.selectedWeekdays = selectedWeekdays.copyOf()
        other.partDescription = partDescription
        other.monitorFlags = monitorFlags?.toList()
        // calendars are copied into new instances
        other.endDate = endDate?.let { MyCalendar(it) }
        // A new ArrayList is created, so adding a channel id to the copy does not alter this
        // object's list.
        other.subscribedChannelIds = ArrayList(subscribedChannelIds)
        other.noSound = noSound
        other.pauseLimit = pauseLimit?.let { MyCalendar(it) }
        other.notifyDepartureWithoutRTMin = notifyDepartureWithoutRTMin
        other.notifyLeadTime = notifyLeadTime
        other.notifyInitialDelay = notifyInitialDelay
        return other
    }

    /**
     * adds the given comma-separated monitor flags
     *
     * @param flags
     */
    fun addMonitorFlags(flags: String) {
        // An empty string leaves the flags untouched, and a null list stays null.
        if (flags.isEmpty()) {
            return
        }
        // Works on a mutable copy and writes it back through the setter; for example, stored [A]
        // plus "b,a" gives [A, B], because the input is upper-cased before comparison and flags
        // already present are skipped.
        val auxMonitorFlags: MutableList<String> = monitorFlags?.toMutableList() ?: mutableListOf()
        val list = ByteArrayTools.toArray(flags.uppercase(), ",")
        for (flag in list) {
            if (!auxMonitorFlags.contains(flag)) {
                auxMonitorFlags.add(flag)
            }
        }
        monitorFlags = auxMonitorFlags
    }

    /**
     * returns true if the requested monitor flags are included in the set monitor flags
     *
     * @param flags
     * @return true if all given flags are set
     */
    fun areAllMonitorFlagsSet(flags: String): Boolean {
        // An empty request counts as satisfied even when no flags are stored, while a non-empty
        // request against null flags fails.
        if (flags.isEmpty()) {
            return true
        }
        val currentMonitorFlags = monitorFlags ?: return false
        val list = ByteArrayTools.toArray(flags.uppercase(), ",")
        for (flag in list) {
            // Comparison is exact against the upper-cased tokens, so a flag stored in lower case
            // through the setter would not match.
            if (!currentMonitorFlags.contains(flag)) return false
        }
        return true
    }

    val isPaused: Boolean get() {
        // True only while a pauseLimit exists and its isAfterNow returns true.
        return if (pauseLimit != null) {
            pauseLimit!!.isAfterNow()
        } else false
    }

    val isRepetitionSet: Boolean get() {
        for (weekdaySelected in selectedWeekdays) {
            if (weekdaySelected) {
                return true
            }
        }
        return false
    }

    /**
     * removes selected monitor flags
     *
     * @param flags
     */
    fun removeMonitorFlags(flags: String) {
        val currentMonitorFlags = monitorFlags
        if (flags.isEmpty() || currentMonitorFlags == null) {
            return
        }
        val list = ByteArrayTools.toArray(flags.uppercase(), ",")
        val sign_rest = Vector<String>()
        // Keeps every stored flag not named in the request; for example, [A, B, C] minus "b"
        // leaves [A, C], and minus "a,b,c" leaves nothing, which is stored as null so
        // isAnyMonitorFlagSet returns false.
        for (i in currentMonitorFlags.indices) {
            if (!list.contains(currentMonitorFlags[i])) {
                sign_rest.add(currentMonitorFlags[i])
            }
        }
        monitorFlags = if (sign_rest.isEmpty()) {
            null
        } else {
            sign_rest
        }
    }

    fun isAnyMonitorFlagSet(): Boolean {
        // False for both a null list and an empty one.
        return !monitorFlags.isNullOrEmpty()
    }

    enum class Status {
        NONE,

        INVALID,

        ACTIVE,

        MONITORING,

        END_OF_MONITORING,

        EXPIRED,

        DEACTIVATED_BY_USER,

        NOT_MATCHING,

        SNOOZED_TODAY;
    }

    companion object {
        @JvmField
        var INTENT_EXTRA_SID = "sid"
    }
}
