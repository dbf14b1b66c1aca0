/*
 * Fills an onboarding consent screen with texts from the view model and moves the user on once
 * they accept or decline. onCreateView takes the view returned by the superclass, looks up its
 * text views and buttons, sets their texts, and registers callbacks through which the view model
 * can show the legal popup or open the privacy policy page. Either button stores the choice in the
 * view model first, and only then asks it whether to go to the Mapbox tracking screen or the plain
 * location screen.
 */
package com.miravex.rmv30.ui.onboarding

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.R
import com.miravex.rmv30.WebViewNavDirections
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import talnolor.OnboardingContentBinding
import com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingViewModel as OnboardingContentViewModel

@AndroidEntryPoint
class OnboardingContentTrackingFragment :
    Hilt_OnboardingContentTrackingFragment() {

    private val viewModel: OnboardingContentViewModel by viewModels()

    /**
     * Built lazily on first access, so the view model scope is created only when the content page
     * is first needed.
     */
    override val contentPage: OnboardingContentBinding by lazy {
        OnboardingContentBinding(viewModel.createScope(), R.layout.fragment_onboarding_content_tracking)
    }

    /**
     * Consent is saved before useMapbox() is asked, so the choice is already recorded when the
     * screen is left; true and false take the same routing path.
     */
    private fun onConsentChosen(consent: Boolean) {
        viewModel.setConsent(consent)
        if (viewModel.useMapbox()) {
            findNavController().navigate(LocationDirections.toTrackingMapbox())
        } else {
            findNavController().navigate(LocationDirections.toLocation())
        }
    }

    private fun openLegal() {
        findNavController().navigate(
            WebViewNavDirections.toWebView(
                title = getString(R.string.privacy_policy_header),
                urlOrData = getString(R.string.privacy_policy_url),
            )
        )
    }

    private fun showLegalPopup() {
        RMVAlertDialogFragment.show(childFragmentManager) {
            imageResId = R.drawable.ic_icon_24_alert
            imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
            imageTintList = resources.getColorStateList(R.color.solidBlue_50, null)
            title = viewModel.alertTitle()
            text = viewModel.alertText()
            titleAlignment = 2
            textAlignment = 2
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = super.onCreateView(inflater, container, savedInstanceState).apply {
        val headline: TextView = findViewById(R.id.headline)
        val body: TextView = findViewById(R.id.body)
        val infoBox: TextView = findViewById(R.id.info_box)
        val privacy: TextView = findViewById(R.id.privacy)
        val primaryAction: Button = findViewById(R.id.primary_action)
        val secondaryAction: Button = findViewById(R.id.secondary_action)

        headline.text = viewModel.headlineText()
        body.text = viewModel.bodyText()
        infoBox.text = viewModel.infoBoxText()

        // LinkMovementMethod lets links inside the privacy text respond to taps.
        privacy.movementMethod = LinkMovementMethod.getInstance()
        privacy.text = viewModel.privacyText()
        // Hands these fragment actions to the view model, which decides when to run them.
        viewModel.onShowLegalPopup { showLegalPopup() }
        viewModel.onOpenLegal { openLegal() }

        primaryAction.text = viewModel.primaryActionText()
        secondaryAction.text = viewModel.secondaryActionText()

        primaryAction.setOnClickListener { onConsentChosen(true) }
        secondaryAction.setOnClickListener { onConsentChosen(false) }
    }
}
