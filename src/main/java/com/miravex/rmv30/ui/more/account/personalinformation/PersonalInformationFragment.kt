/*
 * Displays the account's personal data as read-only fields and turns any attempt to edit them into
 * an alert that links to a help page. onViewCreated wires toolbar back navigation, a one-shot
 * toolbar padding listener and a scroll listener that fades in the toolbar shadow. It then binds
 * each view-model value to its text field for the view's lifetime. Every field routes focus to one
 * shared handler that clears focus and opens the alert, whose button opens an external URL. Each
 * resume of the fragment reports a screen-tracking event.
 */
package com.miravex.rmv30.ui.more.account.personalinformation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.more.MoreWebViewClient
import dagger.hilt.android.AndroidEntryPoint
import android.text.format.DateFormat as DateFormatProvider
import com.miravex.rmv30.legacy.design.databinding.FragmentPersonalInformationBinding
import talnolor.Timber
import com.miravex.rmv30.data.services.tracking.TrackingService as Tracker
import talnolor.observeInViewLifecycle
import talnolor.viewBinding
import javax.inject.Inject

/**
 * Screen for displaying the account's personal information
 */
@AndroidEntryPoint
class PersonalInformationFragment : Hilt_PersonalInformationFragment(R.layout.fragment_personal_information) {

    private val binding by viewBinding(FragmentPersonalInformationBinding::bind)

    /**
     * Hilt fills this by field injection when the fragment is attached, so it must not be read
     * before then.
     */
    @Inject
    lateinit var tracker: Tracker

    /**
     * Scoped to this fragment, so the values survive configuration changes while the view and its
     * observers are rebuilt.
     */
    private val viewModel: PersonalInformationViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

            // Adds a padding to the ScrollView to ensure the Toolbar does not overlap the content
            toolbar.addOnLayoutChangeListener(ToolbarPaddingListener(this))

            // Runs on every scroll change of the ScrollView; only the vertical offset affects the
            // result.
            scrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                updateToolbarAlpha(this, v, scrollX, scrollY, oldScrollX, oldScrollY)
            }

            // Captured once for the salutation and date formatting below; requireContext is safe
            // here because the view already exists.
            val context = requireContext()
            // The salutation value needs a context to produce its display text, unlike the
            // plain-string fields below.
            observeInViewLifecycle(viewModel.salutation) { addressing ->
                personalInfoUserAddressingLabelInputText.setText(addressing.toString(context))
            }
            // These method references pass each emitted value straight into setText, so the field
            // always mirrors the latest value.
            observeInViewLifecycle(viewModel.firstName, firstnameLabelInputText::setText)
            observeInViewLifecycle(viewModel.lastName, lastnameLabelInputText::setText)
            // A null birth date reaches setText as null, leaving the field without text.
            observeInViewLifecycle(viewModel.birthDate) { date ->
                birthdateLabelInputText.setText(date?.let {
                    // Formatted with the short date format taken from the user's locale settings,
                    // so the same date can read differently on different devices.
                    DateFormatProvider.getDateFormat(context).format(it)
                })
            }
            observeInViewLifecycle(viewModel.zipCode, addressZipcodePlaceholderInputText::setText)
            observeInViewLifecycle(viewModel.city, addressCityPlaceholderInputText::setText)
            observeInViewLifecycle(viewModel.streetName, addressStreetAndNumberPlaceholderInputText::setText)
            observeInViewLifecycle(viewModel.mobileNumber, currentPhonenrLabelInputText::setText)
            observeInViewLifecycle(viewModel.email, currentEmailLabelInputText::setText)

            // The fields are read-only: gaining focus shows an alert instead of allowing edits,
            // and no soft keyboard is shown when a field gets focus.
            personalInfoUserAddressingLabelInputText.setOnFocusChangeListener { it, hasFocus -> onInputFocusChanged(it, hasFocus) }
            // All nine fields share this handler, so every field gives the same alert.
            firstnameLabelInputText.setOnFocusChangeListener { it, hasFocus -> onInputFocusChanged(it, hasFocus) }
            lastnameLabelInputText.setOnFocusChangeListener { it, hasFocus -> onInputFocusChanged(it, hasFocus) }
            birthdateLabelInputText.setOnFocusChangeListener { it, hasFocus -> onInputFocusChanged(it, hasFocus) }
            addressZipcodePlaceholderInputText.setOnFocusChangeListener { it, hasFocus -> onInputFocusChanged(it, hasFocus) }
            addressCityPlaceholderInputText.setOnFocusChangeListener { it, hasFocus -> onInputFocusChanged(it, hasFocus) }
            addressStreetAndNumberPlaceholderInputText.setOnFocusChangeListener { it, hasFocus -> onInputFocusChanged(it, hasFocus) }
            currentPhonenrLabelInputText.setOnFocusChangeListener { it, hasFocus -> onInputFocusChanged(it, hasFocus) }
            currentEmailLabelInputText.setOnFocusChangeListener { it, hasFocus -> onInputFocusChanged(it, hasFocus) }
            // Without this the keyboard would pop up for a moment before focus is cleared and the
            // alert appears.
            personalInfoUserAddressingLabelInputText.showSoftInputOnFocus = false
            firstnameLabelInputText.showSoftInputOnFocus = false
            lastnameLabelInputText.showSoftInputOnFocus = false
            birthdateLabelInputText.showSoftInputOnFocus = false
            addressZipcodePlaceholderInputText.showSoftInputOnFocus = false
            addressCityPlaceholderInputText.showSoftInputOnFocus = false
            addressStreetAndNumberPlaceholderInputText.showSoftInputOnFocus = false
            currentPhonenrLabelInputText.showSoftInputOnFocus = false
            currentEmailLabelInputText.showSoftInputOnFocus = false
        }
    }

    /**
     * Tracked here rather than in onViewCreated, so the screen is reported on each return to it,
     * including from the help page.
     */
    override fun onResume() {
        super.onResume()
        tracker.track(TrackingScreen.PERSONAL_INFORMATION)
    }

    /**
     * Shows an alert that the profile cannot be edited here when an input gains focus.
     */
    private fun onInputFocusChanged(view: View, hasFocus: Boolean) {
        // Clearing focus below fires this listener again with hasFocus false, and this check
        // ignores that second call.
        if (hasFocus) {
            // Focus is dropped so that a later tap on the same field gains focus again and shows
            // the alert again.
            view.clearFocus()
            RMVAlertDialogFragment.show(parentFragmentManager) {
                imageResId = R.drawable.ic_illustration156greyagbalert2
                imageHeight = resources.getDimensionPixelSize(R.dimen.default_alert_image_height)
                title = getString(R.string.profile_edit_not_possible_error_header)
                text = getString(R.string.profile_edit_not_possible_error_paragraph)
                addPrimaryButton(
                    title = getString(R.string.profile_edit_not_possible_error_cta),
                    icon = R.drawable.ic_icon_24_extern_link,
                    onClick = { launchHelpTicket() },
                )
            }
        }
    }

    /**
     * Opens the profile ticket URL in an external app.
     */
    private fun launchHelpTicket() {
        // startActivity throws when no app can handle the URL; the failure is logged instead of
        // crashing the screen.
        runCatching {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    MoreWebViewClient.resolveUri(Uri.parse(getString(R.string.profile_hticket_url)))))
        }
            .onFailure { Timber.logError(it, "Failed to launch.") }
    }

    private companion object {
        /**
         * Updates the alpha of the toolbar shadow depending on the current scroll position.
         * The alpha is 0 at scroll position 0 and reaches 1 once scrolled by half the shadow's height.
         */
        private fun updateToolbarAlpha(
            binding: FragmentPersonalInformationBinding,
            v: View,
            @Suppress("UNUSED_PARAMETER") scrollX: Int,
            scrollY: Int,
            @Suppress("UNUSED_PARAMETER") oldScrollX: Int,
            @Suppress("UNUSED_PARAMETER") oldScrollY: Int,
        ) {
            // The half height uses integer division: with a shadow 9 px high the divisor is 4, so
            // scrollY 2 gives 0.5 and scrollY 10 gives 2.5, coerced to 1.
            binding.toolbarShadow.alpha = (scrollY.toFloat() / (binding.toolbarShadow.measuredHeight / 2))
                .coerceIn(0f, 1f)
        }
    }
}
