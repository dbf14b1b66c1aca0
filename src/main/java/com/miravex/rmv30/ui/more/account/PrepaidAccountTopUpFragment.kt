/*
 * Shows a prepaid top-up amount and header taken from its view model, then runs the top-up when
 * the user confirms. Each tap is tracked, and the suspend call is wrapped by the loading service.
 * On success the screen navigates up. On failure it shows a warning toast, unless the failure is a
 * cancellation, which is rethrown.
 */
package com.miravex.rmv30.ui.more.account

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.R
import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.data.services.tracking.TrackingService as Payload
import talnolor.ToastNotification
import com.miravex.rmv30.data.models.tracking.TrackingEvent as TrackingEvent3
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Screen to allow user to confirm top up on an existing Prepaid Discount
 * Account.
 */
class PrepaidAccountTopUpFragment : Hilt_PrepaidAccountTopUpFragment() {
    @Inject
    lateinit var tracker: Payload

    @Inject
    lateinit var loadingStateService: LoadingStateService

    /**
     * Resolves to the fragment itself, so the view model below lives in this fragment's store. It
     * falls back to the default factory and empty extras only if the owner has no defaults.
     */
    private val viewModelOwner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this }
    private val viewModel: PrepaidAccountTopUpViewModel by createViewModelLazy(
        PrepaidAccountTopUpViewModel::class,
        { viewModelOwner.viewModelStore },
        { (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        { (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory }
    )

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_prepaid_account_topup, container, false)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // A tap on any menu item navigates up, and the listener returns whatever Boolean
        // navigateUp reports.
        toolbar.setOnMenuItemClickListener {
            findNavController().navigateUp()
        }

        view.findViewById<TextView>(R.id.prepaid_balance).text = viewModel.topUpValueString
        view.findViewById<TextView>(R.id.prepaid_discount_label).text = viewModel.headerText

        view.findViewById<TextView>(R.id.discount_info_text).run {
            // Needed so that clickable spans in the text respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = viewModel.infoText
            // Stored on the view model; when invoked, it opens the URL from the prepaid_info_url
            // string with an ACTION_VIEW intent.
            viewModel.infoClickListener = {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.prepaid_info_url)))
                startActivity(intent)
            }
        }

        val btnConfirm = view.findViewById<AppCompatButton>(R.id.btn_confirm_topup)
        btnConfirm.setOnClickListener {
            // Tracked once per tap, before the request starts, so attempts that fail are tracked
            // too.
            tracker.track(TrackingEvent3.PREPAID_TOPUP)
            lifecycleScope.launch {
                loadingStateService.start(this@PrepaidAccountTopUpFragment)

                // runCatching also catches cancellation, so loading is stopped on every outcome
                // before the result is handled.
                val result = runCatching {
                    viewModel.topUp()
                }
                loadingStateService.stop()

                result.onSuccess {
                    navigateBack()
                }
                result.onFailure { e ->
                    if (e is CancellationException) {
                        throw e
                    }

                    showTopUpError()
                }
            }
        }

        return view
    }

    private fun showTopUpError() {
        // Returns without a toast if the fragment's view is already gone.
        ToastNotification.showWarningFromResources(
                view ?: return,
                R.string.prepaid_discount_topup_error_header,
                R.string.prepaid_discount_topup_error_paragraph
        )
    }

    private fun navigateBack() {
        findNavController().navigateUp()
    }
}
