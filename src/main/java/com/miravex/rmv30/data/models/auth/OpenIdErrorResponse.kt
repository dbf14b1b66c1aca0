/*
 * Wraps an AppAuth AuthorizationException as an IErrorResponse; toException hands back that same
 * exception unchanged.
 */
package com.miravex.rmv30.data.models.auth

import com.miravex.rmv30.data.models.IErrorResponse
import net.openid.appauth.AuthorizationException

data class OpenIdErrorResponse(
    val exception: AuthorizationException,
) : IErrorResponse {
    override fun toException(): AuthorizationException = exception
}
