/*
 * Shows a prepaid account's balance and discount details from the buy-ticket view model and
 * manages an add-value button that opens the top-up screen. The two last observers both call
 * refreshAddValue, and each reads the other source's current value, so the button follows the
 * latest state of both whichever one changes.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.R
import com.miravex.rmv30.legacy.design.databinding.FragmentPrepaidPaymentDetailsBinding
import dagger.hilt.android.AndroidEntryPoint
import talnolor.observeInViewLifecycle
import talnolor.viewBinding
import timber.log.Timber

@AndroidEntryPoint
class PrepaidPaymentDetailsFragment :
    Hilt_PrepaidPaymentDetailsFragment(R.layout.fragment_prepaid_payment_details) {

    /**
     * Scoped to the parent fragment so this screen shares one view model instance and its state
     * with its parent; requireParentFragment throws if this fragment is not hosted inside another
     * fragment.
     */
    private val viewModel: BuyTicketViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val binding by viewBinding(FragmentPrepaidPaymentDetailsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeInViewLifecycle(viewModel.balanceText(), binding.balance::setText)
        observeInViewLifecycle(viewModel.discountHeaderText(), binding.discountInfoHeader::setText)
        observeInViewLifecycle(viewModel.discountInfoText(), binding.discountInfoText::setText)
        observeInViewLifecycle(viewModel.discountIconRes(), binding.discountInfoIcon::setImageResource)
        // A null tint clears any tint; otherwise the color resource is resolved with no theme.
        observeInViewLifecycle(viewModel.discountIconTint()) {
            binding.discountInfoIcon.imageTintList = it?.let {
                resources.getColorStateList(it, null)
            }
        }
        // Before the other source has a value, its value reads as null, which keeps the button
        // hidden.
        observeInViewLifecycle(viewModel.prepaidAccountIdData()) {
            refreshAddValue(it, viewModel.addValueHidden.value)
        }
        observeInViewLifecycle(viewModel.addValueHidden) {
            refreshAddValue(viewModel.prepaidAccountIdData().value, it)
        }
    }

    private fun refreshAddValue(prepaidAccountId: Int?, addValueHidden: Boolean?) {
        // A null flag counts as hidden; only an explicit false together with a known id shows the
        // button.
        if (prepaidAccountId != null && addValueHidden == false) {
            binding.addValue.visibility = View.VISIBLE
            // The listener captures this id, and each refresh replaces it, so a tap never uses an
            // older id.
            binding.addValue.setOnClickListener {
                navigateToTopup(prepaidAccountId)
            }
        } else {
            binding.addValue.visibility = View.GONE
            // Removing the listener stops taps on the hidden button from starting navigation.
            binding.addValue.setOnClickListener(null)
        }
    }

    private fun navigateToTopup(prepaidAccountId: Int) {
        val dest = PrepaidPaymentDirections.toTopupPrepaidAccount(prepaidAccountId)
        // Any exception from navigate is logged, and the tap then does nothing.
        runCatching {
            findNavController().navigate(dest)
        }.onFailure {
            Timber.w(it, "Navigation to top-up failed")
        }
    }
}
