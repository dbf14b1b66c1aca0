/*
 * Observer that receives request data through onRequest and response data through onResponse.
 */
package de.talnolor.http

public interface RequestObserver {
    public fun onRequest(requestData: RequestData)

    public fun onResponse(responseData: de.talnolor.http.ResponseData)
}
