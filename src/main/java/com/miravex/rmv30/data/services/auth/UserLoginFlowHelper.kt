/*
 * Runs the user-facing sign-in steps for a fragment. It opens registration in an external viewer,
 * runs the repository login while a loading indicator shows, and turns known authorization
 * failures into alert dialogs that end with a null result. ensureLogin chooses between refreshing
 * a stored account's tokens, prompting the user, or falling through to login. A plain Exception
 * thrown inside its runCatching is the signal that starts login. Dialog branches suspend in
 * suspendCoroutine until a button or cancel resumes them, and login and ensureLogin take the
 * launcher that setup returns.
 */
package com.miravex.rmv30.data.services.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.tracking.TrackingEvent
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.resources.R as ResourcesR
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.more.RMVWebViewClient
import com.miravex.rmv30.ui.text.AnnotatedStringService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthorizationException

/**
 * Holds no mutable state of its own; every call works only through the injected services and the
 * fragment passed in.
 */
@Singleton
class UserLoginFlowHelper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userRepository: UserRepository,
    private val annotatedStringService: AnnotatedStringService,
    private val loadingStateService: LoadingStateService,
    private val tracker: TrackingService,
) {

    /** Setup AuthorizationService.Launcher in current fragment context */
    fun setup(fragment: Fragment): AuthorizationService.Launcher {
        // Delegates entirely to the repository; the returned launcher is what login and
        // ensureLogin later hand back to it.
        return userRepository.setup(fragment)
    }

    fun proceedToRegister(fragment: Fragment) {
        // Tracking comes first, so the event is recorded even if building the URL or starting the
        // activity then throws.
        tracker.track(TrackingEvent.REGISTER)
        // The register URL from resources is passed through RMVWebViewClient.authorizeIfNeeded
        // before it is opened.
        val url = Uri.parse(context.getString(R.string.register_url))
            .let(RMVWebViewClient::authorizeIfNeeded)

        // A generic ACTION_VIEW intent leaves the app for whichever handler the system picks for
        // the URL.
        fragment.startActivity(Intent(Intent.ACTION_VIEW, url))
    }

    /**
     * Utility method to perform a complete login flow.
     * Catches errors and shows appropriate alerts among other things
     */
    suspend fun login(
        fragment: Fragment,
        launcher: AuthorizationService.Launcher,
    ): AccountResponse? = runCatching {
        // Starting the indicator inside runCatching lets the also-block below stop it on both
        // success and failure.
        loadingStateService.start(fragment)
        userRepository.login(launcher)
    }.also {
        // also runs before getOrElse, so the indicator is gone before any error dialog appears.
        loadingStateService.stop()
    }.getOrElse { throwable ->
        when (throwable) {
            // The coroutine stays suspended until the register button or a cancel resumes it with
            // null, so the caller gets no account either way.
            AuthorizationException.GeneralErrors.PROGRAM_CANCELED_AUTH_FLOW -> {
                return suspendCoroutine { continuation ->
                    RMVAlertDialogFragment.show(fragment.parentFragmentManager) {
                        imageResId = ResourcesR.drawable.ic_genericerror_v2
                        imageHeight = context.resources.getDimensionPixelSize(R.dimen.default_alert_image_height)
                        title = context.getString(R.string.login_hticketonly_error_header)
                        text = context.getString(R.string.login_hticketonly_error_paragraph)

                        primaryAction(
                            text = context.getString(R.string.register_for_hticket_cta),
                            startIconResId = ResourcesR.drawable.ic_icon_24_extern_link,
                        ) {
                            proceedToRegister(fragment)
                            continuation.resume(null)
                        }

                        onCancel = { continuation.resume(null) }
                    }
                }
            }
            is UserRepository.MissingAccountIdException -> {
                // Close and cancel both resume with null; this dialog only informs and offers no
                // retry.
                return suspendCoroutine { continuation ->
                    RMVAlertDialogFragment.show(fragment.parentFragmentManager) {
                        imageResId = ResourcesR.drawable.ic_genericerror_v2
                        imageHeight = context.resources.getDimensionPixelSize(R.dimen.default_alert_image_height)
                        title = context.getString(R.string.error_handyticket_activation_ongoing_headline)
                        text = context.getString(R.string.error_handyticket_activation_ongoing_paragraph)

                        secondarySmallFillAction(
                            text = context.getString(R.string.close),
                        ) {
                            continuation.resume(null)
                        }
                        onCancel = { continuation.resume(null) }
                    }
                }
            }
            // User canceled login. Nothing to do.
            AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW -> null
            else -> throw throwable
        }
    }

    /**
     * Logs user in if necessary. Also refreshes tokens if required. Shows appropriate login/register prompts along the
     * way.
     */
    suspend fun ensureLogin(
        fragment: Fragment,
        launcher: AuthorizationService.Launcher,
        groupId: ProductInfo.GroupId? = null,
    ): AccountResponse? = runCatching {
        // runCatching is inline, so this return leaves ensureLogin with the stored account once
        // the refresh succeeds. A refresh failure rethrown by getOrThrow is caught by the outer
        // runCatching and starts a full login.
        return userRepository.getAccount()?.also {
            loadingStateService.start(fragment)
            // The inner runCatching makes sure the indicator stops before the refresh error is
            // rethrown.
            runCatching { userRepository.ensureAuthorizationIsFresh() }.also { loadingStateService.stop() }.getOrThrow()
        } ?: run {
            // Without a stored account, only this group gets its own prompt; every other group,
            // including a null groupId, goes to the branch below.
            if (groupId == ProductInfo.GroupId.DEUTSCHLAND_TICKET) {
                return suspendCoroutine { continuation ->
                    RMVAlertDialogFragment.show(fragment.parentFragmentManager) {
                        imageResId = ResourcesR.drawable.illustration_156_deutschlandticket
                        imageHeight = context.resources.getDimensionPixelSize(R.dimen.default_alert_image_height)
                        title = context.getString(R.string.login_deutschlandticket_header)
                        text = annotatedStringService.getString(R.string.login_deutschlandticket_paragraph)
                        onCancel = { continuation.resume(null) }

                        primaryAction(text = context.getString(R.string.login_deutschlandticket_login_cta)) {
                            // The exception is rethrown from suspendCoroutine inside the outer
                            // runCatching, which routes to login; it carries no meaning beyond
                            // that.
                            return@primaryAction continuation.resumeWithException(Exception())
                        }
                        tertiaryAction(text = context.getString(R.string.login_deutschlandticket_register_cta)) {
                            proceedToRegister(fragment)
                            continuation.resume(null)
                        }
                    }
                }
            } else {
                // A user who has logged in before skips the prompt, and the throw goes straight to
                // login below.
                if (userRepository.hasLoggedInOnce()) {
                    throw Exception() // Just log in again
                } else {
                    // For a first-time user, proceeding resumes with an exception and so starts
                    // login. Creating an account opens registration, and it and cancel both return
                    // null.
                    return suspendCoroutine { continuation ->
                        RMVAlertDialogFragment.show(fragment.parentFragmentManager) {
                            imageResId = ResourcesR.drawable.ic_genericerror_info
                            imageHeight = context.resources.getDimensionPixelSize(R.dimen.default_alert_image_height)
                            title = context.getString(R.string.continue_with_hticket_header)
                            text = annotatedStringService.getString(R.string.continue_with_myrmv_paragraph)
                            onCancel = { continuation.resume(null) }

                            primaryAction(text = context.getString(R.string.proceed_to_login_cta)) {
                                return@primaryAction continuation.resumeWithException(Exception())
                            }
                            secondaryAction(text = context.getString(R.string.create_account_cta)) {
                                proceedToRegister(fragment)
                                continuation.resume(null)
                            }
                        }
                    }
                }
            }
        }
    }.getOrElse {
        // Every failure or signal above ends here. For example, a stored account whose refresh
        // throws, or a tap on the login button, returns whatever login yields: an account, null
        // after its dialogs, or a rethrown unknown error.
        login(fragment, launcher)
    }

    /**
     * Makes sure that the authorization has been refreshed if a user account exists.
     * See [UserRepository.ensureAuthorizationIsFresh] for details.
     */
    suspend fun ensureLoginIsFresh(fragment: Fragment, launcher: AuthorizationService.Launcher) {
        // Acts only when an account is stored, so ensureLogin always takes its refresh path here
        // and never shows the login prompts; with no account it returns at once.
        userRepository.getAccount()?.let {
            ensureLogin(fragment, launcher)
        }
    }
}
