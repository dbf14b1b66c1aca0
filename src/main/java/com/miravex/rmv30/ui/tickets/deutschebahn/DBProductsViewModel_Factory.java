/*
 * Builds DBProductsViewModel instances for Dagger from four providers: the DeutscheBahnRepository,
 * an AnnotatedStringService, a Context and a SavedStateHandle. create only stores them. get
 * resolves all four and passes them to newInstance, which calls the constructor in that order.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.miravex.rmv30.data.repositories.deutschebahn.DeutscheBahnRepository;
import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DBProductsViewModel_Factory implements Factory<DBProductsViewModel> {
  private final Provider<DeutscheBahnRepository> repositoryProvider;

  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  /**
   * Supplies the Context handed to the view model; it is resolved only on each get call.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private DBProductsViewModel_Factory(Provider<DeutscheBahnRepository> repositoryProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<Context> contextProvider, Provider<SavedStateHandle> stateProvider) {
    this.repositoryProvider = repositoryProvider;
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
    this.contextProvider = contextProvider;
    this.stateProvider = stateProvider;
  }

  /**
   * Resolves every provider and returns a new view model on each call; the factory caches nothing.
   */
  @Override
  public DBProductsViewModel get() {
    return newInstance(repositoryProvider.get(), annotatedStringServiceProvider.get(), contextProvider.get(), stateProvider.get());
  }

  public static DBProductsViewModel_Factory create(
      Provider<DeutscheBahnRepository> repositoryProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<Context> contextProvider, Provider<SavedStateHandle> stateProvider) {
    return new DBProductsViewModel_Factory(repositoryProvider, annotatedStringServiceProvider, contextProvider, stateProvider);
  }

  /**
   * Static, so a caller with the four dependencies can build the view model directly; the order
   * repository, string service, context, state must match the constructor.
   */
  public static DBProductsViewModel newInstance(DeutscheBahnRepository repository,
      AnnotatedStringService annotatedStringService, Context context, SavedStateHandle state) {
    return new DBProductsViewModel(repository, annotatedStringService, context, state);
  }
}
