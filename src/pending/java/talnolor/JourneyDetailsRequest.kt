/*
 * Builds one HCI request that asks for the details of several journeys. The base request from
 * HciRequestBuilder gets one JOURNEY_DETAILS service frame per handle, in input order.
 */
package talnolor

import de.talnolor.data.JourneyHandle
import de.talnolor.hci.model.HCIJourneyDetailsRequest
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HciServiceRequestFrame
import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration

internal class JourneyDetailsRequest(
    url: String?,
    accessId: String?,
    authentication: HciInterfaceAuthentication?,
    hciInterfaceConfiguration: HciInterfaceConfiguration?,
    hciClient: HciInterfaceClient?,
) : HciRequestBuilder(
    url = url,
    accessId = accessId,
    authentication = authentication,
    hciInterfaceConfiguration = hciInterfaceConfiguration,
    hciClient = hciClient,
) {

    val converter = JourneyDetailsConverter()

    fun buildJourneyDetails(journeyHandles: ArrayList<JourneyHandle>?): HCIRequest {
        // Null or empty input throws IllegalArgumentException before any request is built.
        if (journeyHandles.isNullOrEmpty()) {
            throw IllegalArgumentException("No JourneyHandles provided")
        }
        val hciRequest = createBaseRequest()
        val serviceRequests = ArrayList<HciServiceRequestFrame>()
        for (i in journeyHandles.indices) {
            val request = HCIJourneyDetailsRequest()
            // Only the handle's data goes into the request.
            request.journeyHandle = journeyHandles[i].data
            val hciServiceRequest = HciServiceRequestFrame(request, HCIServiceMethod.JOURNEY_DETAILS, createDefaultInfo()).apply {
                // Each frame's id is its index as a string. For example, three handles give frames
                // "0", "1" and "2", so a response can be tied to its handle by position.
                id = i.toString()
            }
            serviceRequests.add(hciServiceRequest)
        }
        // The frames become the request's service list.
        hciRequest.svcReqL = serviceRequests
        return hciRequest
    }
}
