/*
 * Declares the single call a Dagger component uses to fill the bluetooth permission fragment's
 * injected fields.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

public interface CiboOnboardingBluetoothPermissionFragment_GeneratedInjector {

    void injectCiboOnboardingBluetoothPermissionFragment(CiboOnboardingBluetoothPermissionFragment ciboOnboardingBluetoothPermissionFragment);
}
