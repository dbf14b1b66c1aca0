package com.miravex.rmv30.auth

/**
 * Access token service.
 */
interface AccessTokenService {
    /**
     * Obtain access token.
     */
    suspend fun freshAccessToken(): String
}
