/*
 * Builds MyTicketsViewModel for Dagger from eleven providers handed to create: a context, the
 * tickets and products repositories, a login flow helper, five further repositories and two
 * coroutine dispatchers. Each get() calls every provider once, in constructor parameter order, and
 * passes the results to newInstance, which runs the constructor. No dependency here is wrapped in
 * a Lazy, so every repository is obtained when the view model is built.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import android.content.Context;

import com.miravex.rmv30.data.repositories.ETicketRepository;
import com.miravex.rmv30.data.repositories.UserRepository;
import com.miravex.rmv30.data.repositories.cibo.CiboRepository;
import com.miravex.rmv30.data.repositories.deutschebahn.DeutscheBahnRepository;
import com.miravex.rmv30.data.repositories.products.ProductsRepository;
import com.miravex.rmv30.data.repositories.subscription.SparPassRepository;
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository;
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyTicketsViewModel_Factory implements Factory<MyTicketsViewModel> {
  // Called on every get(). Which Context it returns is decided by whatever binding supplies this
  // provider.
  private final Provider<Context> contextProvider;

  private final Provider<TicketsRepository> repositoryProvider;

  private final Provider<ProductsRepository> productsRepositoryProvider;

  private final Provider<UserLoginFlowHelper> userLoginFlowHelperProvider;

  private final Provider<DeutscheBahnRepository> deutscheBahnRepositoryProvider;

  private final Provider<SparPassRepository> sparPassRepositoryProvider;

  private final Provider<CiboRepository> ciboRepositoryProvider;

  private final Provider<ETicketRepository> eTicketRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  // Both dispatcher providers share the type CoroutineDispatcher, so only their position decides
  // which becomes ioDispatcher and which becomes defaultDispatcher. Swapping them in create would
  // still compile but would pass each dispatcher to the wrong parameter.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private MyTicketsViewModel_Factory(Provider<Context> contextProvider,
      Provider<TicketsRepository> repositoryProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider,
      Provider<DeutscheBahnRepository> deutscheBahnRepositoryProvider,
      Provider<SparPassRepository> sparPassRepositoryProvider,
      Provider<CiboRepository> ciboRepositoryProvider,
      Provider<ETicketRepository> eTicketRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.userLoginFlowHelperProvider = userLoginFlowHelperProvider;
    this.deutscheBahnRepositoryProvider = deutscheBahnRepositoryProvider;
    this.sparPassRepositoryProvider = sparPassRepositoryProvider;
    this.ciboRepositoryProvider = ciboRepositoryProvider;
    this.eTicketRepositoryProvider = eTicketRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public MyTicketsViewModel get() {
    // Every dependency is resolved eagerly, left to right. A provider that throws aborts
    // construction. For example, if the fifth provider throws, the first four values have already
    // been obtained, yet no view model is returned.
    return newInstance(contextProvider.get(), repositoryProvider.get(), productsRepositoryProvider.get(), userLoginFlowHelperProvider.get(), deutscheBahnRepositoryProvider.get(), sparPassRepositoryProvider.get(), ciboRepositoryProvider.get(), eTicketRepositoryProvider.get(), userRepositoryProvider.get(), ioDispatcherProvider.get(), defaultDispatcherProvider.get());
  }

  // The only public way to make the factory. It stores the providers and calls none of them, so
  // building the factory resolves nothing until get().
  public static MyTicketsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TicketsRepository> repositoryProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider,
      Provider<DeutscheBahnRepository> deutscheBahnRepositoryProvider,
      Provider<SparPassRepository> sparPassRepositoryProvider,
      Provider<CiboRepository> ciboRepositoryProvider,
      Provider<ETicketRepository> eTicketRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new MyTicketsViewModel_Factory(contextProvider, repositoryProvider, productsRepositoryProvider, userLoginFlowHelperProvider, deutscheBahnRepositoryProvider, sparPassRepositoryProvider, ciboRepositoryProvider, eTicketRepositoryProvider, userRepositoryProvider, ioDispatcherProvider, defaultDispatcherProvider);
  }

  // Builds the view model straight from resolved values and bypasses the providers. The two
  // dispatcher parameters share a type, so callers must keep the io dispatcher before the default
  // one.
  public static MyTicketsViewModel newInstance(Context context, TicketsRepository repository,
      ProductsRepository productsRepository, UserLoginFlowHelper userLoginFlowHelper,
      DeutscheBahnRepository deutscheBahnRepository, SparPassRepository sparPassRepository,
      CiboRepository ciboRepository, ETicketRepository eTicketRepository,
      UserRepository userRepository, CoroutineDispatcher ioDispatcher,
      CoroutineDispatcher defaultDispatcher) {
    return new MyTicketsViewModel(context, repository, productsRepository, userLoginFlowHelper, deutscheBahnRepository, sparPassRepository, ciboRepository, eTicketRepository, userRepository, ioDispatcher, defaultDispatcher);
  }
}
