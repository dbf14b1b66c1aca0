package talnolor

import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HciServiceRequestFrame

/**
 * Join: the push requests (PushRequestFactory) build a request of several frames with `createRequest(frames)`, which
 * HciRequestBuilder holds as withServiceRequests.
 */
fun HciRequestBuilder.createRequest(frames: List<HciServiceRequestFrame>): HCIRequest = withServiceRequests(frames)
