/*
 * Shows the privacy settings screen and binds it to PrivacySettingsViewModel. onCreateView wires
 * up toolbar back navigation, a toolbar shadow that follows scrolling, two switches for tracking
 * and telemetry, and a legal notice whose link opens the privacy policy in a web view. onResume
 * calls setMainActivityOption on each resume.
 */
package com.miravex.rmv30.ui.more.privacy

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.R
import com.google.android.material.switchmaterial.SwitchMaterial
import dagger.hilt.android.AndroidEntryPoint
import com.miravex.rmv30.ui.text.AnnotatedStringService as TextSpanFormatter
import talnolor.setMainActivityOption
import talnolor.setMainActivityOptionAlt
import javax.inject.Inject

@AndroidEntryPoint
class PrivacySettingsFragment : Hilt_PrivacySettingsFragment() {
    @Inject
    lateinit var annotatedStringService: TextSpanFormatter
    val viewModel by viewModels<PrivacySettingsViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_privacy_settings, container, false).apply {
                val toolbar = findViewById<Toolbar>(R.id.toolbar)
                toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

                val shadow = findViewById<View>(R.id.toolbar_shadow)
                val scrollView = findViewById<NestedScrollView>(R.id.scroll_view)
                // The toolbar shadow becomes fully visible once the content has scrolled by half the shadow's height
                scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ -> shadow.alpha = (scrollY.toFloat() / (shadow.measuredHeight / 2)).coerceIn(0f, 1f) })

                val matomo = findViewById<SwitchMaterial>(R.id.matomo_tracking)
                // The stored state is applied before the listener is attached, so setting it here
                // does not write the value back to the view model.
                matomo.isChecked = viewModel.isTrackingAllowed()
                matomo.setOnCheckedChangeListener { _, isChecked -> viewModel.setTrackingAllowed(isChecked) }

                val mapbox = findViewById<SwitchMaterial>(R.id.mapbox_tracking)
                mapbox.isChecked = viewModel.isTelemetryEnabled()
                mapbox.setOnCheckedChangeListener { _, isChecked -> viewModel.setTelemetryEnabled(isChecked) }

                val info = findViewById<TextView>(R.id.privacy_info)
                info.movementMethod = LinkMovementMethod.getInstance()
                // The lambda runs when the notice's link is clicked. runCatching catches any
                // exception from navigate, so setMainActivityOptionAlt runs only after navigation
                // has succeeded.
                info.text = annotatedStringService.getString(R.string.accept_app_tracking_legal_information) {
                    runCatching {
                        findNavController().navigate(PrivacySettingsDirections.create(getString(R.string.privacy_policy_header), getString(R.string.privacy_policy_url), allLinksExternal = true))
                        setMainActivityOptionAlt()
                    }
                }
            }

    override fun onResume() {
        super.onResume()
        // This also runs when the user returns from the web view opened by the notice link, after
        // setMainActivityOptionAlt was called there.
        setMainActivityOption()
    }
}
