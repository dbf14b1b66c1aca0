@file:JvmName("SmartLocationKt")

package de.talnolor.data.history

import android.os.Bundle

import de.talnolor.data.Location
import de.talnolor.data.json.json
import de.talnolor.utils.JsonParcel

/**
 * convenience function to create a [SmartLocation] from a location.
 */
fun Location.asSmart(): SmartLocation = History.getSmartLocation(this)

/**
 * Retrieves a SmartLocationCandidate object from the provided Bundle object based on the provided key, or null if no such object exists.
 *
 * @param key the key used to retrieve the SmartLocationCandidate object.
 * @return the SmartLocationCandidate object if found; otherwise null.
 */
fun Bundle.getSmartLocationCandidate(key: String): SmartLocationCandidate? {
    val serializer = SmartLocationCandidateImpl.serializer()
    val parcel = getParcelable<JsonParcel>(key) ?: return null
    // In-memory payloads are cast directly, and any other type throws ClassCastException. A
    // bundle-restored payload is decoded from JSON, and null JSON gives null.
    return when (val content = parcel.content) {
        is JsonParcel.Payload.FromGsonable -> content.data as SmartLocationCandidateImpl
        is JsonParcel.Payload.FromSerializableX<*> -> content.data as SmartLocationCandidateImpl
        is JsonParcel.Payload.FromBundle -> content.json?.let { json.decodeFromString(serializer, it) }
    }
}

/**
 * Extension function that allows to put a SmartLocationCandidate item to the Bundle.
 */
fun Bundle.putSmartLocationCandidate(
    key: String,
    smartLocation: SmartLocationCandidate
): Bundle {
    // Other implementations are copied, because only SmartLocationCandidateImpl supplies the
    // serializer used below.
    val smartLocationCandidateImpl =
        smartLocation as? SmartLocationCandidateImpl ?: SmartLocationCandidateImpl(smartLocation)
    putParcelable(
        key,
        JsonParcel(
            JsonParcel.Payload.FromSerializableX(
                smartLocationCandidateImpl,
                SmartLocationCandidateImpl.serializer()
            )
        )
    )
    // Returns the same bundle to allow chaining.
    return this
}
