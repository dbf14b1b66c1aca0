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
public final class OnboardingContentLocationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OnboardingContentLocationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OnboardingContentLocationViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: JVM class initialization builds INSTANCE lazily and thread-safely on the first
  // create call.
  private static final class InstanceHolder {
    static final OnboardingContentLocationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnboardingContentLocationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
