/*
 * Builds CiboJourneyResultViewModel instances for Dagger by keeping one Provider per constructor
 * argument. create stores the three providers once, and each get() resolves all of them and passes
 * the results to newInstance, which calls the constructor.
 */
package com.miravex.rmv30.ui.cibo.result;

import com.miravex.rmv30.data.repositories.UserRepository;
import com.miravex.rmv30.data.repositories.cibo.CiboRepository;
import com.miravex.rmv30.domain.GetJourneyResultStateFlowUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CiboJourneyResultViewModel_Factory implements Factory<CiboJourneyResultViewModel> {
  private final Provider<CiboRepository> ciboRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<GetJourneyResultStateFlowUseCase> getJourneyResultStateFlowUseCaseProvider;

  private CiboJourneyResultViewModel_Factory(Provider<CiboRepository> ciboRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetJourneyResultStateFlowUseCase> getJourneyResultStateFlowUseCaseProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    this.ciboRepositoryProvider = ciboRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.getJourneyResultStateFlowUseCaseProvider = getJourneyResultStateFlowUseCaseProvider;
  }

  @Override
  public CiboJourneyResultViewModel get() {
    // Resolves the repository, the user repository and then the use case, in constructor order,
    // and builds a new ViewModel on every call; nothing is cached here.
    return newInstance(ciboRepositoryProvider.get(), userRepositoryProvider.get(), getJourneyResultStateFlowUseCaseProvider.get());
  }

  /**
   * Static entry point standing in for the private constructor; a dependency that fails to build
   * shows up only on the first get(), not here.
   */
  public static CiboJourneyResultViewModel_Factory create(
      Provider<CiboRepository> ciboRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetJourneyResultStateFlowUseCase> getJourneyResultStateFlowUseCaseProvider) {
    return new CiboJourneyResultViewModel_Factory(ciboRepositoryProvider, userRepositoryProvider, getJourneyResultStateFlowUseCaseProvider);
  }

  /**
   * Skips the providers and hands the given objects to the constructor by position, with no null
   * checks.
   */
  public static CiboJourneyResultViewModel newInstance(CiboRepository ciboRepository,
      UserRepository userRepository,
      GetJourneyResultStateFlowUseCase getJourneyResultStateFlowUseCase) {
    return new CiboJourneyResultViewModel(ciboRepository, userRepository, getJourneyResultStateFlowUseCase);
  }
}
