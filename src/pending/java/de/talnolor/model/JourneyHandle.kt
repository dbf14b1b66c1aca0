/*
 * Serializable key string tagged with its source, plus an optional reference stop and date; the
 * date needs a contextual LocalDate serializer.
 */
package de.talnolor.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JourneyHandle(
    @SerialName("src") val source: Source = Source.UNKNOWN,
    val data: String = "",
    @SerialName("stop") val referenceStop: Stop? = null,
    @SerialName("date") @Contextual val referenceDate: LocalDate? = null,
) {
    enum class Source {
        HCI,
        KERNEL,
        /**
         * Default source when none is given.
         */
        UNKNOWN
    }
}
