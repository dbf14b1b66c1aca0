/*
 * Builds CouponingViewModel instances from three providers: a Context, an AnnotatedStringService
 * and a TicketsRepository. create only stores the providers. get resolves all three on each call
 * and passes them through newInstance to the constructor, so each get returns a new view model.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

import android.content.Context;

import com.miravex.rmv30.data.repositories.tickets.TicketsRepository;
import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CouponingViewModel_Factory implements Factory<CouponingViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  private final Provider<TicketsRepository> ticketsRepositoryProvider;

  /**
   * Private; constructing the factory touches no provider.
   */
  private CouponingViewModel_Factory(Provider<Context> contextProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<TicketsRepository> ticketsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
  }

  @Override
  public CouponingViewModel get() {
    // The providers are asked in constructor order: the context first, then the annotated string
    // service, then the tickets repository.
    return newInstance(contextProvider.get(), annotatedStringServiceProvider.get(), ticketsRepositoryProvider.get());
  }

  public static CouponingViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<TicketsRepository> ticketsRepositoryProvider) {
    return new CouponingViewModel_Factory(contextProvider, annotatedStringServiceProvider, ticketsRepositoryProvider);
  }

  /**
   * Builds the view model from already resolved values and skips the providers entirely.
   */
  public static CouponingViewModel newInstance(Context context,
      AnnotatedStringService annotatedStringService, TicketsRepository ticketsRepository) {
    return new CouponingViewModel(context, annotatedStringService, ticketsRepository);
  }
}
