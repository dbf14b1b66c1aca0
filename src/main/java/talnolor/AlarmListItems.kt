package talnolor

import androidx.annotation.StringRes
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.PushEvent

/*
 * The rows of the "My alarms" list that AlarmsViewModel builds and MyAlarmsAdapter shows, besides
 * ConnectionAboWithEvents.
 */

/** The first row: the switch that pauses all alarms. */
class RmvPauseAlarmsHeader(val isAlarmPauseChecked: Boolean)

/** The heading of a section (connection alarms, route alarms). */
class RmvAlarmTypeHeader(@StringRes val headlineId: Int)

/** An alarm's row: the alarm with the push events received for it. */
abstract class AboWithEvents {
    abstract fun getPushAbo(): PushAbo

    abstract fun getEventList(): List<Any?>

    /** The alarm, as the push centre's rows read it. */
    open val abo: PushAbo get() = getPushAbo()
}

/** A route alarm's row. */
class IntervalAboWithEvents(val intervalAbo: IntervalPushAbo, private val events: List<Any?> = emptyList()) : AboWithEvents() {
    override fun getPushAbo(): PushAbo = intervalAbo

    override fun getEventList(): List<Any?> = events
}

/** An abo with the push events received for it, newest first (the message list of one abo). */
class PushAboWithEvents(override val abo: PushAbo, val events: List<PushEvent>) : AboWithEvents() {
    override fun getPushAbo(): PushAbo = abo

    override fun getEventList(): List<Any?> = events
}
