/*
 * Calls getOrThrow on the response and throws NoAckException unless the returned ack is true.
 */
package com.miravex.rmv30.data.models.core

import com.miravex.rmv30.data.models.IErrorResponse
import com.miravex.rmv30.util.getOrThrow
import com.haroldadmin.cnradapter.NetworkResponse

fun <E : IErrorResponse> NetworkResponse<AckResponse, E>.ackOrThrow() {
    if (!getOrThrow().ack)
        throw NoAckException()
}
