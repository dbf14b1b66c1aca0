/*
 * Takes the first reconstruction result among the answer's frames and builds a connection from its
 * first outgoing connection; each missing piece returns null rather than throwing.
 */
package talnolor

import de.talnolor.data.Connection
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HciServiceResultReconstruction

/**
 * Reads the connection of a reconstruction's answer (ConnectionReconstructionClient's RECONSTRUCTION request).
 */
object ReconstructionParser {

    @JvmStatic
    fun parse(result: HCIResult): Connection? {
        // Frames holding other result types are skipped, so the reconstruction need not be the
        // first frame.
        val reconstruction = result.svcResultList.firstNotNullOfOrNull { it.result as? HciServiceResultReconstruction }
            ?: return null
        val common = reconstruction.common ?: return null
        val connection = reconstruction.outConL.firstOrNull() ?: return null
        return ConnectionFactory.buildConnection(
            reconstruction.fpB, reconstruction.fpE, connection, common, reconstruction.outGlobMsgL, false
        )
    }
}
