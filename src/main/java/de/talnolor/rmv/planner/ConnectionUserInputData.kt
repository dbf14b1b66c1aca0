/*
 * Holds one connection's input values as a serializable data class, writing the optional date
 * through DateAsLongSerializer and exposing its serializer from the companion.
 */
package de.talnolor.rmv.planner

import androidx.annotation.Keep
import de.talnolor.data.DateAsLongSerializer
import de.talnolor.rmv.external.DbTicketPrice
import talnolor.Serializable2
import java.util.Date
import kotlinx.serialization.KSerializer

@Keep
@Serializable2
data class ConnectionUserInputData(
    @Keep
    val sid: Int,
    @Keep
    val vid: Int? = null,
    @Keep
    val did: Int,
    @Keep
    val sk: Int? = null,
    @Keep
    val connectionReconstructionContext: String? = null,
    @Serializable2(with = DateAsLongSerializer::class)
    @Keep
    val date: Date? = null,
    @Keep
    val products: List<String> = emptyList(),
    @Keep
    val dbTicketPrice: DbTicketPrice? = null
) {
    companion object {
        /**
         * Returns ConnectionUserInputDataSerializer as the serializer for this type.
         */
        fun serializer(): KSerializer<ConnectionUserInputData> = ConnectionUserInputDataSerializer
    }
}
