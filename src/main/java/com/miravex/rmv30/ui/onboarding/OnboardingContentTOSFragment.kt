/*
 * Shows the terms-of-service page of onboarding. A checkbox is bound both ways to the view model's
 * acceptance state, the terms and privacy texts carry tappable links, and a primary button moves
 * on to the permissions page. The view reads its initial state from the view model and observes
 * termsError and textColor for as long as the view lives. The view model reports link taps as a
 * string key that picks which web page to open.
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
import com.miravex.rmv30.ui.views.RMVCheckBox
import talnolor.OnboardingContentPage
import talnolor.OnboardingContentType
import com.miravex.rmv30.ui.onboarding.OnboardingContentTOSViewModel as TermsViewModel
import talnolor.observeInViewLifecycle

class OnboardingContentTOSFragment : Hilt_OnboardingContentTOSFragment() {

    val viewModel: TermsViewModel by viewModels()
    override val contentPage = OnboardingContentPage(
        OnboardingContentType.TOS,
        R.layout.fragment_onboarding_content_tos
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)

        val tosCheck: RMVCheckBox = root.findViewById(R.id.terms)
        // The checkbox is seeded from the view model so a recreated view keeps its state, and a
        // null value shows as unchecked.
        tosCheck.isChecked = viewModel.termsAccepted.value ?: false
        observeInViewLifecycle(viewModel.termsError) {
            tosCheck.isError = it
        }
        // Each toggle is written back to termsAccepted. The initial assignment above runs before
        // this listener is attached, so it is not written back.
        tosCheck.setOnCheckedChangeListener { _, isChecked ->
            viewModel.termsAccepted.value = isChecked
        }

        val tosText: TextView = root.findViewById(R.id.terms_text)
        // This movement method lets clickable spans in the text receive taps.
        tosText.movementMethod = LinkMovementMethod.getInstance()
        tosText.text = viewModel.termsText()
        observeInViewLifecycle(viewModel.textColor) {
            // The observed value is a color resource id, resolved against the view's context.
            tosText.setTextColor(tosText.context.getColor(it))
        }

        val privacyText: TextView = root.findViewById(R.id.privacy)
        privacyText.movementMethod = LinkMovementMethod.getInstance()
        privacyText.text = viewModel.privacyText()

        root.findViewById<Button>(R.id.primary_action).setOnClickListener {
            // Navigation happens only when canProceed returns true, and otherwise the tap does
            // nothing here.
            if (viewModel.canProceed()) {
                findNavController().navigate(
                    OnboardingContentTOSFragmentDirections.toOnboardingContentPermissions()
                )
            }
        }

        // Keys other than "tos" and "privacy" match no branch and are ignored.
        viewModel.setOnLinkClick {
            when (it) {
                "tos" -> {
                    // The web view gets a header string and a URL string, both read from
                    // resources.
                    findNavController().navigate(
                        WebViewNavDirections.toWebView(
                            getString(R.string.t_s_conditions_header),
                            getString(R.string.t_s_conditions_url),
                        )
                    )
                }
                "privacy" -> {
                    findNavController().navigate(
                        WebViewNavDirections.toWebView(
                            getString(R.string.privacy_policy_header),
                            getString(R.string.privacy_policy_url),
                        )
                    )
                }
            }
        }

        return root
    }
}
