/*
 * Dagger factory for KeyModule's Boolean map entry. get and provide both return
 * KeyModule.provide(), so the value is always true, and create hands out one shared stateless
 * instance.
 */
package com.miravex.rmv30.ui.onboarding;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class OnboardingContentTrackingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OnboardingContentTrackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OnboardingContentTrackingViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: JVM class initialization builds INSTANCE lazily and thread-safely on the first
  // create call.
  private static final class InstanceHolder {
    static final OnboardingContentTrackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnboardingContentTrackingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
