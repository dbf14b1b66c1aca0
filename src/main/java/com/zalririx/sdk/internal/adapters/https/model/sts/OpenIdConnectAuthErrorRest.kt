/*
 * Turns any Throwable into the serializable OpenID Connect error shape, whose description and hint
 * use the snake_case JSON keys error_description and error_hint.
 */
package com.zalririx.sdk.internal.adapters.https.model.sts

import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import java.io.IOException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class OpenIdConnectAuthErrorRest(
    val error: String,
    @SerialName("error_description") val description: String,
    @SerialName("error_hint") val hint: String?
) {
    companion object {
        /**
         * A null exception message gives the description "Error: null", since string templates
         * print null as text.
         */
        fun of(throwable: Throwable) =
            OpenIdConnectAuthErrorRest(
                error = throwable.let { (it is IOException) }.let {
                    when (it) {
                        true -> OpenIdConnectAuthError.Type.NETWORK_ERROR
                        else -> OpenIdConnectAuthError.Type.UNKNOWN_ERROR
                    }
                }.rawValue,
                description = "Error: ${throwable.message}",
                hint = null
            )
    }
}
