/*
 * Backs the location-permission onboarding screen by handing each read and write straight to
 * CiboRepository. It keeps no state of its own, and hasRequiredPermission asks the repository
 * again on every access.
 */
package com.miravex.rmv30.ui.cibo.onboarding

import androidx.lifecycle.ViewModel
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import com.miravex.rmv30.data.services.cibo.CiboOnboardingService
import javax.inject.Inject

/**
 * ViewModel for the onboarding screen that asks for the location permissions.
 */
class CiboOnboardingLocationPermissionsViewModel @Inject constructor(
    private val repository: CiboRepository) : ViewModel() {

  /**
   * Check if the required Cibo Location permission is granted.
   */
  val hasRequiredPermission: Boolean
    get() = repository.getHasOnboardingRequiredLocationPermission()

  /**
   * Note that the user has granted the location permission.
   */
  fun permissionGranted() {
    // Only records the grant in the repository. A later getNextStep() call reads from that same
    // repository.
    repository.onboardingLocationPermissionGranted()
  }

  /**
   * Get the next onboarding step.
   */
  fun getNextStep(): CiboOnboardingService.OnboardingNextStep = repository.getOnboardingNextStep()
}
