/*
 * Builds PrepaidAccountsRepository objects from a PrepaidAccountsService, the AppConfig and the
 * UserRepository, fetched from their providers on each get call.
 */
package com.miravex.rmv30.data.repositories;

import com.miravex.rmv30.AppConfig;
import com.miravex.rmv30.data.services.prepaidAccount.PrepaidAccountsService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrepaidAccountsRepository_Factory implements Factory<PrepaidAccountsRepository> {
  private final Provider<PrepaidAccountsService> prepaidAccountsServiceProvider;

  private final Provider<AppConfig> appConfigProvider;

  /**
   * UserRepository is also an input to MoreRepository_Factory in this package; whether both
   * receive the same instance depends on the provider each factory is given.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private PrepaidAccountsRepository_Factory(
      Provider<PrepaidAccountsService> prepaidAccountsServiceProvider,
      Provider<AppConfig> appConfigProvider, Provider<UserRepository> userRepositoryProvider) {
    this.prepaidAccountsServiceProvider = prepaidAccountsServiceProvider;
    this.appConfigProvider = appConfigProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PrepaidAccountsRepository get() {
    // All three values are fetched right before construction, so a provider that throws prevents
    // the repository from being created.
    return newInstance(prepaidAccountsServiceProvider.get(), appConfigProvider.get(), userRepositoryProvider.get());
  }

  public static PrepaidAccountsRepository_Factory create(
      Provider<PrepaidAccountsService> prepaidAccountsServiceProvider,
      Provider<AppConfig> appConfigProvider, Provider<UserRepository> userRepositoryProvider) {
    return new PrepaidAccountsRepository_Factory(prepaidAccountsServiceProvider, appConfigProvider, userRepositoryProvider);
  }

  /**
   * Direct construction for callers that already hold the service, the config and the user
   * repository.
   */
  public static PrepaidAccountsRepository newInstance(
      PrepaidAccountsService prepaidAccountsService, AppConfig appConfig,
      UserRepository userRepository) {
    return new PrepaidAccountsRepository(prepaidAccountsService, appConfig, userRepository);
  }
}
