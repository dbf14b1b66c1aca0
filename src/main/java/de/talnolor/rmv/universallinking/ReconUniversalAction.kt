/*
 * Reconstruction action subtype of RmvUniversalAction, tagged by its serial name; both keys are
 * optional and default to null.
 */
package de.talnolor.rmv.universallinking

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.rmv.UniversalLinkingType.RECON")
class ReconUniversalAction(
    val method: String,
    val reconstructionKey: String? = null,
    val storageReconstructionId: String? = null
) : RmvUniversalAction() {
    companion object {
        /**
         * Returns the custom serializer object instead of the plugin-generated one.
         */
        fun serializer(): KSerializer<ReconUniversalAction> = ReconUniversalActionSerializer
    }
}
