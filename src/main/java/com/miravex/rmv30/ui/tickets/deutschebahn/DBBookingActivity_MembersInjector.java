/*
 * Fills a DBBookingActivity's loadingStateService and deutscheBahnRepository fields from two
 * Dagger providers. create stores the providers without resolving them. Each injectMembers call
 * pulls one value from each provider and hands it to the matching static setter, which assigns the
 * activity field directly.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

import com.miravex.rmv30.data.repositories.deutschebahn.DeutscheBahnRepository;
import com.miravex.rmv30.data.services.loading.LoadingStateService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DBBookingActivity_MembersInjector implements MembersInjector<DBBookingActivity> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private final Provider<DeutscheBahnRepository> deutscheBahnRepositoryProvider;

  private DBBookingActivity_MembersInjector(Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<DeutscheBahnRepository> deutscheBahnRepositoryProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
    this.deutscheBahnRepositoryProvider = deutscheBahnRepositoryProvider;
  }

  /**
   * Resolves the providers only when an activity is injected, not when the injector is built, and
   * sets the loading service before the repository.
   */
  @Override
  public void injectMembers(DBBookingActivity instance) {
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
    injectDeutscheBahnRepository(instance, deutscheBahnRepositoryProvider.get());
  }

  /**
   * The only way to get an injector, because the constructor is private.
   */
  public static MembersInjector<DBBookingActivity> create(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<DeutscheBahnRepository> deutscheBahnRepositoryProvider) {
    return new DBBookingActivity_MembersInjector(loadingStateServiceProvider, deutscheBahnRepositoryProvider);
  }

  /**
   * Static, so code that already holds a LoadingStateService can set the field without a provider;
   * the value is assigned as given, with no null check.
   */
  public static void injectLoadingStateService(DBBookingActivity instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }

  public static void injectDeutscheBahnRepository(DBBookingActivity instance,
      DeutscheBahnRepository deutscheBahnRepository) {
    instance.deutscheBahnRepository = deutscheBahnRepository;
  }
}
