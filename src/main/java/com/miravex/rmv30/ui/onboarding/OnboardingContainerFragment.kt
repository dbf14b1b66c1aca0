package com.miravex.rmv30.ui.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.navigation.fragment.NavHostFragment
import com.miravex.rmv30.R
import com.miravex.rmv30.legacy.design.databinding.FragmentOnboardingContainerBinding

/**
 * Hosts the onboarding pages (terms of use, tracking consent for the app and for Mapbox, location)
 * in the onboarding navigation graph. MainActivity shows it until the user is onboarded; the last
 * page hands over to the main screen.
 */
class OnboardingContainerFragment : Fragment(R.layout.fragment_onboarding_container) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentOnboardingContainerBinding.bind(view)
        // On recreation the restored NavHostFragment keeps its back stack.
        if (childFragmentManager.findFragmentById(binding.onboardingHost.id) == null) {
            val navHost = NavHostFragment.create(R.navigation.onboarding)
            childFragmentManager.commit {
                replace(binding.onboardingHost.id, navHost)
                // The host handles Back inside the graph.
                setPrimaryNavigationFragment(navHost)
            }
        }
    }
}
