/*
 * Produces PrepaidAccountViewModel from three providers: a Context, a PrepaidAccountsRepository
 * and an AnnotatedStringService. Unlike the top-up factory, no SavedStateHandle is taken. create
 * captures the providers. Each get asks all three for a value and passes them to newInstance,
 * which invokes the constructor, so every get returns a new view model.
 */
package com.miravex.rmv30.ui.more.account;

import android.content.Context;

import com.miravex.rmv30.data.repositories.PrepaidAccountsRepository;
import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrepaidAccountViewModel_Factory implements Factory<PrepaidAccountViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PrepaidAccountsRepository> prepaidAccountsRepositoryProvider;

  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  private PrepaidAccountViewModel_Factory(Provider<Context> contextProvider,
      Provider<PrepaidAccountsRepository> prepaidAccountsRepositoryProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    this.contextProvider = contextProvider;
    this.prepaidAccountsRepositoryProvider = prepaidAccountsRepositoryProvider;
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
  }

  // Providers are queried on every call. Any provider that throws stops construction before the
  // view model exists.
  @Override
  public PrepaidAccountViewModel get() {
    return newInstance(contextProvider.get(), prepaidAccountsRepositoryProvider.get(), annotatedStringServiceProvider.get());
  }

  public static PrepaidAccountViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PrepaidAccountsRepository> prepaidAccountsRepositoryProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    return new PrepaidAccountViewModel_Factory(contextProvider, prepaidAccountsRepositoryProvider, annotatedStringServiceProvider);
  }

  // Builds the view model straight from dependencies the caller already has, with no providers
  // involved.
  public static PrepaidAccountViewModel newInstance(Context context,
      PrepaidAccountsRepository prepaidAccountsRepository,
      AnnotatedStringService annotatedStringService) {
    return new PrepaidAccountViewModel(context, prepaidAccountsRepository, annotatedStringService);
  }
}
