/*
 * Builds SparPassDetailsViewModel instances for Dagger from four providers, one per constructor
 * argument. get resolves every provider and hands the values to newInstance, which calls the
 * constructor, so each call yields a new view model. The SavedStateHandle comes through a provider
 * like the other arguments, so the view model receives whatever handle that provider yields when
 * get runs.
 */
package com.miravex.rmv30.ui.tickets.sparpass;

import androidx.lifecycle.SavedStateHandle;

import com.miravex.rmv30.data.repositories.UserRepository;
import com.miravex.rmv30.data.repositories.subscription.SparPassRepository;
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SparPassDetailsViewModel_Factory implements Factory<SparPassDetailsViewModel> {
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<SparPassRepository> sparPassRepositoryProvider;

  private final Provider<UserLoginFlowHelper> userLoginFlowHelperProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  // Only stores the providers; resolving them waits until get.
  private SparPassDetailsViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<SparPassRepository> sparPassRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.stateProvider = stateProvider;
    this.sparPassRepositoryProvider = sparPassRepositoryProvider;
    this.userLoginFlowHelperProvider = userLoginFlowHelperProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SparPassDetailsViewModel get() {
    // Makes four provider lookups per call, in constructor order: state, SparPass repository,
    // login flow helper, then user repository.
    return newInstance(stateProvider.get(), sparPassRepositoryProvider.get(), userLoginFlowHelperProvider.get(), userRepositoryProvider.get());
  }

  public static SparPassDetailsViewModel_Factory create(Provider<SavedStateHandle> stateProvider,
      Provider<SparPassRepository> sparPassRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SparPassDetailsViewModel_Factory(stateProvider, sparPassRepositoryProvider, userLoginFlowHelperProvider, userRepositoryProvider);
  }

  // Static path for building the view model from values already in hand, without providers.
  public static SparPassDetailsViewModel newInstance(SavedStateHandle state,
      SparPassRepository sparPassRepository, UserLoginFlowHelper userLoginFlowHelper,
      UserRepository userRepository) {
    return new SparPassDetailsViewModel(state, sparPassRepository, userLoginFlowHelper, userRepository);
  }
}
