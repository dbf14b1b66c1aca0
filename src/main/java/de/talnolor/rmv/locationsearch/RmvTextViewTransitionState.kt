package de.talnolor.rmv.locationsearch

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class RmvTextViewTransitionState(
   val transitionName: String,
   val text: String,
   val useHintStyle: Boolean,
)
