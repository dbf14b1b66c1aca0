/*
 * Builds the onboarding location permissions view model from a repository provider. create stores
 * the provider. get pulls one repository from it and passes it to newInstance, which calls the
 * constructor.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

import com.miravex.rmv30.data.repositories.cibo.CiboRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CiboOnboardingLocationPermissionsViewModel_Factory implements Factory<CiboOnboardingLocationPermissionsViewModel> {
  private final Provider<CiboRepository> repositoryProvider;

  private CiboOnboardingLocationPermissionsViewModel_Factory(
      Provider<CiboRepository> repositoryProvider) {
    // The provider is kept rather than a repository, so each get fetches a value at call time.
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CiboOnboardingLocationPermissionsViewModel get() {
    // Builds a new view model on every call; nothing is cached here.
    return newInstance(repositoryProvider.get());
  }

  public static CiboOnboardingLocationPermissionsViewModel_Factory create(
      Provider<CiboRepository> repositoryProvider) {
    return new CiboOnboardingLocationPermissionsViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, so code that already holds a repository can build the view model without a provider.
   */
  public static CiboOnboardingLocationPermissionsViewModel newInstance(CiboRepository repository) {
    return new CiboOnboardingLocationPermissionsViewModel(repository);
  }
}
