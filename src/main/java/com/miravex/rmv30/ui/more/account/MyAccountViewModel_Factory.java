/*
 * Builds MyAccountViewModel from three providers captured when the factory is made: a
 * UserRepository, a CiboRepository and a SavedStateHandle. Callers get the factory through create.
 * Each get call then pulls one value from every provider and passes them to newInstance, which
 * runs the view model constructor.
 */
package com.miravex.rmv30.ui.more.account;

import androidx.lifecycle.SavedStateHandle;

import com.miravex.rmv30.data.repositories.UserRepository;
import com.miravex.rmv30.data.repositories.cibo.CiboRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyAccountViewModel_Factory implements Factory<MyAccountViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CiboRepository> ciboRepositoryProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private MyAccountViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<CiboRepository> ciboRepositoryProvider, Provider<SavedStateHandle> stateProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ciboRepositoryProvider = ciboRepositoryProvider;
    this.stateProvider = stateProvider;
  }

  // Every call asks all three providers again and builds a new view model. Whether the
  // repositories are shared between view models depends on how each provider is scoped.
  @Override
  public MyAccountViewModel get() {
    return newInstance(userRepositoryProvider.get(), ciboRepositoryProvider.get(), stateProvider.get());
  }

  public static MyAccountViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<CiboRepository> ciboRepositoryProvider, Provider<SavedStateHandle> stateProvider) {
    return new MyAccountViewModel_Factory(userRepositoryProvider, ciboRepositoryProvider, stateProvider);
  }

  // Lets a caller that already holds the three dependencies build the view model directly, without
  // any providers.
  public static MyAccountViewModel newInstance(UserRepository userRepository,
      CiboRepository ciboRepository, SavedStateHandle state) {
    return new MyAccountViewModel(userRepository, ciboRepository, state);
  }
}
