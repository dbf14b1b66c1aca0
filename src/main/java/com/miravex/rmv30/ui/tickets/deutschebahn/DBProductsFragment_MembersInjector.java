/*
 * Fills a DBProductsFragment's loadingStateService and userLoginFlowHelper fields from two Dagger
 * providers. create keeps the providers unresolved. Each injectMembers call gets one value from
 * each provider and passes it to the static setters, which write the fragment fields directly.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper;
import com.miravex.rmv30.data.services.loading.LoadingStateService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DBProductsFragment_MembersInjector implements MembersInjector<DBProductsFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private final Provider<UserLoginFlowHelper> userLoginFlowHelperProvider;

  private DBProductsFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
    this.userLoginFlowHelperProvider = userLoginFlowHelperProvider;
  }

  /**
   * Assigns the loading service before the login helper, resolving each provider once per injected
   * fragment.
   */
  @Override
  public void injectMembers(DBProductsFragment instance) {
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
    injectUserLoginFlowHelper(instance, userLoginFlowHelperProvider.get());
  }

  /**
   * The only way to build this injector, because the constructor is private.
   */
  public static MembersInjector<DBProductsFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider) {
    return new DBProductsFragment_MembersInjector(loadingStateServiceProvider, userLoginFlowHelperProvider);
  }

  public static void injectLoadingStateService(DBProductsFragment instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }

  /**
   * Static, so a caller that already holds a UserLoginFlowHelper can set it without a provider;
   * the value is assigned unchanged.
   */
  public static void injectUserLoginFlowHelper(DBProductsFragment instance,
      UserLoginFlowHelper userLoginFlowHelper) {
    instance.userLoginFlowHelper = userLoginFlowHelper;
  }
}
