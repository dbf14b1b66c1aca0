/*
 * Builds TicketRefundOrCancelViewModel for Dagger from six providers: an Android Context, saved
 * state, and the tickets, subscription, products and refund repositories. create only stores the
 * providers, and nothing is resolved at that point. Each get pulls one value from every provider
 * and hands them to newInstance, which calls the view-model constructor, so every get returns a
 * new view-model. Callers that already hold the dependencies can use newInstance directly and skip
 * the providers.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.miravex.rmv30.data.repositories.products.ProductsRepository;
import com.miravex.rmv30.data.repositories.subscription.SubscriptionRepository;
import com.miravex.rmv30.data.repositories.tickets.TicketRefundRepository;
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TicketRefundOrCancelViewModel_Factory implements Factory<TicketRefundOrCancelViewModel> {
  // Resolved on every get, so the context passed in is whatever this provider supplies at that
  // time.
  private final Provider<Context> contextProvider;

  // Supplies the saved-state handle belonging to the view-model being created.
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<TicketsRepository> ticketsRepositoryProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<ProductsRepository> productsRepositoryProvider;

  private final Provider<TicketRefundRepository> refundRepositoryProvider;

  // Private so that instances are only obtained through create, which takes the same six providers
  // in the same order.
  private TicketRefundOrCancelViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<TicketsRepository> ticketsRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<TicketRefundRepository> refundRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.stateProvider = stateProvider;
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.refundRepositoryProvider = refundRepositoryProvider;
  }

  @Override
  public TicketRefundOrCancelViewModel get() {
    // Evaluation runs left to right. An exception from any provider aborts construction before the
    // remaining providers are asked.
    return newInstance(contextProvider.get(), stateProvider.get(), ticketsRepositoryProvider.get(), subscriptionRepositoryProvider.get(), productsRepositoryProvider.get(), refundRepositoryProvider.get());
  }

  public static TicketRefundOrCancelViewModel_Factory create(
      Provider<Context> contextProvider, Provider<SavedStateHandle> stateProvider,
      Provider<TicketsRepository> ticketsRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<TicketRefundRepository> refundRepositoryProvider) {
    return new TicketRefundOrCancelViewModel_Factory(contextProvider, stateProvider, ticketsRepositoryProvider, subscriptionRepositoryProvider, productsRepositoryProvider, refundRepositoryProvider);
  }

  // Parameter order mirrors the view-model constructor: context, state, tickets, subscription,
  // products, refund repository. Swapping two repositories of the same type would not be caught by
  // the compiler here.
  public static TicketRefundOrCancelViewModel newInstance(Context context, SavedStateHandle state,
      TicketsRepository ticketsRepository, SubscriptionRepository subscriptionRepository,
      ProductsRepository productsRepository, TicketRefundRepository refundRepository) {
    return new TicketRefundOrCancelViewModel(context, state, ticketsRepository, subscriptionRepository, productsRepository, refundRepository);
  }
}
