/*
 * Supplies the class-name string that keys the BindsModule map entry for
 * OnboardingContentTrackingViewModel.
 */
package com.miravex.rmv30.ui.onboarding;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class OnboardingContentTrackingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Never assigned here; only its declared type refers to the view model class.
  static OnboardingContentTrackingViewModel keepFieldType;

  /**
   * Class name used as the lazy map key.
   */
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingViewModel";
}
