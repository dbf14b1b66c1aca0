package com.zalririx.sdk.api.error

/**
 * UnknownError wraps an unexpected Exception as its [cause].
 */
public class UnknownError(public val cause: Exception) : CommonErrors, GetInfoError
