/*
 * Drives the OpenID browser flows through Activity Result launchers tied to a fragment.
 * registerLauncher must run first and creates two launchers. Each launcher's callback completes a
 * deferred with either the parsed response or the failure. The obtain methods launch the intent
 * built from the request and suspend on that deferred. The calls therefore run in this order:
 * register, then obtain, then the result callback resumes the caller.
 */
package com.miravex.rmv30.data.services.auth

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.storage.PreferencesStorage
import kotlinx.coroutines.completeWith
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.EndSessionResponse
import timber.log.Timber

class DefaultAuthorizationService(
    appConfig: AppConfig,
    context: Context,
    storage: PreferencesStorage,
    openIdHelperService: OpenIdHelperService
) : AuthorizationService(appConfig, context, storage, openIdHelperService) {
    private inner class DefaultLauncher : LauncherImpl(this@DefaultAuthorizationService) {
        lateinit var authLauncher: ActivityResultLauncher<Intent>
        lateinit var endSessionLauncher: ActivityResultLauncher<Intent>
    }

    /**
     * Must be called before the fragment is started, as registerForActivityResult requires. The
     * returned Launcher is what the obtain methods expect back.
     */
    override fun registerLauncher(fragment: Fragment): Launcher {
        val launcher = DefaultLauncher()

        launcher.authLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            // A missing response means the intent carries the authorization error instead
            val response = runCatching {
                val authResponse = AuthorizationResponse.fromIntent(result.data!!)
                val exception = AuthorizationException.fromIntent(result.data!!)
                authResponse ?: throw exception!!
            }.onFailure { Timber.e(it, "Failed to obtain authorization response") }
            // completeWith with a failure completes the deferred exceptionally, so the await in
            // obtainAuthorizationResponse throws that error.
            launcher.deferredAuth.completeWith(response)
        }

        launcher.endSessionLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val response = runCatching {
                val endSessionResponse = EndSessionResponse.fromIntent(result.data!!)
                val exception = AuthorizationException.fromIntent(result.data!!)
                endSessionResponse ?: throw exception!!
            }.onFailure { Timber.e(it, "Failed to obtain end session response") }
            launcher.deferredEndSession.completeWith(response)
        }

        return launcher
    }

    override suspend fun obtainAuthorizationResponse(
        launcher: LauncherImpl,
        request: AuthorizationRequest
    ): AuthorizationResponse {
        // The smart cast succeeds only for launchers made by registerLauncher here; any other
        // LauncherImpl throws ClassCastException.
        launcher as DefaultLauncher
        launcher.authLauncher.launch(getAuthorizationService().getAuthorizationRequestIntent(request))
        // Suspends until the authLauncher callback completes the deferred.
        return launcher.deferredAuth.await()
    }

    override suspend fun obtainEndSessionResponse(
        launcher: LauncherImpl,
        request: EndSessionRequest
    ): EndSessionResponse {
        launcher as DefaultLauncher
        launcher.endSessionLauncher.launch(getAuthorizationService().getEndSessionRequestIntent(request))
        return launcher.deferredEndSession.await()
    }
}
