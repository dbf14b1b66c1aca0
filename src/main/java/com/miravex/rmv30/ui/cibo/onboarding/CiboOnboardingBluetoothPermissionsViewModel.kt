/*
 * Backs the Bluetooth-permission onboarding screen by handing each read and write straight to
 * CiboRepository. It keeps no state of its own, and hasRequiredPermission asks the repository
 * again on every access.
 */
package com.miravex.rmv30.ui.cibo.onboarding

import androidx.lifecycle.ViewModel
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import com.miravex.rmv30.data.services.cibo.CiboOnboardingService
import javax.inject.Inject

/**
 * ViewModel for the onboarding screen that asks for the bluetooth permissions.
 */
class CiboOnboardingBluetoothPermissionsViewModel @Inject constructor(
    private val repository: CiboRepository) : ViewModel() {

  /**
   * Check if Bluetooth permission has been granted.
   */
  val hasRequiredPermission: Boolean
    get() = repository.getHasOnboardingRequiredBluetoothPermission()

  /**
   * Take note that the Bluetooth permission has been granted by the user.
   */
  fun permissionGranted() {
    // Only records the grant in the repository. A later getNextStep() call reads from that same
    // repository.
    repository.onboardingBluetoothPermissionGranted()
  }

  /**
   * Get the next step in the onboarding process.
   */
  fun getNextStep(): CiboOnboardingService.OnboardingNextStep = repository.getOnboardingNextStep()
}
