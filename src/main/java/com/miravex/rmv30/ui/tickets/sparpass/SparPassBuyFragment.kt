/*
 * Buying a SparPass subscription. The screen shows the price of the one product of the saved purchase
 * arguments, the start of validity, the payment methods and the terms; buying subscribes and goes back to My
 * tickets, where the tickets tab reports the new pass.
 */
package com.miravex.rmv30.ui.tickets.sparpass

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.legacy.design.databinding.FragmentSparpassBuyBinding
import com.miravex.rmv30.ui.tickets.TicketsViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import talnolor.PaymentMethodAdapter
import talnolor.ToastNotification
import talnolor.observeInViewLifecycle
import talnolor.viewBinding

@AndroidEntryPoint
class SparPassBuyFragment : Hilt_SparPassBuyFragment() {

    @Inject
    lateinit var loadingStateService: LoadingStateService

    private val viewModel: SparPassBuyViewModel by viewModels()

    private val binding by viewBinding(FragmentSparpassBuyBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSparpassBuyBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener { findNavController().popBackStack() }
        binding.cancelButton.setOnClickListener { findNavController().popBackStack() }

        observeInViewLifecycle(viewModel.priceText) { binding.ticketPrice.text = it }

        // The start can only be chosen when the product has a presale period.
        binding.validityStart.isEnabled = viewModel.isCustomPeriod
        binding.validityStart.setOnClickListener { showValidFromPicker() }
        observeInViewLifecycle(viewModel.validFromText) { binding.validityStart.text = it }

        observeInViewLifecycle(viewModel.paymentMethods) { methods ->
            binding.paymentMethods.adapter = PaymentMethodAdapter(methods, viewModel.selectedPaymentMethod) {
                viewModel.selectedPaymentMethod.value = it
            }
        }
        observeInViewLifecycle(viewModel.paymentMethodSelectedState) { binding.paymentMethodError.isVisible = it }

        observeInViewLifecycle(viewModel.termsRequired) { binding.termsUserInputContainer.isVisible = it }
        observeInViewLifecycle(viewModel.termsNotRequired) { binding.termsAlreadyAcceptedText.isVisible = it }
        observeInViewLifecycle(viewModel.termsTextState) { binding.termsText.text = it }
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        observeInViewLifecycle(viewModel.termsColor) { binding.termsText.setTextColor(it) }
        observeInViewLifecycle(viewModel.termsChecked) { checked ->
            if (binding.termsCheckbox.isChecked != checked) binding.termsCheckbox.isChecked = checked
        }
        binding.termsCheckbox.setOnCheckedChangeListener { _, isChecked -> viewModel.termsChecked.value = isChecked }
        observeInViewLifecycle(viewModel.termsCheckedStatus) { binding.termsCheckbox.isError = it }

        binding.disclaimerToggle.setOnClickListener {
            val expand = !binding.disclaimerParagraph2.isVisible
            binding.disclaimerParagraph2.isVisible = expand
            binding.disclaimerParagraph3.isVisible = expand
        }

        observeInViewLifecycle(viewModel.buyButtonText) { binding.buyButton.text = it }
        binding.buyButton.setOnClickListener { purchase() }

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                viewModel.fetchTermsStatus()
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                ToastNotification.showError(view, ex)
            }
        }

        viewModel.trackScreenView()
    }

    private fun showValidFromPicker() {
        val now = Date()
        val constraints = CalendarConstraints.Builder()
            .setValidator(
                CompositeDateValidator.allOf(
                    listOf(
                        DateValidatorPointForward.from(now.time - DAY_MILLIS),
                        DateValidatorPointBackward.before(viewModel.maxValidFrom.time),
                    )
                )
            )
            .build()
        val picker = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(constraints)
            .setSelection((viewModel.validFrom ?: now).time)
            .build()
        picker.addOnPositiveButtonClickListener { selection ->
            selection?.let { viewModel.validFrom = Date(it) }
        }
        picker.show(childFragmentManager, DATE_PICKER_TAG)
    }

    private fun purchase() {
        // Both errors are shown together when the method or the terms are missing.
        if (!viewModel.validateAndRequireTerms()) return
        viewLifecycleOwner.lifecycleScope.launch {
            loadingStateService.start(this@SparPassBuyFragment)
            try {
                viewModel.acceptTerms()
                val subscription = viewModel.purchase(this@SparPassBuyFragment)
                viewModel.trackSubscription(subscription)
                loadingStateService.stop()
                // The tickets tab reports the new pass (SparPassRepository.handleLastSubscription).
                findNavController().navigate(SparPassBuyFragmentDirections.toTabTickets(TicketsViewModel.Tab.MY))
            } catch (ex: CancellationException) {
                loadingStateService.stop()
                throw ex
            } catch (ex: Throwable) {
                loadingStateService.stop()
                ToastNotification.showError(requireView(), ex)
            }
        }
    }

    private companion object {
        const val DATE_PICKER_TAG = "SparPassBuyFragment.validFrom"
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
