/*
 * Builds DBBuyPreviewViewModel instances for Dagger from three providers: a SavedStateHandle, a
 * TicketHoldersRepository and a DeutscheBahnRepository. create only stores the providers. Each get
 * call resolves all three and passes them to newInstance, which invokes the view model constructor
 * in that same order.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

import androidx.lifecycle.SavedStateHandle;

import com.miravex.rmv30.data.repositories.deutschebahn.DeutscheBahnRepository;
import com.miravex.rmv30.data.repositories.tickets.TicketHoldersRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DBBuyPreviewViewModel_Factory implements Factory<DBBuyPreviewViewModel> {
  /**
   * Supplies the view model's saved state; it is read only when get runs.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<TicketHoldersRepository> ticketHoldersRepositoryProvider;

  private final Provider<DeutscheBahnRepository> deutscheBahnRepositoryProvider;

  private DBBuyPreviewViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<TicketHoldersRepository> ticketHoldersRepositoryProvider,
      Provider<DeutscheBahnRepository> deutscheBahnRepositoryProvider) {
    this.stateProvider = stateProvider;
    this.ticketHoldersRepositoryProvider = ticketHoldersRepositoryProvider;
    this.deutscheBahnRepositoryProvider = deutscheBahnRepositoryProvider;
  }

  /**
   * Resolves every provider and constructs a new view model on each call; this factory keeps no
   * instance between calls.
   */
  @Override
  public DBBuyPreviewViewModel get() {
    return newInstance(stateProvider.get(), ticketHoldersRepositoryProvider.get(), deutscheBahnRepositoryProvider.get());
  }

  /**
   * The only way to obtain this factory, because the constructor is private.
   */
  public static DBBuyPreviewViewModel_Factory create(Provider<SavedStateHandle> stateProvider,
      Provider<TicketHoldersRepository> ticketHoldersRepositoryProvider,
      Provider<DeutscheBahnRepository> deutscheBahnRepositoryProvider) {
    return new DBBuyPreviewViewModel_Factory(stateProvider, ticketHoldersRepositoryProvider, deutscheBahnRepositoryProvider);
  }

  /**
   * Static, so a caller that already has the three dependencies can build the view model without
   * providers; the argument order must match the constructor's.
   */
  public static DBBuyPreviewViewModel newInstance(SavedStateHandle state,
      TicketHoldersRepository ticketHoldersRepository,
      DeutscheBahnRepository deutscheBahnRepository) {
    return new DBBuyPreviewViewModel(state, ticketHoldersRepository, deutscheBahnRepository);
  }
}
