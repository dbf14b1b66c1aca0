/*
 * Lets an error response body be turned into an Exception to throw.
 */
package com.miravex.rmv30.data.models

interface IErrorResponse {
    fun toException(): Exception
}
