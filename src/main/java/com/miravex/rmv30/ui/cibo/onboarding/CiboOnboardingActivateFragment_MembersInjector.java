/*
 * Injects the loading state service into the onboarding activate fragment. create wraps a
 * provider. Each injectMembers call takes one value from that provider and writes it into the
 * fragment's field.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

import com.miravex.rmv30.data.services.loading.LoadingStateService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CiboOnboardingActivateFragment_MembersInjector implements MembersInjector<CiboOnboardingActivateFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private CiboOnboardingActivateFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
  }

  @Override
  public void injectMembers(CiboOnboardingActivateFragment instance) {
    // The provider is asked on every call, so whether fragments share one service depends on how
    // that provider is scoped.
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
  }

  public static MembersInjector<CiboOnboardingActivateFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    return new CiboOnboardingActivateFragment_MembersInjector(loadingStateServiceProvider);
  }

  public static void injectLoadingStateService(CiboOnboardingActivateFragment instance,
      LoadingStateService loadingStateService) {
    // Writes the field directly, so the fragment's loadingStateService must stay visible to this
    // package rather than private.
    instance.loadingStateService = loadingStateService;
  }
}
