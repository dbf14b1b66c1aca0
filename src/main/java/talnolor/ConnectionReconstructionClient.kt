/*
 * Builds an HCI reconstruction request that rebuilds one connection, either from a stored context
 * id or from its vnParameter context. The base request comes from the parent builder. A single
 * RECONSTRUCTION service frame is added, carrying detail flags taken from the configuration. An
 * optional data view selects the graph, subgraph and view indices.
 */
package talnolor

import de.talnolor.data.DataView
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HciServiceRequestFrame
import de.talnolor.hci.model.HciReconstruction
import de.talnolor.hci.model.ReconstructionRequest
import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration
import java.util.Collections
import java.util.LinkedList

class ConnectionReconstructionClient constructor(aid: String, hash: String, authentication: HciInterfaceAuthentication, configuration: HciInterfaceConfiguration, client: HciInterfaceClient) : HciRequestBuilder(aid, hash, authentication, configuration, client) {
    val builder: Quaternary = Quaternary()

    /**
     * Throws when params is null or has neither vnParameter nor contextId. A non-empty contextId
     * wins: it is sent as storageId and vnParameter is ignored. addDate only matters on the
     * vnParameter path.
     */
    public fun buildReconstructionRequest(params: TalnolorConnectionRequestParams?, addDate: Boolean, view: DataView?): HCIRequest {
        if (params == null || (params.vnParameter == null && params.contextId == null)) {
            throw IllegalArgumentException("parameter may not be null")
        } else {
            val request = super.createBaseRequest()
            val svcReqL = LinkedList<HciServiceRequestFrame>()
            val reconRequest = ReconstructionRequest()
            if (configuration.isTariffRequestAvailable) {
                reconRequest.trfReq = null
            }
            // A polyline is always requested. Passlist, tariff and eco data are requested only
            // when the configuration reports them as available.
            reconRequest.getPolyline = true
            reconRequest.getPasslist = configuration.isPasslistRequestAvailable
            reconRequest.getTariff = configuration.isTariffRequestAvailable
            reconRequest.getEco = configuration.isEcoRequestAvailable
            val contextId = params.contextId
            if (contextId != null && !contextId.isEmpty()) {
                reconRequest.storageId = contextId
            } else {
                // This path is also taken when contextId is an empty string. outReconL then
                // carries vnParameter as its ctx, which may be null.
                val outReconL = HciReconstruction()
                outReconL.ctx = params.vnParameter
                if (addDate) {
                    outReconL.date = HciConverters.toHciDateString(params.date)
                }
                reconRequest.outReconL = Collections.singletonList(outReconL)
            }
            svcReqL.add(HciServiceRequestFrame(reconRequest, HCIServiceMethod.RECONSTRUCTION, createDefaultInfo()))
            request.svcReqL = svcReqL
            // Without a view, the graph, subgraph and view indices keep whatever createBaseRequest
            // set.
            if (view != null) {
                request.graphIdx = view.groupIndex
                request.subGraphIdx = view.subGroupIndex
                request.viewIdx = view.index
            }
            return request
        }
    }
}
