package com.miravex.rmv30.ui.cibo.onboarding

import com.miravex.rmv30.offMain
import android.Manifest
import com.miravex.rmv30.data.services.cibo.CiboOnboardingService.OnboardingNextStep
import com.miravex.rmv30.ui.cibo.CiboTestRepositories
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job: after turning check-in on, the user grants location, Bluetooth and activity recognition step by step; each
 * onboarding screen's view model asks CiboRepository (and so CiboOnboardingService) for the next step. A permission
 * the user refuses keeps its step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CiboOnboardingPermissionsTest {

    @Test
    fun permissionsAreAskedOneAfterTheOtherUntilCheckIn() {
        val app = RuntimeEnvironment.getApplication()
        val repos = CiboTestRepositories(app)
        // Registration done (what CiboRepository.activate does once the backend has said yes).
        offMain { repos.onboarding.activate() }

        val location = CiboOnboardingLocationPermissionsViewModel(repos.cibo)
        assertEquals(OnboardingNextStep.LOCATION_PERMISSION, offMain { location.getNextStep() })
        assertFalse(location.hasRequiredPermission)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertTrue(location.hasRequiredPermission)
        offMain { location.permissionGranted() }

        val bluetooth = CiboOnboardingBluetoothPermissionsViewModel(repos.cibo)
        assertEquals(OnboardingNextStep.BLUETOOTH_PERMISSION, offMain { bluetooth.getNextStep() })
        // Refused: the Bluetooth step stays.
        assertFalse(bluetooth.hasRequiredPermission)
        assertEquals(OnboardingNextStep.BLUETOOTH_PERMISSION, offMain { bluetooth.getNextStep() })
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        assertTrue(bluetooth.hasRequiredPermission)
        offMain { bluetooth.permissionGranted() }

        val activity = CiboOnboardingActivityPermissionViewModel(repos.cibo)
        assertEquals(OnboardingNextStep.ACTIVITY_PERMISSION, offMain { activity.getNextStep() })
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        offMain { activity.permissionGranted() }
        assertEquals(OnboardingNextStep.CHECK_IN, offMain { activity.getNextStep() })
        assertTrue(offMain { repos.cibo.isOnboarded() })
    }
}
