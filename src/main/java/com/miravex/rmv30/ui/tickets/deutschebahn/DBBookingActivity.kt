/*
 * Shows a booking web page inside a web view fragment and turns what happens there into an
 * activity result. StartForResult.createIntent puts the start URL in an extra. onCreate reads that
 * URL, builds the fragment and wires three callbacks, and each of them ends in handleResult, which
 * sets the result code and action and then finishes. When a URL matching the pattern is
 * intercepted, the ticket is downloaded and stored in a coroutine, and on success its orderId
 * becomes a Purchase result. parseResult maps the code and action pair back to a BookingResult on
 * the caller's side.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.lifecycleScope
import com.miravex.rmv30.R
import talnolor.BaseActivity
import com.miravex.rmv30.data.repositories.deutschebahn.DeutscheBahnRepository
import com.miravex.rmv30.data.services.loading.LoadingStateService
import haf.ProgrammerErrorException
import talnolor.ToastNotification
import com.miravex.rmv30.ui.more.WebViewFragmentArgs
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch

class DBBookingActivity : BaseActivity() {
    /**
     * Outcome handed back to the caller: UserCancelled comes from the toolbar arrow, UserClosed
     * from backAction, and Purchase carries the order id.
     */
    sealed interface BookingResult {
        data object UserCancelled : BookingResult
        data object UserClosed : BookingResult
        data class Purchase(val res: String) : BookingResult
    }

    @Inject
    lateinit var loadingStateService: LoadingStateService

    @Inject
    lateinit var deutscheBahnRepository: DeutscheBahnRepository

    private fun dispatchResult(result: BookingResult) {
        handleResult(result)
    }

    /**
     * Returns true at once, before the download has finished; the Purchase result only arrives
     * later through dispatchResult.
     */
    private fun onUrlIntercepted(fragment: DBBookingWebViewFragment, resultUrl: String): Boolean {
        lifecycleScope.launch {
            loadingStateService.start(fragment)
            val result = runCatching {
                deutscheBahnRepository.downloadAndStoreTicket(resultUrl)
            }
            // Stopping before the result is inspected ends the loading state on success and on
            // failure alike.
            loadingStateService.stop()

            result.onFailure { error ->
                // Cancellation has to reach the coroutine instead of being shown as an error
                if (error is CancellationException) throw error
                // After a failure the activity stays open, so the user remains on the booking
                // page.
                ToastNotification.showError(fragment.requireView(), error)
            }
            result.onSuccess { response ->
                dispatchResult(BookingResult.Purchase(response.orderId))
            }
        }
        return true
    }

    /**
     * Both cancel cases use RESULT_CANCELED, so only the Intent action tells them apart, and
     * parseResult reads that action back.
     */
    private fun handleResult(result: BookingResult) {
        when (result) {
            BookingResult.UserCancelled -> {
                setResult(RESULT_CANCELED, Intent(RES_ACTION_CANCELLED))
            }

            BookingResult.UserClosed -> {
                setResult(RESULT_CANCELED, Intent(RES_ACTION_CLOSED))
            }

            is BookingResult.Purchase -> {
                setResult(RESULT_OK, Intent(RES_ACTION_PURCHASED).apply {
                    putExtra(RES_EXTRA_PURCHASE, result.res)
                })
            }
        }
        finish()
        // overrideActivityTransition exists from API 34; older devices fall back to the deprecated
        // call.
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                R.anim.slide_in_right,
                R.anim.slide_out_right
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_right
            )
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container)

        // Set only by StartForResult.createIntent. The activity crashes if it is missing.
        val url = intent.getStringExtra(ARG_URL)!!
        val arguments = WebViewFragmentArgs(
            getString(R.string.db_web_view_header),
            url
        ).toBundle()

        val fragment = DBBookingWebViewFragment().apply {
            this.arguments = arguments

            // Inside apply, this is the fragment, so the loading state and any error toast attach
            // to its view.
            addInterceptor(RESULT_URL_PATTERN) {
                onUrlIntercepted(this, it)
            }
            onBack = {
                dispatchResult(BookingResult.UserCancelled)
            }
            backAction = {
                dispatchResult(BookingResult.UserClosed)
            }
        }
        // replace swaps out any fragment already in the container for this one, whose callbacks
        // are set.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    class StartForResult : ActivityResultContract<String, BookingResult>() {
        override fun createIntent(context: Context, input: String): Intent {
            return Intent(context, DBBookingActivity::class.java)
                .apply {
                    putExtra(ARG_URL, input)
                }
        }

        /**
         * Example: RESULT_CANCELED with action RES_ACTION_CLOSED gives UserClosed, while any other
         * code or action throws.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): BookingResult {
            return when (resultCode) {
                Activity.RESULT_OK -> intent!!.getStringExtra(RES_EXTRA_PURCHASE)!!.let {
                    BookingResult.Purchase(it)
                }

                Activity.RESULT_CANCELED -> when (intent!!.action!!) {
                    RES_ACTION_CANCELLED -> BookingResult.UserCancelled
                    RES_ACTION_CLOSED -> BookingResult.UserClosed
                    else -> throw ProgrammerErrorException("programmer error")
                }

                else -> throw ProgrammerErrorException("programmer error")
            }
        }
    }

    /**
     * Extra keys and actions shared by the activity and StartForResult, so both sides must use the
     * same constants.
     */
    private companion object {
        const val ARG_URL = "ARG_URL"
        const val RES_ACTION_CANCELLED = "RES_ACTION_CANCELLED"
        const val RES_ACTION_CLOSED = "RES_ACTION_CLOSED"
        const val RES_ACTION_PURCHASED = "RES_ACTION_PURCHASED"
        const val RES_EXTRA_PURCHASE = "RES_EXTRA_PURCHASE"

        val RESULT_URL_PATTERN = Regex("^rmvapp://dbticket.*", RegexOption.IGNORE_CASE)
    }
}
