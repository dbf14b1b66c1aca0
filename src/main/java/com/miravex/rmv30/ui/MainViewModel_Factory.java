/*
 * Constructs MainViewModel from twelve dependencies. They are repositories, login and tracking
 * helpers, two use cases, a coroutine dispatcher, a connectivity monitor, a crash-reporting helper
 * and a SavedStateHandle. The factory stores one provider per dependency. get() resolves all
 * twelve in constructor order and passes them to newInstance, which only calls the constructor.
 * Nothing is cached, so every get() builds a fresh view model with freshly requested dependencies.
 */
package com.miravex.rmv30.ui;

import androidx.lifecycle.SavedStateHandle;

import com.miravex.rmv30.data.repositories.MoreRepository;
import com.miravex.rmv30.data.repositories.UserRepository;
import com.miravex.rmv30.data.repositories.cibo.CiboRepository;
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper;
import com.miravex.rmv30.data.services.tracking.TrackingService;
import com.miravex.rmv30.domain.GetJourneyStateFlowUseCase;
import com.miravex.rmv30.domain.SetupSdkUseCase;
import com.miravex.rmv30.firebase.crashlytics.ICrashlyticsHelper;
import com.miravex.rmv30.util.StringProvider;
import com.miravex.rmv30.util.coroutines.ConnectivityMonitor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<CiboRepository> ciboRepositoryProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  /**
   * This field holds a Provider<StringProvider>, not the StringProvider itself, even though the
   * name leaves out the Provider suffix the other fields carry.
   */
  private final Provider<StringProvider> stringProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserLoginFlowHelper> userLoginFlowHelperProvider;

  private final Provider<MoreRepository> moreRepositoryProvider;

  private final Provider<SetupSdkUseCase> setupSdkUseCaseProvider;

  private final Provider<GetJourneyStateFlowUseCase> getJourneyStateFlowUseCaseProvider;

  /**
   * Its value reaches the constructor as ioDispatcher. Which dispatcher arrives depends on the
   * binding behind this provider.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The name networkMonitor and the type ConnectivityMonitor refer to the same dependency, the
   * tenth constructor argument.
   */
  private final Provider<ConnectivityMonitor> networkMonitorProvider;

  private final Provider<ICrashlyticsHelper> crashlyticsHelperProvider;

  /**
   * The SavedStateHandle is fetched anew on every get(). Each view model receives whatever handle
   * this provider returns at that moment.
   */
  private final Provider<SavedStateHandle> stateProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private MainViewModel_Factory(Provider<CiboRepository> ciboRepositoryProvider,
      Provider<TrackingService> trackingServiceProvider, Provider<StringProvider> stringProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider,
      Provider<MoreRepository> moreRepositoryProvider,
      Provider<SetupSdkUseCase> setupSdkUseCaseProvider,
      Provider<GetJourneyStateFlowUseCase> getJourneyStateFlowUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ConnectivityMonitor> networkMonitorProvider,
      Provider<ICrashlyticsHelper> crashlyticsHelperProvider,
      Provider<SavedStateHandle> stateProvider) {
    this.ciboRepositoryProvider = ciboRepositoryProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.stringProvider = stringProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userLoginFlowHelperProvider = userLoginFlowHelperProvider;
    this.moreRepositoryProvider = moreRepositoryProvider;
    this.setupSdkUseCaseProvider = setupSdkUseCaseProvider;
    this.getJourneyStateFlowUseCaseProvider = getJourneyStateFlowUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.crashlyticsHelperProvider = crashlyticsHelperProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are called left to right, so one that throws stops the later ones from being
    // resolved. All twelve parameter types differ, so passing values in the wrong order fails to
    // compile and cannot swap them silently.
    return newInstance(ciboRepositoryProvider.get(), trackingServiceProvider.get(), stringProvider.get(), userRepositoryProvider.get(), userLoginFlowHelperProvider.get(), moreRepositoryProvider.get(), setupSdkUseCaseProvider.get(), getJourneyStateFlowUseCaseProvider.get(), ioDispatcherProvider.get(), networkMonitorProvider.get(), crashlyticsHelperProvider.get(), stateProvider.get());
  }

  public static MainViewModel_Factory create(Provider<CiboRepository> ciboRepositoryProvider,
      Provider<TrackingService> trackingServiceProvider, Provider<StringProvider> stringProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserLoginFlowHelper> userLoginFlowHelperProvider,
      Provider<MoreRepository> moreRepositoryProvider,
      Provider<SetupSdkUseCase> setupSdkUseCaseProvider,
      Provider<GetJourneyStateFlowUseCase> getJourneyStateFlowUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ConnectivityMonitor> networkMonitorProvider,
      Provider<ICrashlyticsHelper> crashlyticsHelperProvider,
      Provider<SavedStateHandle> stateProvider) {
    // Only wraps the providers. No dependency is resolved until get() is called.
    return new MainViewModel_Factory(ciboRepositoryProvider, trackingServiceProvider, stringProvider, userRepositoryProvider, userLoginFlowHelperProvider, moreRepositoryProvider, setupSdkUseCaseProvider, getJourneyStateFlowUseCaseProvider, ioDispatcherProvider, networkMonitorProvider, crashlyticsHelperProvider, stateProvider);
  }

  public static MainViewModel newInstance(CiboRepository ciboRepository,
      TrackingService trackingService, StringProvider stringProvider,
      UserRepository userRepository, UserLoginFlowHelper userLoginFlowHelper,
      MoreRepository moreRepository, SetupSdkUseCase setupSdkUseCase,
      GetJourneyStateFlowUseCase getJourneyStateFlowUseCase, CoroutineDispatcher ioDispatcher,
      ConnectivityMonitor networkMonitor, ICrashlyticsHelper crashlyticsHelper,
      SavedStateHandle state) {
    // Adds no checks of its own, so null arguments reach the MainViewModel constructor unchanged.
    // Callers that already hold resolved dependencies can build a view model without a factory.
    return new MainViewModel(ciboRepository, trackingService, stringProvider, userRepository, userLoginFlowHelper, moreRepository, setupSdkUseCase, getJourneyStateFlowUseCase, ioDispatcher, networkMonitor, crashlyticsHelper, state);
  }
}
