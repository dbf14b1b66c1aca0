/*
 * Builds CiboJourneyDetailTicketViewModel instances for Dagger from four providers: the Cibo,
 * tickets and user repositories and a UserLoginFlowHelper. The create method only stores the
 * providers. Each get call draws one value from each provider and passes them to newInstance,
 * which calls the constructor.
 */
package com.miravex.rmv30.ui.cibo.journeydetail;

import com.miravex.rmv30.data.repositories.UserRepository;
import com.miravex.rmv30.data.repositories.cibo.CiboRepository;
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository;
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CiboJourneyDetailTicketViewModel_Factory implements Factory<CiboJourneyDetailTicketViewModel> {
  private final Provider<CiboRepository> ciboRepositoryProvider;

  private final Provider<TicketsRepository> ticketsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserLoginFlowHelper> userLoginFlowHelperProvider;

  private CiboJourneyDetailTicketViewModel_Factory(Provider<CiboRepository> ciboRepositoryProvider,
      Provider<TicketsRepository> ticketsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider) {
    this.ciboRepositoryProvider = ciboRepositoryProvider;
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userLoginFlowHelperProvider = userLoginFlowHelperProvider;
  }

  @Override
  public CiboJourneyDetailTicketViewModel get() {
    // Every get call asks all four providers again. Whether two view models share a repository
    // therefore depends on how those providers are scoped, not on this factory.
    return newInstance(ciboRepositoryProvider.get(), ticketsRepositoryProvider.get(), userRepositoryProvider.get(), userLoginFlowHelperProvider.get());
  }

  public static CiboJourneyDetailTicketViewModel_Factory create(
      Provider<CiboRepository> ciboRepositoryProvider,
      Provider<TicketsRepository> ticketsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider) {
    return new CiboJourneyDetailTicketViewModel_Factory(ciboRepositoryProvider, ticketsRepositoryProvider, userRepositoryProvider, userLoginFlowHelperProvider);
  }

  public static CiboJourneyDetailTicketViewModel newInstance(CiboRepository ciboRepository,
      TicketsRepository ticketsRepository, UserRepository userRepository,
      UserLoginFlowHelper userLoginFlowHelper) {
    // The argument order must match the constructor exactly: Cibo repository, tickets repository,
    // user repository, then the login flow helper. All four types differ, so a misordered call
    // would not compile.
    return new CiboJourneyDetailTicketViewModel(ciboRepository, ticketsRepository, userRepository, userLoginFlowHelper);
  }
}
