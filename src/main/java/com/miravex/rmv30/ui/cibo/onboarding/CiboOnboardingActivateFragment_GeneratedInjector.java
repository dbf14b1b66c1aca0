/*
 * Declares the one call a Dagger component uses to fill the activate fragment's injected fields.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

public interface CiboOnboardingActivateFragment_GeneratedInjector {

    void injectCiboOnboardingActivateFragment(CiboOnboardingActivateFragment ciboOnboardingActivateFragment);
}
