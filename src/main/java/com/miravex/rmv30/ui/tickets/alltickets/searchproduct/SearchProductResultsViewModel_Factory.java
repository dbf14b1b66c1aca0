/*
 * Builds SearchProductResultsViewModel instances from six Dagger Providers: app config, a Context,
 * the products repository, a login flow helper, a tracking service and a MutableLiveData of
 * SearchProductsQuery. create captures the providers, get pulls one value from each, and
 * newInstance passes those values to the constructor in the same order. Each get call builds a new
 * view model, and any sharing of the dependencies themselves depends on their providers.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.miravex.rmv30.AppConfig;
import com.miravex.rmv30.data.models.SearchProductsQuery;
import com.miravex.rmv30.data.repositories.products.ProductsRepository;
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper;
import com.miravex.rmv30.data.services.tracking.TrackingService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchProductResultsViewModel_Factory implements Factory<SearchProductResultsViewModel> {
  /**
   * All six providers are final and set once by the private constructor, so one factory always
   * resolves from the same sources.
   */
  private final Provider<AppConfig> appConfigProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ProductsRepository> productsRepositoryProvider;

  private final Provider<UserLoginFlowHelper> userLoginFlowHelperProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  private final Provider<MutableLiveData<SearchProductsQuery>> queryProvider;

  private SearchProductResultsViewModel_Factory(Provider<AppConfig> appConfigProvider,
      Provider<Context> contextProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<MutableLiveData<SearchProductsQuery>> queryProvider) {
    this.appConfigProvider = appConfigProvider;
    this.contextProvider = contextProvider;
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.userLoginFlowHelperProvider = userLoginFlowHelperProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public SearchProductResultsViewModel get() {
    // Providers are read left to right in constructor order, so if one throws, the later ones are
    // never asked.
    return newInstance(appConfigProvider.get(), contextProvider.get(), productsRepositoryProvider.get(), userLoginFlowHelperProvider.get(), trackingServiceProvider.get(), queryProvider.get());
  }

  public static SearchProductResultsViewModel_Factory create(
      Provider<AppConfig> appConfigProvider, Provider<Context> contextProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<MutableLiveData<SearchProductsQuery>> queryProvider) {
    return new SearchProductResultsViewModel_Factory(appConfigProvider, contextProvider, productsRepositoryProvider, userLoginFlowHelperProvider, trackingServiceProvider, queryProvider);
  }

  /**
   * Calls the constructor directly for code that already holds the six values. The argument order
   * must match the view model's constructor.
   */
  public static SearchProductResultsViewModel newInstance(AppConfig appConfig, Context context,
      ProductsRepository productsRepository, UserLoginFlowHelper userLoginFlowHelper,
      TrackingService trackingService, MutableLiveData<SearchProductsQuery> query) {
    return new SearchProductResultsViewModel(appConfig, context, productsRepository, userLoginFlowHelper, trackingService, query);
  }
}
