/*
 * Builds AddTicketHolderViewModel objects for Dagger from a Context and a TicketHoldersRepository.
 * create only stores the two providers. Each get call pulls one value from each provider and hands
 * both to newInstance, which calls the constructor. The factory keeps no state besides the two
 * providers.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

import android.content.Context;

import com.miravex.rmv30.data.repositories.tickets.TicketHoldersRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddTicketHolderViewModel_Factory implements Factory<AddTicketHolderViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<TicketHoldersRepository> repositoryProvider;

  private AddTicketHolderViewModel_Factory(Provider<Context> contextProvider,
      Provider<TicketHoldersRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddTicketHolderViewModel get() {
    // Both providers are queried on every call, in constructor order. Each view model therefore
    // receives whatever instance each provider's own scope yields.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static AddTicketHolderViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TicketHoldersRepository> repositoryProvider) {
    return new AddTicketHolderViewModel_Factory(contextProvider, repositoryProvider);
  }

  public static AddTicketHolderViewModel newInstance(Context context,
      TicketHoldersRepository repository) {
    return new AddTicketHolderViewModel(context, repository);
  }
}
