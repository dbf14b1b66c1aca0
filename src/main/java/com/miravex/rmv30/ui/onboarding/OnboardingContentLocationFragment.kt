/*
 * Shows the location page of onboarding and handles its primary button. If location permission is
 * already held, the button finishes onboarding at once. Otherwise it asks for fine and coarse
 * location, then finishes once the dialog returns. Finishing marks the step complete in the view
 * model before the host activity switches to the main screen.
 */
package com.miravex.rmv30.ui.onboarding

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.R
import com.miravex.rmv30.ui.onboarding.OnboardingContentLocationViewModel as LocationViewModel
import talnolor.OnboardingContentPage
import talnolor.OnboardingContentType

class OnboardingContentLocationFragment : Hilt_OnboardingContentLocationFragment() {

    val viewModel: LocationViewModel by viewModels()
    override val contentPage = OnboardingContentPage(
        OnboardingContentType.LOCATION,
        R.layout.fragment_onboarding_content_location
    )
    /**
     * The step is marked complete before the switch, while the fragment is still attached.
     * requireActivity throws if the fragment is detached, and the cast fails unless the host is
     * MainActivity.
     */
    private fun proceedToMain() {
        viewModel.completeStep()
        (requireActivity() as MainActivity).switchToMain()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // Continue regardless of whether the permissions were granted
        val locationPermissionRequest =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                proceedToMain()
            }

        root.findViewById<Button>(R.id.primary_action).setOnClickListener {
            // The system dialog is skipped when permission is already held.
            if (viewModel.hasLocationPermission()) {
                proceedToMain()
            } else {
                locationPermissionRequest.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        }

        return root
    }
}
