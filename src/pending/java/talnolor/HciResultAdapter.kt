/*
 * Presents a TripSearchResult through the ConnectionSearchResult interface, with each getter
 * returning one field of the result directly.
 */
package talnolor

import de.talnolor.hci.model.ConnectionScoreGroupSettings
import de.talnolor.hci.model.HCISOTContext
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.TripSearchResult

class HciResultAdapter(
    private val result: TripSearchResult,
) : ConnectionSearchResult {
    /**
     * Returned global messages and plain global messages come from two separate fields,
     * retGlobMsgL and outGlobMsgL.
     */
    override fun getReturnedGlobalMessages() = result.retGlobMsgL

    override fun getSotContext(): HCISOTContext = result.versions

    override fun getFpEnd(): String? = result.fpE

    /**
     * The forward and backward scroll contexts come from outCtxScrF and outCtxScrB, and either may
     * be null.
     */
    override fun getForwardScrollContext(): String? = result.outCtxScrF

    override fun getConnectionGroupSettings(): ConnectionScoreGroupSettings? = result.outConGrpSettings

    override fun getFpBegin(): String? = result.fpB

    override fun getCommon(): HciCommon = result.common

    override fun getBackwardScrollContext(): String? = result.outCtxScrB

    override fun getConnections() = result.outConL

    override fun getGlobalMessages() = result.outGlobMsgL
}
