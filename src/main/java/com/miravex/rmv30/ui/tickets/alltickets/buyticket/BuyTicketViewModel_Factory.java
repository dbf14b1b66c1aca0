/*
 * Builds BuyTicketViewModel instances for Dagger from one provider per constructor argument and
 * resolves all fifteen of them each time get is called. create only stores the providers. get then
 * pulls a value from every provider and passes the values to newInstance, which calls the view
 * model constructor. Because providers are resolved in get rather than in create, the factory can
 * exist before any dependency does, and every get yields a new view model. Every parameter has a
 * distinct type, so an order mismatch between get, newInstance and the constructor fails to
 * compile rather than wiring the wrong object.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.miravex.rmv30.data.repositories.PrepaidAccountsRepository;
import com.miravex.rmv30.data.repositories.UserRepository;
import com.miravex.rmv30.data.repositories.products.ProductsRepository;
import com.miravex.rmv30.data.repositories.subscription.DTicketRepository;
import com.miravex.rmv30.data.repositories.subscription.SparPassRepository;
import com.miravex.rmv30.data.repositories.tickets.TicketHoldersRepository;
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository;
import com.miravex.rmv30.data.services.payment.LazyPaymentService;
import com.miravex.rmv30.data.services.subscription.LazySubscriptionPaymentAuthorizationService;
import com.miravex.rmv30.data.storage.PreferencesStorage;
import com.miravex.rmv30.domain.SaveStatePurchaseArgsUseCase;
import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BuyTicketViewModel_Factory implements Factory<BuyTicketViewModel> {
  /**
   * Supplies the Android Context that is handed to the view model as its first argument.
   */
  private final Provider<Context> contextProvider;

  /**
   * Supplies the CoroutineDispatcher passed as ioDispatcher; which dispatcher arrives is decided
   * by the binding, not by this class.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider;

  private final Provider<TicketsRepository> ticketsRepositoryProvider;

  private final Provider<TicketHoldersRepository> ticketHoldersRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LazyPaymentService> lazyPaymentServiceProvider;

  private final Provider<PrepaidAccountsRepository> prepaidAccountsRepositoryProvider;

  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  private final Provider<ProductsRepository> productsRepositoryProvider;

  private final Provider<PreferencesStorage> prefsProvider;

  private final Provider<SparPassRepository> sparPassRepositoryProvider;

  private final Provider<LazySubscriptionPaymentAuthorizationService> lazySubscriptionPaymentAuthorizationServiceProvider;

  private final Provider<DTicketRepository> dTicketRepositoryProvider;

  /**
   * Supplies the SavedStateHandle passed last to the view model; it is resolved in get like the
   * rest, so each view model receives whatever handle the provider returns at that moment.
   */
  private final Provider<SavedStateHandle> saveStateHandleProvider;

  /**
   * Private so that instances come only from create; it stores providers and calls none of them.
   */
  private BuyTicketViewModel_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider,
      Provider<TicketsRepository> ticketsRepositoryProvider,
      Provider<TicketHoldersRepository> ticketHoldersRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LazyPaymentService> lazyPaymentServiceProvider,
      Provider<PrepaidAccountsRepository> prepaidAccountsRepositoryProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<PreferencesStorage> prefsProvider,
      Provider<SparPassRepository> sparPassRepositoryProvider,
      Provider<LazySubscriptionPaymentAuthorizationService> lazySubscriptionPaymentAuthorizationServiceProvider,
      Provider<DTicketRepository> dTicketRepositoryProvider,
      Provider<SavedStateHandle> saveStateHandleProvider) {
    // Only assignments happen here: no provider is invoked during construction, so building the
    // factory triggers no dependency creation.
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.saveStatePurchaseArgsUseCaseProvider = saveStatePurchaseArgsUseCaseProvider;
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.ticketHoldersRepositoryProvider = ticketHoldersRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.lazyPaymentServiceProvider = lazyPaymentServiceProvider;
    this.prepaidAccountsRepositoryProvider = prepaidAccountsRepositoryProvider;
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.prefsProvider = prefsProvider;
    this.sparPassRepositoryProvider = sparPassRepositoryProvider;
    this.lazySubscriptionPaymentAuthorizationServiceProvider = lazySubscriptionPaymentAuthorizationServiceProvider;
    this.dTicketRepositoryProvider = dTicketRepositoryProvider;
    this.saveStateHandleProvider = saveStateHandleProvider;
  }

  @Override
  public BuyTicketViewModel get() {
    // Providers are resolved left to right in parameter order, so a provider that throws stops
    // construction before the later providers are asked; the resulting view model is never cached.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get(), saveStatePurchaseArgsUseCaseProvider.get(), ticketsRepositoryProvider.get(), ticketHoldersRepositoryProvider.get(), userRepositoryProvider.get(), lazyPaymentServiceProvider.get(), prepaidAccountsRepositoryProvider.get(), annotatedStringServiceProvider.get(), productsRepositoryProvider.get(), prefsProvider.get(), sparPassRepositoryProvider.get(), lazySubscriptionPaymentAuthorizationServiceProvider.get(), dTicketRepositoryProvider.get(), saveStateHandleProvider.get());
  }

  /**
   * Static entry point used when wiring the graph; a null provider is not checked here and would
   * only surface when get calls it.
   */
  public static BuyTicketViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider,
      Provider<TicketsRepository> ticketsRepositoryProvider,
      Provider<TicketHoldersRepository> ticketHoldersRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LazyPaymentService> lazyPaymentServiceProvider,
      Provider<PrepaidAccountsRepository> prepaidAccountsRepositoryProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<PreferencesStorage> prefsProvider,
      Provider<SparPassRepository> sparPassRepositoryProvider,
      Provider<LazySubscriptionPaymentAuthorizationService> lazySubscriptionPaymentAuthorizationServiceProvider,
      Provider<DTicketRepository> dTicketRepositoryProvider,
      Provider<SavedStateHandle> saveStateHandleProvider) {
    // The argument order here must mirror the private constructor's parameter order, so that each
    // provider lands in the field of the same name.
    return new BuyTicketViewModel_Factory(contextProvider, ioDispatcherProvider, saveStatePurchaseArgsUseCaseProvider, ticketsRepositoryProvider, ticketHoldersRepositoryProvider, userRepositoryProvider, lazyPaymentServiceProvider, prepaidAccountsRepositoryProvider, annotatedStringServiceProvider, productsRepositoryProvider, prefsProvider, sparPassRepositoryProvider, lazySubscriptionPaymentAuthorizationServiceProvider, dTicketRepositoryProvider, saveStateHandleProvider);
  }

  /**
   * Calls the view model constructor with already resolved values, so a BuyTicketViewModel can be
   * built without any providers.
   */
  public static BuyTicketViewModel newInstance(Context context, CoroutineDispatcher ioDispatcher,
      SaveStatePurchaseArgsUseCase saveStatePurchaseArgsUseCase, TicketsRepository ticketsRepository,
      TicketHoldersRepository ticketHoldersRepository, UserRepository userRepository,
      LazyPaymentService lazyPaymentService, PrepaidAccountsRepository prepaidAccountsRepository,
      AnnotatedStringService annotatedStringService, ProductsRepository productsRepository,
      PreferencesStorage prefs, SparPassRepository sparPassRepository,
      LazySubscriptionPaymentAuthorizationService lazySubscriptionPaymentAuthorizationService,
      DTicketRepository dTicketRepository, SavedStateHandle saveStateHandle) {
    return new BuyTicketViewModel(context, ioDispatcher, saveStatePurchaseArgsUseCase, ticketsRepository, ticketHoldersRepository, userRepository, lazyPaymentService, prepaidAccountsRepository, annotatedStringService, productsRepository, prefs, sparPassRepository, lazySubscriptionPaymentAuthorizationService, dTicketRepository, saveStateHandle);
  }
}
