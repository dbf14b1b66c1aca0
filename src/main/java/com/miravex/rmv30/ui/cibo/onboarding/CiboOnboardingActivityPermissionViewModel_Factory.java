/*
 * Builds the onboarding activity permission view model from a repository provider. create stores
 * the provider. get pulls one repository from it and passes it to newInstance, which calls the
 * constructor.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

import com.miravex.rmv30.data.repositories.cibo.CiboRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CiboOnboardingActivityPermissionViewModel_Factory implements Factory<CiboOnboardingActivityPermissionViewModel> {
  private final Provider<CiboRepository> repositoryProvider;

  private CiboOnboardingActivityPermissionViewModel_Factory(
      Provider<CiboRepository> repositoryProvider) {
    // The provider is kept rather than a repository, so each get can fetch a current value.
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CiboOnboardingActivityPermissionViewModel get() {
    // Builds a new view model on every call; nothing is cached here.
    return newInstance(repositoryProvider.get());
  }

  public static CiboOnboardingActivityPermissionViewModel_Factory create(
      Provider<CiboRepository> repositoryProvider) {
    return new CiboOnboardingActivityPermissionViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, so code that already holds a repository can build the view model without a provider.
   */
  public static CiboOnboardingActivityPermissionViewModel newInstance(CiboRepository repository) {
    return new CiboOnboardingActivityPermissionViewModel(repository);
  }
}
