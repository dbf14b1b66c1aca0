/*
 * Declares the single call a Dagger component uses to fill the location permissions fragment's
 * injected fields.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

public interface CiboOnboardingLocationPermissionsFragment_GeneratedInjector {

    void injectCiboOnboardingLocationPermissionsFragment(CiboOnboardingLocationPermissionsFragment ciboOnboardingLocationPermissionsFragment);
}
