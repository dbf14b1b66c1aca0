/*
 * The server failed or answered with an error this SDK does not handle further.
 */
package com.zalririx.sdk.api.error

object ServerError : CommonErrors, GetInfoError
