/*
 * The requested resource does not exist (HTTP 404).
 */
package com.zalririx.sdk.api.error

object NotFoundError : CommonErrors, GetInfoError
