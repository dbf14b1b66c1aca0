/*
 * Builds TicketsViewModel objects for Dagger from five providers: a tickets repository, three
 * further repositories and a SavedStateHandle. create only stores the providers. get resolves each
 * one at call time and hands the values to newInstance, which calls the constructor directly.
 * Nothing is cached here, so each get returns a new view model, and any scoping depends on the
 * providers themselves.
 */
package com.miravex.rmv30.ui.tickets;

import androidx.lifecycle.SavedStateHandle;

import com.miravex.rmv30.data.repositories.deutschebahn.DeutscheBahnRepository;
import com.miravex.rmv30.data.repositories.subscription.DTicketRepository;
import com.miravex.rmv30.data.repositories.subscription.SparPassRepository;
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TicketsViewModel_Factory implements Factory<TicketsViewModel> {
  private final Provider<TicketsRepository> repositoryProvider;

  private final Provider<DeutscheBahnRepository> deutscheBahnRepositoryProvider;

  private final Provider<SparPassRepository> sparPassRepositoryProvider;

  private final Provider<DTicketRepository> dTicketRepositoryProvider;

  private final Provider<SavedStateHandle> stateProvider;

  /**
   * Private, so callers must go through create. The providers are kept as given, and none is
   * resolved until get runs.
   */
  private TicketsViewModel_Factory(Provider<TicketsRepository> repositoryProvider,
      Provider<DeutscheBahnRepository> deutscheBahnRepositoryProvider,
      Provider<SparPassRepository> sparPassRepositoryProvider,
      Provider<DTicketRepository> dTicketRepositoryProvider,
      Provider<SavedStateHandle> stateProvider) {
    this.repositoryProvider = repositoryProvider;
    this.deutscheBahnRepositoryProvider = deutscheBahnRepositoryProvider;
    this.sparPassRepositoryProvider = sparPassRepositoryProvider;
    this.dTicketRepositoryProvider = dTicketRepositoryProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public TicketsViewModel get() {
    // Providers are resolved in constructor-argument order. If one throws, no view model is built
    // and the exception reaches the caller.
    return newInstance(repositoryProvider.get(), deutscheBahnRepositoryProvider.get(), sparPassRepositoryProvider.get(), dTicketRepositoryProvider.get(), stateProvider.get());
  }

  public static TicketsViewModel_Factory create(
      Provider<TicketsRepository> repositoryProvider,
      Provider<DeutscheBahnRepository> deutscheBahnRepositoryProvider,
      Provider<SparPassRepository> sparPassRepositoryProvider,
      Provider<DTicketRepository> dTicketRepositoryProvider,
      Provider<SavedStateHandle> stateProvider) {
    return new TicketsViewModel_Factory(repositoryProvider, deutscheBahnRepositoryProvider, sparPassRepositoryProvider, dTicketRepositoryProvider, stateProvider);
  }

  /**
   * Static entry that skips the providers, for a caller that already holds all five dependencies.
   * The argument order must match the TicketsViewModel constructor.
   */
  public static TicketsViewModel newInstance(TicketsRepository repository,
      DeutscheBahnRepository deutscheBahnRepository, SparPassRepository sparPassRepository,
      DTicketRepository dTicketRepository, SavedStateHandle state) {
    return new TicketsViewModel(repository, deutscheBahnRepository, sparPassRepository, dTicketRepository, state);
  }
}
