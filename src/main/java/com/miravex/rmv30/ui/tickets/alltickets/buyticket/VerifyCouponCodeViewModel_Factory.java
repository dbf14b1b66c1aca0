/*
 * Creates VerifyCouponCodeViewModel instances for Dagger from a single TicketsRepository provider:
 * create stores the provider, and get resolves it again for each view model.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

import com.miravex.rmv30.data.repositories.tickets.TicketsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VerifyCouponCodeViewModel_Factory implements Factory<VerifyCouponCodeViewModel> {
  private final Provider<TicketsRepository> ticketsRepositoryProvider;

  private VerifyCouponCodeViewModel_Factory(
      Provider<TicketsRepository> ticketsRepositoryProvider) {
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
  }

  @Override
  public VerifyCouponCodeViewModel get() {
    // The repository is fetched on every call, so whether view models share it depends on the
    // provider's scope, not on this factory.
    return newInstance(ticketsRepositoryProvider.get());
  }

  public static VerifyCouponCodeViewModel_Factory create(
      Provider<TicketsRepository> ticketsRepositoryProvider) {
    return new VerifyCouponCodeViewModel_Factory(ticketsRepositoryProvider);
  }

  /**
   * Builds the view model directly from a repository, without a provider.
   */
  public static VerifyCouponCodeViewModel newInstance(TicketsRepository ticketsRepository) {
    return new VerifyCouponCodeViewModel(ticketsRepository);
  }
}
