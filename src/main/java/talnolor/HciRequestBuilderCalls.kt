package talnolor

import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HCIServiceRequest

/**
 * Join: the request builders (GeoRequestService, HciShareClient, HciOneFieldSearchClient, ...) build a one-frame
 * request with `createRequest(serviceRequest, method)`, which HciRequestBuilder holds as createRequest2.
 */
fun HciRequestBuilder.createRequest(serviceRequest: HCIServiceRequest?, method: HCIServiceMethod?): HCIRequest =
    createRequest2(serviceRequest, method)
