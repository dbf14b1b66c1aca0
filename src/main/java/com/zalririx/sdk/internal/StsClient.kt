/*
 * Talks to the OpenID Connect token service (stsUrl of the authorization style): exchanges a token
 * of the app's identity provider for a session token, and renews session tokens.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAuthErrorRest
import java.io.IOException
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * exchange and refresh only build the form body. post does the request and turns the outcome into
 * Right with the parsed token answer or Left with an OpenIdConnectAuthError.
 */
internal class StsClient(private val client: OkHttpClient) {

    /**
     * SerialName maps the token service's snake_case keys. refresh_token may be absent and is then
     * null. UnauthorizedContextImpl reads expires_in as seconds.
     */
    @Serializable
    data class TokenResponse(
        @SerialName("access_token") val accessToken: String,
        @SerialName("token_type") val tokenType: String,
        @SerialName("expires_in") val expiresIn: Long,
        @SerialName("refresh_token") val refreshToken: String? = null,
    )

    /**
     * The request uses the token-exchange grant type. It sends the client id, the subject token,
     * its type's raw value and the identity-provider hint.
     */
    suspend fun exchange(
        style: OpenIdConnectAuthorizationStyle,
        subjectToken: SubjectToken,
    ): Either<OpenIdConnectAuthError, TokenResponse> = post(
        style,
        FormBody.Builder()
            .add("grant_type", "urn:ietf:params:oauth:grant-type:token-exchange")
            .add("client_id", style.clientId.value)
            .add("subject_token", subjectToken.token)
            .add("subject_token_type", subjectToken.tokenType.rawValue)
            .add("idp_hint", subjectToken.idPHint.value)
            .build()
    )

    /**
     * The request uses the refresh_token grant. It sends only the client id and the refresh token,
     * with no client secret.
     */
    suspend fun refresh(style: OpenIdConnectAuthorizationStyle, refreshToken: String): Either<OpenIdConnectAuthError, TokenResponse> =
        post(
            style,
            FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("client_id", style.clientId.value)
                .add("refresh_token", refreshToken)
                .build()
        )

    private suspend fun post(style: OpenIdConnectAuthorizationStyle, body: FormBody): Either<OpenIdConnectAuthError, TokenResponse> =
        withContext(Dispatchers.IO) {
            /**
             * trimEnd('/') lets a base that ends in "/realm/" and one that ends in "/realm" both
             * resolve to ".../realm/token", without a double slash.
             */
            val request = Request.Builder().url(style.stsUrl.toString().trimEnd('/') + "/token").post(body).build()
            try {
                // execute() blocks, which is why post switches to Dispatchers.IO. use() closes the
                // response whether decoding succeeds or throws.
                client.newCall(request).execute().use { response ->
                    val text = response.body?.string().orEmpty()
                    // isSuccessful covers 2xx. If a 2xx body does not decode as TokenResponse,
                    // decodeFromString throws a serialization exception. That is not an
                    // IOException, so it propagates to the caller instead of becoming Left.
                    if (response.isSuccessful) {
                        (SerializationJson.json.decodeFromString(ReflectiveSerializer<TokenResponse>(typeOf<TokenResponse>()), text)).right()
                    } else {
                        // A non-2xx body is first read as the token service's error JSON. If that
                        // fails, for example a 502 with an HTML page, the error is built from
                        // "HTTP 502" instead.
                        val error = runCatching {
                            SerializationJson.json.decodeFromString(
                                ReflectiveSerializer<OpenIdConnectAuthErrorRest>(typeOf<OpenIdConnectAuthErrorRest>()),
                                text
                            )
                        }.getOrElse { OpenIdConnectAuthErrorRest.of(IllegalStateException("HTTP ${response.code}")) }
                        error.toDomain().left()
                    }
                }
            } catch (e: IOException) {
                // Only I/O failures such as timeouts or refused connections are caught. They
                // become Left in the same error type as server-reported errors.
                OpenIdConnectAuthErrorRest.of(e).toDomain().left()
            }
        }

    /**
     * Type.of classifies the raw error code string. The description and hint are copied from the
     * wire form as they are.
     */
    private fun OpenIdConnectAuthErrorRest.toDomain() =
        OpenIdConnectAuthError(OpenIdConnectAuthError.Type.of(error), description, hint)
}
