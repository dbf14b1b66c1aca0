/*
 * Builds CiboViewModel instances for Dagger from eleven providers, one per constructor parameter.
 * create stores the providers in a new factory, get resolves every provider and passes the values
 * to newInstance, and newInstance calls the CiboViewModel constructor. Nothing is cached, so each
 * get() yields a new view model and makes a fresh get() call on every dependency provider.
 */
package com.miravex.rmv30.ui.cibo;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.miravex.rmv30.data.repositories.UserRepository;
import com.miravex.rmv30.data.repositories.cibo.CiboRepository;
import com.miravex.rmv30.domain.GetJourneyResultStateFlowUseCase;
import com.miravex.rmv30.domain.GetSelectedStationFlowUseCase;
import com.miravex.rmv30.domain.GetSelectedStationUseCase;
import com.miravex.rmv30.domain.IsSparpassHolderUseCase;
import com.miravex.rmv30.ticketing.motics.IMotics;
import com.miravex.rmv30.ui.text.AnnotatedStringService;
import com.miravex.rmv30.util.timeprovider.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CiboViewModel_Factory implements Factory<CiboViewModel> {
  /**
   * The fields follow the same order as CiboViewModel's constructor parameters, and get passes the
   * resolved values along in that order.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CiboRepository> ciboRepositoryProvider;

  private final Provider<IsSparpassHolderUseCase> isSparPassHolderUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetSelectedStationFlowUseCase> getSelectedStationFlowUseCaseProvider;

  private final Provider<GetSelectedStationUseCase> getSelectedStationUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  private final Provider<GetJourneyResultStateFlowUseCase> getJourneyResultStateFlowUseCaseProvider;

  /**
   * Unlike its neighbours, this field name lacks the Provider suffix, yet it holds a Provider of
   * TimeProvider, not a TimeProvider itself.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<IMotics> moticsProvider;

  /**
   * The constructor is private, so create is the only entry point. It stores the providers without
   * resolving them, so no dependency is built until get runs.
   */
  private CiboViewModel_Factory(Provider<Context> contextProvider,
      Provider<CiboRepository> ciboRepositoryProvider,
      Provider<IsSparpassHolderUseCase> isSparPassHolderUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetSelectedStationFlowUseCase> getSelectedStationFlowUseCaseProvider,
      Provider<GetSelectedStationUseCase> getSelectedStationUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<GetJourneyResultStateFlowUseCase> getJourneyResultStateFlowUseCaseProvider,
      Provider<TimeProvider> timeProvider, Provider<IMotics> moticsProvider) {
    this.contextProvider = contextProvider;
    this.ciboRepositoryProvider = ciboRepositoryProvider;
    this.isSparPassHolderUseCaseProvider = isSparPassHolderUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getSelectedStationFlowUseCaseProvider = getSelectedStationFlowUseCaseProvider;
    this.getSelectedStationUseCaseProvider = getSelectedStationUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
    this.getJourneyResultStateFlowUseCaseProvider = getJourneyResultStateFlowUseCaseProvider;
    this.timeProvider = timeProvider;
    this.moticsProvider = moticsProvider;
  }

  @Override
  public CiboViewModel get() {
    // Java evaluates the arguments left to right, so context is resolved first and motics last. If
    // any provider throws, no view model is built and the later providers are never queried.
    return newInstance(contextProvider.get(), ciboRepositoryProvider.get(), isSparPassHolderUseCaseProvider.get(), savedStateHandleProvider.get(), getSelectedStationFlowUseCaseProvider.get(), getSelectedStationUseCaseProvider.get(), userRepositoryProvider.get(), annotatedStringServiceProvider.get(), getJourneyResultStateFlowUseCaseProvider.get(), timeProvider.get(), moticsProvider.get());
  }

  /**
   * Each call returns a distinct factory holding the given providers, and none of them is checked
   * for null here.
   */
  public static CiboViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CiboRepository> ciboRepositoryProvider,
      Provider<IsSparpassHolderUseCase> isSparPassHolderUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetSelectedStationFlowUseCase> getSelectedStationFlowUseCaseProvider,
      Provider<GetSelectedStationUseCase> getSelectedStationUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<GetJourneyResultStateFlowUseCase> getJourneyResultStateFlowUseCaseProvider,
      Provider<TimeProvider> timeProvider, Provider<IMotics> moticsProvider) {
    return new CiboViewModel_Factory(contextProvider, ciboRepositoryProvider, isSparPassHolderUseCaseProvider, savedStateHandleProvider, getSelectedStationFlowUseCaseProvider, getSelectedStationUseCaseProvider, userRepositoryProvider, annotatedStringServiceProvider, getJourneyResultStateFlowUseCaseProvider, timeProvider, moticsProvider);
  }

  /**
   * Builds a view model from values that are already resolved, skipping the providers. Every
   * parameter has a distinct type, so swapping two arguments fails to compile rather than wiring
   * the wrong dependency.
   */
  public static CiboViewModel newInstance(Context context, CiboRepository ciboRepository,
      IsSparpassHolderUseCase isSparPassHolderUseCase, SavedStateHandle savedStateHandle,
      GetSelectedStationFlowUseCase getSelectedStationFlowUseCase,
      GetSelectedStationUseCase getSelectedStationUseCase, UserRepository userRepository,
      AnnotatedStringService annotatedStringService,
      GetJourneyResultStateFlowUseCase getJourneyResultStateFlowUseCase, TimeProvider timeProvider,
      IMotics motics) {
    return new CiboViewModel(context, ciboRepository, isSparPassHolderUseCase, savedStateHandle, getSelectedStationFlowUseCase, getSelectedStationUseCase, userRepository, annotatedStringService, getJourneyResultStateFlowUseCase, timeProvider, motics);
  }
}
