/*
 * The server refused the user's credentials (HTTP 401 or 403).
 */
package com.zalririx.sdk.api.error

object AuthError : CommonErrors, GetInfoError
