/*
 * Holds an aboId with paused and interval-abo flags, serialized under a fixed serial name, with
 * the companion serializer() returning RmvAlarmOptionArgsSerializer.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.rmv.messaging.myalarms.RmvAlarmOptionArgs")
public data class RmvAlarmOptionArgs(
    val aboId: String,
    val isPaused: Boolean,
    val isIntervalAbo: Boolean
) {
    companion object {
        fun serializer(): KSerializer<RmvAlarmOptionArgs> = RmvAlarmOptionArgsSerializer
    }
}
