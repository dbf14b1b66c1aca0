/*
 * Serializable region with an optional id and a name; its serializer comes from
 * reflectiveSerializer.
 */
package de.talnolor.rmv.messaging.allmessages

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RmvHimRegion(val id: Int?, val name: String) {
    companion object { fun serializer(): kotlinx.serialization.KSerializer<RmvHimRegion> = de.talnolor.data.json.reflectiveSerializer() }
}
