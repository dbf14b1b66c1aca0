/*
 * Builds MoreViewModel instances for Dagger from seven Providers, one per constructor argument,
 * among them an Android Context and a SavedStateHandle. create stores the providers without
 * calling them. Each get() resolves all seven in constructor order and passes the results to
 * newInstance, which calls the constructor. newInstance can also be called directly with
 * dependencies that are already built.
 */
package com.miravex.rmv30.ui.more;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.miravex.rmv30.data.repositories.ETicketRepository;
import com.miravex.rmv30.data.repositories.MoreRepository;
import com.miravex.rmv30.data.repositories.UserRepository;
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper;
import com.miravex.rmv30.data.services.tracking.TrackingService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserLoginFlowHelper> userLoginFlowHelperProvider;

  private final Provider<MoreRepository> moreRepositoryProvider;

  /**
   * Supplies the SavedStateHandle passed on as the state argument, read afresh at each get().
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<ETicketRepository> eTicketRepositoryProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  private MoreViewModel_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider,
      Provider<MoreRepository> moreRepositoryProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<ETicketRepository> eTicketRepositoryProvider,
      Provider<TrackingService> trackingServiceProvider) {
    // Only stores the providers; resolving them is left to get().
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userLoginFlowHelperProvider = userLoginFlowHelperProvider;
    this.moreRepositoryProvider = moreRepositoryProvider;
    this.stateProvider = stateProvider;
    this.eTicketRepositoryProvider = eTicketRepositoryProvider;
    this.trackingServiceProvider = trackingServiceProvider;
  }

  @Override
  public MoreViewModel get() {
    // Calls the providers left to right in constructor order and builds a new MoreViewModel each
    // time, caching nothing; if any provider throws, no ViewModel is created.
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), userLoginFlowHelperProvider.get(), moreRepositoryProvider.get(), stateProvider.get(), eTicketRepositoryProvider.get(), trackingServiceProvider.get());
  }

  /**
   * Static entry point standing in for the private constructor; it never calls the providers, so a
   * dependency that fails to build shows up only on the first get().
   */
  public static MoreViewModel_Factory create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider,
      Provider<MoreRepository> moreRepositoryProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<ETicketRepository> eTicketRepositoryProvider,
      Provider<TrackingService> trackingServiceProvider) {
    return new MoreViewModel_Factory(contextProvider, userRepositoryProvider, userLoginFlowHelperProvider, moreRepositoryProvider, stateProvider, eTicketRepositoryProvider, trackingServiceProvider);
  }

  /**
   * Passes its seven arguments to the constructor by position with no checks, so a null argument
   * reaches MoreViewModel unchanged.
   */
  public static MoreViewModel newInstance(Context context, UserRepository userRepository,
      UserLoginFlowHelper userLoginFlowHelper, MoreRepository moreRepository,
      SavedStateHandle state, ETicketRepository eTicketRepository,
      TrackingService trackingService) {
    return new MoreViewModel(context, userRepository, userLoginFlowHelper, moreRepository, state, eTicketRepository, trackingService);
  }
}
