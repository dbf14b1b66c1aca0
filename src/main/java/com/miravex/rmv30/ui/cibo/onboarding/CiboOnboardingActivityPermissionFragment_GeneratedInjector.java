/*
 * Declares the single call a Dagger component uses to fill the activity permission fragment's
 * injected fields.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

public interface CiboOnboardingActivityPermissionFragment_GeneratedInjector {

    void injectCiboOnboardingActivityPermissionFragment(CiboOnboardingActivityPermissionFragment ciboOnboardingActivityPermissionFragment);
}
