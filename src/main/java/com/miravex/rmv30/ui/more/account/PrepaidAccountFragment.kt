/*
 * Shows a prepaid account screen: it inflates the layout, binds view-model values to its views and
 * routes taps to navigation or a refund dialog. The label, balance, isActive, canTopUp and
 * hasCount values are observed for the life of the view, and loadAccount is requested once per
 * view creation, after every observer is registered. Top-up navigates with the loaded account id.
 * Refund asks for confirmation, then runs viewModel.refund in the fragment's lifecycleScope
 * between loadingStateService start and stop, and reports the outcome in a toast.
 */
package com.miravex.rmv30.ui.more.account

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.data.services.tracking.TrackingService as Payload
import talnolor.ToastNotification.ToastPresenter
import talnolor.observeInViewLifecycle
import talnolor.setMainActivityOption
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PrepaidAccountFragment : Hilt_PrepaidAccountFragment() {

    private val viewModel by viewModels<PrepaidAccountViewModel>()

    @Inject
    lateinit var loadingStateService: LoadingStateService

    @Inject
    lateinit var tracker: Payload

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_prepaid_account, container, false)

        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackClicked() }

        val discountLabel = view.findViewById<TextView>(R.id.prepaid_discount_label)
        observeInViewLifecycle(viewModel.labelText) { discountLabel.text = it }

        // LinkMovementMethod lets clickable spans in infoText react to taps. The view model
        // receives a callback that opens prepaid_info_url through ACTION_VIEW, and this callback
        // is replaced each time the view is created.
        view.findViewById<TextView>(R.id.discount_info_text).apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = viewModel.infoText
            viewModel.infoClickListener = {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.prepaid_info_url))
                    )
                )
            }
        }

        val discountNoInfoText = view.findViewById<TextView>(R.id.discount_no_info_text).apply {
            text = viewModel.refundNoServiceInfo
        }
        // The no-info text and the active balance group both follow isActive with opposite
        // visibility, so only one of them shows at a time.
        observeInViewLifecycle(viewModel.isActive) {
            discountNoInfoText.isVisible = !it
        }

        val prepaidBalance = view.findViewById<TextView>(R.id.prepaid_balance)
        observeInViewLifecycle(viewModel.formattedCount) { prepaidBalance.text = it }

        val balanceItems = view.findViewById<View>(R.id.grp_account_active_items)
        observeInViewLifecycle(viewModel.isActive) { balanceItems.isVisible = it }

        view.findViewById<Button>(R.id.btn_topup).apply {
            observeInViewLifecycle(viewModel.canTopUp) { isEnabled = it }

            setOnClickListener { onTopupClicked() }
        }

        view.findViewById<Button>(R.id.btn_refund).apply {
            observeInViewLifecycle(viewModel.hasCount) { isEnabled = it }

            setOnClickListener { onRefundClicked() }
        }

        // This runs after all observers are attached, so the values it produces reach views that
        // are already bound.
        viewModel.loadAccount()

        return view
    }

    override fun onResume() {
        super.onResume()
        setMainActivityOption()
        // This runs on every resume, so coming back from the top-up screen records the PREPAID
        // screen again.
        tracker.track(TrackingScreen.PREPAID)
    }

    private fun onBackClicked() {
        findNavController().navigateUp()
    }

    private fun onTopupClicked() {
        // Without a loaded account the top-up screen is opened with -1
        val direction = PrepaidAccountFragmentDirections.toTopupPrepaidAccount(viewModel.account.value?.accountId ?: -1)
        // Any exception thrown by navigate is discarded. One case is a second tap that arrives
        // after the current destination has changed and no longer has this action.
        runCatching {
            findNavController().navigate(direction)
        }
    }

    private fun onRefundClicked() {
        showRefundDialog()
    }

    private fun showRefundDialog() {
        RMVAlertDialogFragment.show(parentFragmentManager) {

            imageResId = R.drawable.ic_illustration156greyagbalert2
            imageHeight = resources.getDimensionPixelSize(R.dimen.default_alert_image_height)
            title = getString(R.string.prepaid_discount_refund_header)
            text = getString(R.string.prepaid_discount_refund_paragraph)
            addPrimaryButton(
                getString(R.string.prepaid_discount_refund_confirm_cta)
            ) {
                // The launch uses the fragment's lifecycleScope rather than the view's. The refund
                // can therefore outlive the view, which is why the view is checked again
                // afterwards.
                lifecycleScope.launch {
                    // The balance text is captured before the refund, so the success message shows
                    // the amount as it was before the call.
                    val form = viewModel.formattedCount.value!!

                    loadingStateService.start(this@PrepaidAccountFragment)
                    runCatching {
                        viewModel.refund()
                    }.also {
                        loadingStateService.stop()
                    }.onSuccess {
                        // The view can be null if it was destroyed while the refund was running.
                        // In that case no toast is shown.
                        val view = view ?: return@onSuccess
                        ToastPresenter.showInfo(
                            view,
                            getString(R.string.prepaid_discount_refund_success_header),
                            getString(R.string.prepaid_discount_refund_success_paragraph, form)
                        )
                    }.onFailure {
                        // Let coroutine cancellation propagate instead of showing it as an error
                        if (it is CancellationException) throw it
                        // Any other failure is passed to ToastPresenter.showError, but only while
                        // a view still exists.
                        view?.let { view -> ToastPresenter.showError(view, it) }
                    }
                }
            }
        }
    }
}
