/*
 * Keeps the user's session token, when it expires and the token to renew it with.
 */
package com.zalririx.sdk.internal

/**
 * Keeps the token, its expiry and the refresh token under three fixed keys of the SDK's
 * preferences.
 */
internal class AccessTokenStore(private val provider: SharedPreferencesProvider) {
    fun token(): String? = provider.sharedPreferences().getString(TOKEN, null)

    /**
     * Gives 0 when no expiry has been saved, for example after clear().
     */
    fun expiresAt(): Long = provider.sharedPreferences().getLong(EXPIRES_AT, 0L)

    fun refreshToken(): String? = provider.sharedPreferences().getString(REFRESH_TOKEN, null)

    /**
     * All three values go into one edit written with commit(), which blocks until the write
     * finishes. A null refreshToken removes any stored one, because putString with null acts as
     * remove.
     */
    fun save(token: String, expiresAt: Long, refreshToken: String?) {
        provider.sharedPreferences().edit()
            .putString(TOKEN, token)
            .putLong(EXPIRES_AT, expiresAt)
            .putString(REFRESH_TOKEN, refreshToken)
            .commit()
    }

    fun clear() {
        provider.sharedPreferences().edit().remove(TOKEN).remove(EXPIRES_AT).remove(REFRESH_TOKEN).commit()
    }

    private companion object {
        const val TOKEN = "ZALRIRIX_ACCESS_TOKEN"
        const val EXPIRES_AT = "ZALRIRIX_ACCESS_TOKEN_EXPIRES_AT"
        const val REFRESH_TOKEN = "ZALRIRIX_REFRESH_TOKEN"
    }
}
