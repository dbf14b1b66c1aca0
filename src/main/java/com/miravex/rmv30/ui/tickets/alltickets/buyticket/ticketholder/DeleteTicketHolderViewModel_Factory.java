/*
 * Creates DeleteTicketHolderViewModel instances from one TicketHoldersRepository provider. create
 * wraps the provider, and each get fetches a repository and passes it through newInstance to the
 * constructor. Nothing is cached, so every call yields a new view model.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

import com.miravex.rmv30.data.repositories.tickets.TicketHoldersRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeleteTicketHolderViewModel_Factory implements Factory<DeleteTicketHolderViewModel> {
  private final Provider<TicketHoldersRepository> repositoryProvider;

  private DeleteTicketHolderViewModel_Factory(
      Provider<TicketHoldersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteTicketHolderViewModel get() {
    // The repository is fetched anew on each call; sharing depends only on the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static DeleteTicketHolderViewModel_Factory create(
      Provider<TicketHoldersRepository> repositoryProvider) {
    return new DeleteTicketHolderViewModel_Factory(repositoryProvider);
  }

  public static DeleteTicketHolderViewModel newInstance(TicketHoldersRepository repository) {
    return new DeleteTicketHolderViewModel(repository);
  }
}
