/*
 * Builds AllTicketsViewModel objects for Dagger in two steps. First it injects the products
 * repository, login flow helper and SavedStateHandle through the constructor, then it injects the
 * tracking service into a field. create stores the four providers, and get resolves them and
 * returns a new, fully injected view model on each call.
 */
package com.miravex.rmv30.ui.tickets.alltickets;

import androidx.lifecycle.SavedStateHandle;

import com.miravex.rmv30.data.repositories.products.ProductsRepository;
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper;
import com.miravex.rmv30.data.services.tracking.TrackingService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AllTicketsViewModel_Factory implements Factory<AllTicketsViewModel> {
  private final Provider<ProductsRepository> productsRepositoryProvider;

  private final Provider<UserLoginFlowHelper> userLoginFlowHelperProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<TrackingService> trackerProvider;

  private AllTicketsViewModel_Factory(Provider<ProductsRepository> productsRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider,
      Provider<SavedStateHandle> stateProvider, Provider<TrackingService> trackerProvider) {
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.userLoginFlowHelperProvider = userLoginFlowHelperProvider;
    this.stateProvider = stateProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AllTicketsViewModel get() {
    // The tracker is not a constructor argument, so the object returned by newInstance has no
    // tracker yet. The next line must run before the instance is handed out.
    AllTicketsViewModel instance = newInstance(productsRepositoryProvider.get(), userLoginFlowHelperProvider.get(), stateProvider.get());
    AllTicketsViewModel_MembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }

  public static AllTicketsViewModel_Factory create(
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider,
      Provider<SavedStateHandle> stateProvider, Provider<TrackingService> trackerProvider) {
    return new AllTicketsViewModel_Factory(productsRepositoryProvider, userLoginFlowHelperProvider, stateProvider, trackerProvider);
  }

  /**
   * Calls only the constructor. An instance made this way has no tracker unless
   * AllTicketsViewModel_MembersInjector.injectTracker is applied afterwards.
   */
  public static AllTicketsViewModel newInstance(ProductsRepository productsRepository,
      UserLoginFlowHelper userLoginFlowHelper, SavedStateHandle state) {
    return new AllTicketsViewModel(productsRepository, userLoginFlowHelper, state);
  }
}
