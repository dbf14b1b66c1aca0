/*
 * Makes TicketHolderViewModel objects from a TicketHoldersRepository provider. create stores the
 * provider, and each get asks it for a repository and passes that through newInstance to the
 * constructor. Every call produces a separate view model.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

import com.miravex.rmv30.data.repositories.tickets.TicketHoldersRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TicketHolderViewModel_Factory implements Factory<TicketHolderViewModel> {
  private final Provider<TicketHoldersRepository> repositoryProvider;

  private TicketHolderViewModel_Factory(Provider<TicketHoldersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TicketHolderViewModel get() {
    // The provider is called each time, so repository sharing follows its scope alone.
    return newInstance(repositoryProvider.get());
  }

  public static TicketHolderViewModel_Factory create(
      Provider<TicketHoldersRepository> repositoryProvider) {
    return new TicketHolderViewModel_Factory(repositoryProvider);
  }

  public static TicketHolderViewModel newInstance(TicketHoldersRepository repository) {
    return new TicketHolderViewModel(repository);
  }
}
