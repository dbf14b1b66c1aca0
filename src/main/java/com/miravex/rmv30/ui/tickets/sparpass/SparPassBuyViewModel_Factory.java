/*
 * Builds SparPassBuyViewModel instances for Dagger from eight providers, one per constructor
 * argument. create stores the providers, and get pulls one value from each and passes them to
 * newInstance, which calls the constructor. Nothing is cached here: every get call resolves all
 * eight providers again and returns a new view model. Whether dependencies are shared therefore
 * depends only on how each provider was bound.
 */
package com.miravex.rmv30.ui.tickets.sparpass;

import android.content.Context;

import com.miravex.rmv30.data.repositories.UserRepository;
import com.miravex.rmv30.data.repositories.products.ProductsRepository;
import com.miravex.rmv30.data.repositories.subscription.SparPassRepository;
import com.miravex.rmv30.data.services.subscription.LazySubscriptionPaymentAuthorizationService;
import com.miravex.rmv30.data.services.tracking.TrackingService;
import com.miravex.rmv30.domain.SaveStatePurchaseArgsUseCase;
import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SparPassBuyViewModel_Factory implements Factory<SparPassBuyViewModel> {
  // There is one provider per constructor parameter, kept in the same order as the constructor;
  // the fields are final and set once in the constructor.
  private final Provider<Context> contextProvider;

  private final Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider;

  private final Provider<ProductsRepository> productsRepositoryProvider;

  private final Provider<LazySubscriptionPaymentAuthorizationService> lazySubscriptionPaymentAuthorizationServiceProvider;

  private final Provider<SparPassRepository> sparPassRepositoryProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  // Private so instances come only through create; it only stores the providers and resolves none
  // of them, so building the factory constructs no dependencies.
  private SparPassBuyViewModel_Factory(Provider<Context> contextProvider,
      Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<LazySubscriptionPaymentAuthorizationService> lazySubscriptionPaymentAuthorizationServiceProvider,
      Provider<SparPassRepository> sparPassRepositoryProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    this.contextProvider = contextProvider;
    this.saveStatePurchaseArgsUseCaseProvider = saveStatePurchaseArgsUseCaseProvider;
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.lazySubscriptionPaymentAuthorizationServiceProvider = lazySubscriptionPaymentAuthorizationServiceProvider;
    this.sparPassRepositoryProvider = sparPassRepositoryProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
  }

  @Override
  public SparPassBuyViewModel get() {
    // Resolves the providers left to right in constructor order, Context first and
    // AnnotatedStringService last; if any get throws, construction stops before the view model
    // exists. Example: two calls to get yield two separate view models and sixteen provider
    // lookups.
    return newInstance(contextProvider.get(), saveStatePurchaseArgsUseCaseProvider.get(), productsRepositoryProvider.get(), lazySubscriptionPaymentAuthorizationServiceProvider.get(), sparPassRepositoryProvider.get(), trackingServiceProvider.get(), userRepositoryProvider.get(), annotatedStringServiceProvider.get());
  }

  // Static entry point used to wire the factory; it passes the providers through unchanged, with
  // no null checks.
  public static SparPassBuyViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<LazySubscriptionPaymentAuthorizationService> lazySubscriptionPaymentAuthorizationServiceProvider,
      Provider<SparPassRepository> sparPassRepositoryProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    return new SparPassBuyViewModel_Factory(contextProvider, saveStatePurchaseArgsUseCaseProvider, productsRepositoryProvider, lazySubscriptionPaymentAuthorizationServiceProvider, sparPassRepositoryProvider, trackingServiceProvider, userRepositoryProvider, annotatedStringServiceProvider);
  }

  // Static so the view model can be built from values already in hand, without providers; each
  // argument maps to the constructor by position, and because all eight parameter types differ,
  // passing them in the wrong order fails to compile.
  public static SparPassBuyViewModel newInstance(Context context,
      SaveStatePurchaseArgsUseCase saveStatePurchaseArgsUseCase,
      ProductsRepository productsRepository,
      LazySubscriptionPaymentAuthorizationService lazySubscriptionPaymentAuthorizationService,
      SparPassRepository sparPassRepository, TrackingService trackingService,
      UserRepository userRepository, AnnotatedStringService annotatedStringService) {
    return new SparPassBuyViewModel(context, saveStatePurchaseArgsUseCase, productsRepository, lazySubscriptionPaymentAuthorizationService, sparPassRepository, trackingService, userRepository, annotatedStringService);
  }
}
