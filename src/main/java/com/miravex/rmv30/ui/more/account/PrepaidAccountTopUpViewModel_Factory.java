/*
 * Creates PrepaidAccountTopUpViewModel from four providers: an Android Context, a
 * PrepaidAccountsRepository, an AnnotatedStringService and a SavedStateHandle. create wraps the
 * providers in a factory. get fetches one value from each provider, in constructor order, and
 * hands them to newInstance, which calls the view model constructor. No view model is cached, so
 * every get builds a separate instance.
 */
package com.miravex.rmv30.ui.more.account;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.miravex.rmv30.data.repositories.PrepaidAccountsRepository;
import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrepaidAccountTopUpViewModel_Factory implements Factory<PrepaidAccountTopUpViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PrepaidAccountsRepository> prepaidAccountsRepositoryProvider;

  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  // Supplies the saved state for the view model being built. The factory itself holds none, so
  // each get receives whatever handle this provider returns at that moment.
  private final Provider<SavedStateHandle> stateProvider;

  private PrepaidAccountTopUpViewModel_Factory(Provider<Context> contextProvider,
      Provider<PrepaidAccountsRepository> prepaidAccountsRepositoryProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<SavedStateHandle> stateProvider) {
    this.contextProvider = contextProvider;
    this.prepaidAccountsRepositoryProvider = prepaidAccountsRepositoryProvider;
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public PrepaidAccountTopUpViewModel get() {
    // The providers are read in the order context, repository, string service, state. That order
    // must match newInstance's parameters, because all four have distinct types that would
    // otherwise not compile.
    return newInstance(contextProvider.get(), prepaidAccountsRepositoryProvider.get(), annotatedStringServiceProvider.get(), stateProvider.get());
  }

  public static PrepaidAccountTopUpViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<PrepaidAccountsRepository> prepaidAccountsRepositoryProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<SavedStateHandle> stateProvider) {
    return new PrepaidAccountTopUpViewModel_Factory(contextProvider, prepaidAccountsRepositoryProvider, annotatedStringServiceProvider, stateProvider);
  }

  // Bypasses the providers when the caller already holds all four dependencies.
  public static PrepaidAccountTopUpViewModel newInstance(Context context,
      PrepaidAccountsRepository prepaidAccountsRepository,
      AnnotatedStringService annotatedStringService, SavedStateHandle state) {
    return new PrepaidAccountTopUpViewModel(context, prepaidAccountsRepository, annotatedStringService, state);
  }
}
