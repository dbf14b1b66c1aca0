/*
 * Builds BarcodeImageViewModel instances for Dagger. create stores a provider for the coroutine
 * dispatcher, and each get() asks that provider for a dispatcher and passes it to newInstance,
 * which calls the constructor.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BarcodeImageViewModel_Factory implements Factory<BarcodeImageViewModel> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private BarcodeImageViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BarcodeImageViewModel get() {
    // Every call makes a new view model, since nothing here caches it.
    return newInstance(dispatcherProvider.get());
  }

  public static BarcodeImageViewModel_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new BarcodeImageViewModel_Factory(dispatcherProvider);
  }

  public static BarcodeImageViewModel newInstance(CoroutineDispatcher dispatcher) {
    return new BarcodeImageViewModel(dispatcher);
  }
}
