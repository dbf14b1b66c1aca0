package com.zalririx.sdk.api.error

import java.io.IOException

/**
 * A NetworkError indicates an error with the network communication, carrying the underlying [IOException].
 */
public class NetworkError(public val cause: IOException) : CommonErrors, GetInfoError
