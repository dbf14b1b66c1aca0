package de.talnolor.rmv.locationsearch

import androidx.annotation.Keep
import de.talnolor.data.json.reflectiveSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class RmvTextViewTransitionState(
   val transitionName: String,
   val text: String,
   val useHintStyle: Boolean,
) {
    companion object {
        /** Its serializer, read from the class's declarations (no serialization plugin runs). */
        fun serializer(): KSerializer<RmvTextViewTransitionState> = reflectiveSerializer()
    }
}
