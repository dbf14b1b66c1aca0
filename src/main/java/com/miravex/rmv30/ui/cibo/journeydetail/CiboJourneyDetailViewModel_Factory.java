/*
 * Builds CiboJourneyDetailViewModel instances for Dagger from a CiboRepository provider and a
 * UserRepository provider. The create method only stores the providers. Each get call pulls one
 * value from each provider and passes them to newInstance, which calls the constructor with the
 * Cibo repository first.
 */
package com.miravex.rmv30.ui.cibo.journeydetail;

import com.miravex.rmv30.data.repositories.UserRepository;
import com.miravex.rmv30.data.repositories.cibo.CiboRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CiboJourneyDetailViewModel_Factory implements Factory<CiboJourneyDetailViewModel> {
  private final Provider<CiboRepository> ciboRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private CiboJourneyDetailViewModel_Factory(Provider<CiboRepository> ciboRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.ciboRepositoryProvider = ciboRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CiboJourneyDetailViewModel get() {
    // The providers are asked again on each call, and nothing is cached here, so every call
    // returns a new view model.
    return newInstance(ciboRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static CiboJourneyDetailViewModel_Factory create(
      Provider<CiboRepository> ciboRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CiboJourneyDetailViewModel_Factory(ciboRepositoryProvider, userRepositoryProvider);
  }

  public static CiboJourneyDetailViewModel newInstance(CiboRepository ciboRepository,
      UserRepository userRepository) {
    return new CiboJourneyDetailViewModel(ciboRepository, userRepository);
  }
}
