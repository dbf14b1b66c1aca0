/*
 * Builds MyTicketDetailsViewModel for Dagger from nine providers that create captures. Each get()
 * resolves eight of them at once and passes the results, in constructor order, to newInstance,
 * which calls the view model constructor. The repository provider taken as a Lazy is the
 * exception: it is wrapped instead of called, so that repository is only obtained when the view
 * model first asks for it.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.miravex.rmv30.data.repositories.UserRepository;
import com.miravex.rmv30.data.repositories.products.ProductsRepository;
import com.miravex.rmv30.data.repositories.subscription.DTicketRepository;
import com.miravex.rmv30.data.repositories.subscription.SubscriptionRepository;
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository;
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyTicketDetailsViewModel_Factory implements Factory<MyTicketDetailsViewModel> {
  private final Provider<Context> contextProvider;

  // Read on every get(), so each view model receives whatever SavedStateHandle the provider
  // returns at that moment.
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<TicketsRepository> ticketsRepositoryProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<ProductsRepository> productsRepositoryProvider;

  private final Provider<UserLoginFlowHelper> userLoginFlowHelperProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  // Unlike the other eight providers, this one is never called in get(). It is handed to
  // DoubleCheck.lazy instead.
  private final Provider<DTicketRepository> dTicketRepositoryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private MyTicketDetailsViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<TicketsRepository> ticketsRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DTicketRepository> dTicketRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.stateProvider = stateProvider;
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.userLoginFlowHelperProvider = userLoginFlowHelperProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dTicketRepositoryProvider = dTicketRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public MyTicketDetailsViewModel get() {
    // DoubleCheck.lazy makes the first Lazy.get() call the provider once, with locking for a
    // concurrent first access, and returns that cached repository afterwards. A fresh Lazy is made
    // for every view model, so the caching is per instance. For example, two view models built
    // here each trigger their own provider call the first time they use the repository.
    return newInstance(contextProvider.get(), stateProvider.get(), ticketsRepositoryProvider.get(), subscriptionRepositoryProvider.get(), productsRepositoryProvider.get(), userLoginFlowHelperProvider.get(), userRepositoryProvider.get(), DoubleCheck.lazy(dTicketRepositoryProvider), ioDispatcherProvider.get());
  }

  public static MyTicketDetailsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<TicketsRepository> ticketsRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DTicketRepository> dTicketRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MyTicketDetailsViewModel_Factory(contextProvider, stateProvider, ticketsRepositoryProvider, subscriptionRepositoryProvider, productsRepositoryProvider, userLoginFlowHelperProvider, userRepositoryProvider, dTicketRepositoryProvider, ioDispatcherProvider);
  }

  // Takes values that are already resolved, so a caller holding the dependencies can build the
  // view model without providers. The argument order must match the constructor, and any change to
  // its parameters has to be mirrored here and in get().
  public static MyTicketDetailsViewModel newInstance(Context context, SavedStateHandle state,
      TicketsRepository ticketsRepository, SubscriptionRepository subscriptionRepository,
      ProductsRepository productsRepository, UserLoginFlowHelper userLoginFlowHelper,
      UserRepository userRepository, Lazy<DTicketRepository> dTicketRepositoryLazy,
      CoroutineDispatcher ioDispatcher) {
    return new MyTicketDetailsViewModel(context, state, ticketsRepository, subscriptionRepository, productsRepository, userLoginFlowHelper, userRepository, dTicketRepositoryLazy, ioDispatcher);
  }
}
