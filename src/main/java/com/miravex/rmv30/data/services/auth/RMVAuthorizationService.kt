/*
 * Runs OpenID authorization and end-session requests inside an in-app web view instead of an
 * external browser. The launcher from registerLauncher carries the activity's fragment manager.
 * Each obtain method uses that manager to show a WebViewFragment loaded with the request URI. It
 * then suspends until a redirect to the registered callback URI is caught, and turns that redirect
 * into a response or an AuthorizationException. A finally block always removes the listeners and
 * pops the fragment.
 */
package com.miravex.rmv30.data.services.auth

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.ui.more.WebViewFragment
import com.miravex.rmv30.ui.more.WebViewFragmentArgs
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.EndSessionResponse

@Deprecated("Is this used somewhere ?", level = DeprecationLevel.ERROR)
class RMVAuthorizationService(
    appConfig: AppConfig,
    private val context: Context,
    storage: PreferencesStorage,
    openIdHelperService: OpenIdHelperService
) : AuthorizationService(appConfig, context, storage, openIdHelperService) {

    /**
     * requireActivity throws if the fragment is not attached, so this must be called while the
     * fragment has an activity.
     */
    override fun registerLauncher(fragment: Fragment): Launcher {
        return RMVLauncher(fragment.requireActivity().supportFragmentManager)
    }

    override suspend fun obtainAuthorizationResponse(launcher: LauncherImpl, request: AuthorizationRequest): AuthorizationResponse {
        // Only launchers created by registerLauncher pass this cast; any other LauncherImpl fails
        // with ClassCastException.
        launcher as RMVLauncher
        val webView = WebViewFragment().apply {
            arguments = WebViewFragmentArgs(
                title = this@RMVAuthorizationService.context.getString(com.miravex.rmv30.legacy.design.R.string.login_header),
                urlOrData = request.toUri().toString()
            ).toBundle()
        }
        // Because the transaction is added to the back stack, commit returns its back stack entry
        // id. The finally block uses that id to pop exactly this web view.
        val id = launcher.fragmentManager.beginTransaction()
            .setCustomAnimations(
                com.miravex.rmv30.resources.R.anim.slide_in_up,
                com.miravex.rmv30.resources.R.anim.slide_out_down,
                com.miravex.rmv30.resources.R.anim.slide_in_up,
                com.miravex.rmv30.resources.R.anim.slide_out_down,
            )
            .add(android.R.id.content, webView)
            .addToBackStack(null)
            .commit()
        // The finally block runs on success, on a thrown AuthorizationException and on coroutine
        // cancellation, so the web view never stays on screen.
        try {
            // Matches any URL that starts with the redirect URI
            val callbackUrlRegex = Regex("^${Regex.escape(request.redirectUri.toString())}.*")
            return suspendCancellableCoroutine { continuation ->
                webView.backAction = { if (continuation.isActive) continuation.resumeWithException(AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW) }
                webView.addInterceptor(callbackUrlRegex, object : WebViewFragment.UrlInterceptor {
                    override fun shouldIntercept(url: String): Boolean {
                        // runCatching turns any exception thrown below into a failed Result, so
                        // resumeWith either returns the response or rethrows that exception from
                        // suspendCancellableCoroutine.
                        if (continuation.isActive) continuation.resumeWith(runCatching {
                            val uri = Uri.parse(url)
                            // A redirect carrying an error parameter, such as
                            // callback?error=access_denied, is converted by AppAuth into the
                            // matching OAuth error.
                            if (uri.queryParameterNames.contains("error")) {
                                throw AuthorizationException.fromOAuthRedirect(uri)
                            } else {
                                val response = AuthorizationResponse.Builder(request)
                                    .fromUri(uri)
                                    .build()
                                // The state in the redirect must equal the one sent. For example,
                                // a request with state abc and a redirect with state xyz fails
                                // with STATE_MISMATCH.
                                if (request.state != response.state) {
                                    throw AuthorizationException.AuthorizationRequestErrors.STATE_MISMATCH
                                }
                                return@runCatching response
                            }
                        })
                        // True is returned for every matched URL, whether the result is a response
                        // or an error.
                        return true
                    }
                })
            }
        } finally {
            webView.removeAllInterceptors()
            webView.backAction = null
            launcher.fragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Mirrors obtainAuthorizationResponse: a redirect to the post-logout URI resumes this call, and
     * closing the web view cancels it.
     */
    override suspend fun obtainEndSessionResponse(launcher: LauncherImpl, request: EndSessionRequest): EndSessionResponse {
        launcher as RMVLauncher
        val webView = WebViewFragment().apply {
            arguments = WebViewFragmentArgs(
                title = "Logout TODO",
                urlOrData = request.toUri().toString()
            ).toBundle()
        }
        val id = launcher.fragmentManager.beginTransaction()
            .setCustomAnimations(
                com.miravex.rmv30.resources.R.anim.slide_in_up,
                com.miravex.rmv30.resources.R.anim.slide_out_down,
                com.miravex.rmv30.resources.R.anim.slide_in_up,
                com.miravex.rmv30.resources.R.anim.slide_out_down,
            )
            .add(android.R.id.content, webView)
            .addToBackStack(null)
            .commit()
        try {
            // Matches any URL that starts with the post-logout redirect URI
            val callbackUrlRegex = Regex("^${Regex.escape(request.postLogoutRedirectUri.toString())}.*")
            return suspendCancellableCoroutine { continuation ->
                webView.backAction = { if (continuation.isActive) continuation.resumeWithException(AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW) }
                webView.addInterceptor(callbackUrlRegex, object : WebViewFragment.UrlInterceptor {
                    override fun shouldIntercept(url: String): Boolean {
                        if (continuation.isActive) continuation.resumeWith(runCatching {
                            val uri = Uri.parse(url)
                            if (uri.queryParameterNames.contains("error")) {
                                throw AuthorizationException.fromOAuthRedirect(uri)
                            } else {
                                // Only the state query parameter is copied into the response;
                                // other redirect parameters are ignored.
                                val response = EndSessionResponse.Builder(request)
                                    .setState(uri.getQueryParameter("state"))
                                    .build()
                                if (request.state != response.state) {
                                    throw AuthorizationException.AuthorizationRequestErrors.STATE_MISMATCH
                                }
                                return@runCatching response
                            }
                        })
                        return true
                    }
                })
            }
        } finally {
            webView.removeAllInterceptors()
            webView.backAction = null
            launcher.fragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Holds only the fragment manager that the obtain methods use to add and pop the web view.
     */
    private inner class RMVLauncher(val fragmentManager: FragmentManager) : LauncherImpl(this@RMVAuthorizationService)
}
