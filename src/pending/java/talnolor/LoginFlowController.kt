/*
 * Decides how a fragment's user gets signed in and returns their account, or null when they back
 * out. checkLoginAndProceed first tries proceedWithLogin. That path either returns a signed-in
 * account after refreshing its authorization, or shows a dialog. Any exception it raises,
 * including ones thrown on purpose by "log in" buttons, sends control into loadAccountOrShowError,
 * which runs the auth request and turns known failures into dialogs. Dialogs are bridged with
 * suspendCoroutine, so each call stays suspended until a button or cancel handler resumes it.
 */
package talnolor

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.more.MoreWebViewClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Keeps no mutable state of its own; all work goes through the injected repository, formatter,
 * loading service and tracker.
 */
class LoginFlowController(
    private val context: Context,
    private val userRepository: TicketAccountRepository,
    private val annotatedStringService: TextSpanFormatter,
    private val loadingStateService: LoadingStateService,
    private val tracker: Payload,
) {

    /**
     * Check if the user is logged in and proceed with the login flow if necessary.
     *
     * @param fragment The UI fragment triggering the login flow.
     * @param authRequest The authentication request for login.
     * @param groupId Optional product group for specific handling (e.g., Deutschland Ticket).
     * @return The user's account, or null if the process is canceled
     */
    suspend fun checkLoginAndProceed(
        fragment: Fragment,
        authRequest: AuthOperations,
        groupId: ProductInfo.GroupId? = null,
    ): AccountResponse? {
        // Exceptions serve as the signal to run the full login. A refresh failure, a stored
        // account or a tapped login button all land in loadAccountOrShowError with the same
        // authRequest.
        return try {
            proceedWithLogin(fragment, authRequest, groupId)
        } catch (e: Throwable) {
            loadAccountOrShowError(fragment, authRequest)
        }
    }

    private suspend fun proceedWithLogin(
        fragment: Fragment,
        authRequest: AuthOperations,
        groupId: ProductInfo.GroupId?
    ): AccountResponse? {
        // Branches are tried in order: a current account wins over the product group, and the
        // group check wins over the stored-account check.
        val account = userRepository.loadCurrentAccount()
        when {
            account != null -> {
                loadingStateService.show(fragment)
                // Hide the loading state in any case, then rethrow a failed refresh
                val refreshResult = runCatching { userRepository.refreshAuthorization() }
                loadingStateService.stop()
                refreshResult.getOrThrow()
                return account
            }
            // Only this product group gets the dedicated dialog; any other group, or a null one,
            // moves on to the next checks.
            groupId == ProductInfo.GroupId.DEUTSCHLAND_TICKET -> {
                return suspendCoroutine { continuation ->
                    RMVAlertDialogFragment.show(fragment.parentFragmentManager) {
                        withImageResId(R.drawable.illustration_156_deutschlandticket)
                        withImageHeight(context.resources.getDimensionPixelSize(R.dimen.default_alert_image_height))
                        withTitle(context.getString(R.string.login_deutschlandticket_header))
                        withText(annotatedStringService.formatText(R.string.login_deutschlandticket_paragraph))
                        // Dismissing the dialog resumes with null, which the public entry point
                        // returns as a cancellation.
                        withOnCancel { continuation.resume(null) }
                        withPrimaryButton(context.getString(R.string.login_deutschlandticket_login_cta)) {
                            // Resuming with an exception is intended here: checkLoginAndProceed
                            // catches it and starts the auth request.
                            continuation.resumeWithException(Exception())
                        }
                        withLinkButton(context.getString(R.string.login_deutschlandticket_register_cta)) {
                            // Registering opens the browser and ends the flow with null instead of
                            // logging in.
                            openRegisterPage(fragment)
                            continuation.resume(null)
                        }
                    }
                }
            }
            // This branch takes a Boolean result. When true, no dialog is shown and the throw
            // jumps straight to the auth-based login.
            userRepository.loadStoredAccount() -> {
                throw Exception()
            }
            else -> {
                // Reached only when there is no current account, the group is not the special one
                // and no stored account is reported.
                return suspendCoroutine { continuation ->
                    RMVAlertDialogFragment.show(fragment.parentFragmentManager) {
                        withImageResId(R.drawable.ic_genericerror_info)
                        withImageHeight(context.resources.getDimensionPixelSize(R.dimen.default_alert_image_height))
                        withTitle(context.getString(R.string.continue_with_hticket_header))
                        withText(annotatedStringService.formatText(R.string.continue_with_myrmv_paragraph))
                        withOnCancel { continuation.resume(null) }
                        withPrimaryButton(context.getString(R.string.proceed_to_login_cta)) {
                            continuation.resumeWithException(Exception())
                        }
                        withSecondaryButton(context.getString(R.string.create_account_cta)) {
                            openRegisterPage(fragment)
                            continuation.resume(null)
                        }
                    }
                }
            }
        }
    }

    suspend fun handleExistingAccount(
        fragment: Fragment,
        authRequest: AuthOperations,
    ) {
        // Does nothing without a current account. Otherwise it runs the normal flow, which in that
        // case only refreshes authorization, and discards the returned account.
        if (userRepository.loadCurrentAccount() != null) {
            checkLoginAndProceed(fragment, authRequest)
        }
    }

    /**
     * Load the user's account and show a dialog for known login errors.
     *
     * @param fragment The UI fragment handling the flow.
     * @param authRequest The authentication request.
     * @return The user's account, or null if the process is canceled
     */
    suspend fun loadAccountOrShowError(
        fragment: Fragment,
        authRequest: AuthOperations,
    ): AccountResponse? {
        // Showing the loading state and loading the account both sit inside runCatching, so stop
        // runs whether the load succeeds or throws.
        val result = runCatching {
            loadingStateService.show(fragment)
            userRepository.loadAccountWithAuth(authRequest)
        }
        loadingStateService.stop()

        // The returns inside onFailure leave the whole function, so a handled failure yields its
        // dialog's result. Unmatched failures are rethrown, and on success getOrNull returns the
        // loaded account.
        return result.onFailure { e ->
            when (e) {
                // Matched by equality against this object; the dialog's only button leads to
                // registration, and both that button and cancelling return null.
                net.openid.appauth.b.b_2.c -> {
                    return suspendCoroutine { continuation ->
                        RMVAlertDialogFragment.show(fragment.parentFragmentManager) {
                            withImageResId(R.drawable.ic_genericerror_v2)
                            withImageHeight(context.resources.getDimensionPixelSize(R.dimen.default_alert_image_height))
                            withTitle(context.getString(R.string.login_hticketonly_error_header))
                            withText(context.getString(R.string.login_hticketonly_error_paragraph))
                            withPrimaryButton(
                                text = context.getString(R.string.register_for_hticket_cta),
                                withIcon = R.drawable.ic_icon_24_extern_link
                            ) {
                                openRegisterPage(fragment)
                                continuation.resume(null)
                            }
                            withOnCancel { continuation.resume(null) }
                        }
                    }
                }
                is TicketAccountRepository.MissingAccountIdException -> {
                    // Shown for MissingAccountIdException; closing or cancelling both return null.
                    return suspendCoroutine { continuation ->
                        RMVAlertDialogFragment.show(fragment.parentFragmentManager) {
                            withImageResId(R.drawable.ic_genericerror_v2)
                            withImageHeight(context.resources.getDimensionPixelSize(R.dimen.default_alert_image_height))
                            withTitle(context.getString(R.string.error_handyticket_activation_ongoing_headline))
                            withText(context.getString(R.string.error_handyticket_activation_ongoing_paragraph))
                            withTertiaryButton(context.getString(R.string.close)) {
                                continuation.resume(null)
                            }
                            withOnCancel { continuation.resume(null) }
                        }
                    }
                }
                // This failure returns null without showing any dialog.
                net.openid.appauth.b.b_2.b_3 -> {
                    return null
                }
                else -> throw e
            }
        }.getOrNull()
    }


    /**
     * Records a tracking event first. It then reads the register URL from resources, passes it
     * through MoreWebViewClient.resolveUri and opens it with ACTION_VIEW outside the app.
     */
    fun openRegisterPage(fragment: Fragment) {
        tracker.track(TrackingEvent3.login())
        val uri = Uri.parse(context.getString(R.string.register_url))
        val resolvedUri = MoreWebViewClient.resolveUri(uri)
        fragment.startActivity(Intent(Intent.ACTION_VIEW, resolvedUri))
    }

    /**
     * Delegates to the repository; the result is the AuthOperations value that
     * checkLoginAndProceed and loadAccountOrShowError take.
     */
    fun getAuthRequest(fragment: Fragment): AuthOperations =
        userRepository.createAuthorizationAction(fragment)
}
