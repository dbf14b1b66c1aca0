/*
 * Fills the loadingStateService field of a SparPassBuyFragment from a Dagger provider. create
 * wraps the provider, and injectMembers asks it for a value and hands that value to the static
 * setter.
 */
package com.miravex.rmv30.ui.tickets.sparpass;

import com.miravex.rmv30.data.services.loading.LoadingStateService;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SparPassBuyFragment_MembersInjector implements MembersInjector<SparPassBuyFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private SparPassBuyFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
  }

  @Override
  public void injectMembers(SparPassBuyFragment instance) {
    // Asks the provider again on every injection, so each fragment instance gets whatever the
    // provider yields at that moment.
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
  }

  public static MembersInjector<SparPassBuyFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    return new SparPassBuyFragment_MembersInjector(loadingStateServiceProvider);
  }

  // Static so other injection code can set the field directly; this works only because the
  // fragment's field is not private.
  public static void injectLoadingStateService(SparPassBuyFragment instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }
}
