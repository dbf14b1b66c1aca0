/*
 * Builds CiboCustomercareViewModel instances for Dagger from a Context provider and a
 * UserRepository provider. The create method only stores the providers. Each get call pulls one
 * value from each provider and passes them to newInstance, which calls the constructor with the
 * context first.
 */
package com.miravex.rmv30.ui.cibo.customercare;

import android.content.Context;

import com.miravex.rmv30.data.repositories.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CiboCustomercareViewModel_Factory implements Factory<CiboCustomercareViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private CiboCustomercareViewModel_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CiboCustomercareViewModel get() {
    // Nothing is cached here, so every get call yields a new view model.
    return newInstance(contextProvider.get(), userRepositoryProvider.get());
  }

  public static CiboCustomercareViewModel_Factory create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CiboCustomercareViewModel_Factory(contextProvider, userRepositoryProvider);
  }

  public static CiboCustomercareViewModel newInstance(Context context,
      UserRepository userRepository) {
    return new CiboCustomercareViewModel(context, userRepository);
  }
}
