/*
 * Chooses the authentication style by checking which tokens are stored in the context's
 * preferences, through the access-token and legacy-token stores.
 */
package com.zalririx.sdk.api

import android.content.Context

import com.zalririx.sdk.internal.AccessTokenStore
import com.zalririx.sdk.internal.ContextPreferencesProvider
import com.zalririx.sdk.internal.LegacyTokenStore

fun Context.useAccessTokenAuthStyle(): Boolean {
  val provider = ContextPreferencesProvider(this)
  val accessTokenStore = AccessTokenStore(provider)
  val legacyTokenStore = LegacyTokenStore(provider)
  val hasAccessToken = accessTokenStore.token() != null
  val hasLegacyToken = legacyTokenStore.token() != null
  // Returns false whenever a legacy token is stored, even if an access token is also present.
  return hasAccessToken && !hasLegacyToken
}
