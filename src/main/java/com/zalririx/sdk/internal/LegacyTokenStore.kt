/*
 * The token a user signed in with before OpenID Connect (the plain authorization style).
 */
package com.zalririx.sdk.internal

internal class LegacyTokenStore(private val provider: SharedPreferencesProvider) {
    fun token(): String? = provider.sharedPreferences().getString(TOKEN, null)

    fun clear() {
        provider.sharedPreferences().edit().remove(TOKEN).commit()
    }

    private companion object {
        const val TOKEN = "ZALRIRIX_LEGACY_TOKEN"
    }
}
