/*
 * The component tree of RMVApplication_HiltComponents, written by hand in the form of the Dagger
 * output the tree holds (talnolor/DaggerAppComponent): a singleton component with one provider
 * field per binding, created lazily through SwitchingProvider ids, and below it the
 * activity-retained, activity, fragment and view-model components that Hilt's component managers
 * reach through the entry-point interfaces each one implements. It holds the bindings and the
 * injectors of the classes that are in the build; a part joins it by adding its own.
 */
package com.miravex.rmv30;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.miravex.coroutines.di.CoroutinesDispatchersModule;
import com.miravex.rmv30.data.models.ConnectionInfo;
import com.miravex.rmv30.data.repositories.AgbVersionsRepository;
import com.miravex.rmv30.data.repositories.AssetPrefetching;
import com.miravex.rmv30.data.repositories.AssetRepository;
import com.miravex.rmv30.data.repositories.MoreRepository;
import com.miravex.rmv30.data.repositories.NetworkPlansRepository;
import com.miravex.rmv30.data.repositories.UserRepository;
import com.miravex.rmv30.data.repositories.cibo.CiboRepository;
import com.miravex.rmv30.data.repositories.cibo.JourneyStateFlow;
import com.miravex.rmv30.data.repositories.deutschebahn.DeutscheBahnRepository;
import com.miravex.rmv30.data.repositories.subscription.SubscriptionRepository;
import com.miravex.rmv30.data.services.AntiFraudService;
import com.miravex.rmv30.data.services.AssetService;
import com.miravex.rmv30.data.services.CoreService;
import com.miravex.rmv30.data.services.FileProviderService;
import com.miravex.rmv30.data.services.NetworkPlansService;
import com.miravex.rmv30.data.services.auth.AuthorizationService;
import com.miravex.rmv30.data.services.auth.OpenIdHelperService;
import com.miravex.rmv30.data.services.cibo.CiboConnectAuthErrorTypeMapper;
import com.miravex.rmv30.data.services.cibo.CiboOnboardingService;
import com.miravex.rmv30.data.services.cibo.CiboSdkService;
import com.miravex.rmv30.data.services.cibo.CiboServiceApi;
import com.miravex.rmv30.data.services.cibo.CiboTokenTypeMapper;
import com.miravex.rmv30.data.services.deutschebahn.DBGatewayService;
import com.miravex.rmv30.data.services.deutschebahn.DeutscheBahnTicketService;
import com.miravex.rmv30.data.services.loading.LoadingStateService;
import com.miravex.rmv30.data.services.notification.LocalNotificationService;
import com.miravex.rmv30.data.services.notification.LocalNotificationWorker;
import com.miravex.rmv30.data.services.subscription.SubscriptionService;
import com.miravex.rmv30.data.storage.DBTicketStorage;
import com.miravex.rmv30.data.storage.DBTicketStorageDatabase;
import com.miravex.rmv30.data.storage.PreferencesStorage;
import com.miravex.rmv30.data.storage.subscription.SubscriptionStorage;
import com.miravex.rmv30.data.storage.subscription.SubscriptionStorageDatabase;
import com.miravex.rmv30.di.CiboModule;
import com.miravex.rmv30.di.MiscModule;
import com.miravex.rmv30.di.MiscModule2;
import com.miravex.rmv30.di.NetworkModule;
import com.miravex.rmv30.di.RoomModule;
import com.miravex.rmv30.ticketing.motics.IMotics;
import com.miravex.rmv30.ticketing.motics.config.IMoticsConfig;
import com.miravex.rmv30.ticketing.motics.config.di.MoticsConfigModule;
import com.miravex.rmv30.ticketing.motics.di.MoticsModule;
import com.miravex.rmv30.ui.MainFragment;
import com.miravex.rmv30.ui.MainFragment_GeneratedInjector;
import com.miravex.rmv30.ui.onboarding.OnboardingContentLocationFragment;
import com.miravex.rmv30.ui.onboarding.OnboardingContentLocationFragment_GeneratedInjector;
import com.miravex.rmv30.ui.onboarding.OnboardingContentLocationViewModel;
import com.miravex.rmv30.ui.onboarding.OnboardingContentTOSFragment;
import com.miravex.rmv30.ui.onboarding.OnboardingContentTOSFragment_GeneratedInjector;
import com.miravex.rmv30.ui.onboarding.OnboardingContentTOSViewModel;
import com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingFragment;
import com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingFragment_GeneratedInjector;
import com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingViewModel;
import com.miravex.rmv30.ui.text.AnnotatedStringService;
import com.miravex.rmv30.util.StringProvider;
import com.squareup.moshi.Moshi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import talnolor.DbTicketLoader2;
import talnolor.LifecycleTracker;
import talnolor.LocalNotificationScheduling;
import talnolor.TicketReminderScheduler;

public final class DaggerRMVApplication_HiltComponents_SingletonC {
  private DaggerRMVApplication_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * applicationContextModule must be set before build.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public SingletonCImpl build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * savedStateHandleHolder must be set before build; ActivityRetainedComponentManager sets it.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Both savedStateHandle and viewModelLifecycle must be set before build; HiltViewModelFactory
   * sets them for each view model it creates.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * One per fragment. MainFragment's booking helper belongs to this component, so each fragment
   * gets a helper tied to itself.
   */
  private static final class FragmentCImpl implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent,
      MainFragment_GeneratedInjector,
      OnboardingContentTOSFragment_GeneratedInjector,
      OnboardingContentTrackingFragment_GeneratedInjector,
      OnboardingContentLocationFragment_GeneratedInjector {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final Fragment fragment;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragment = fragmentParam;
    }

    private DbTicketLoader2 dbTicketLoader2() {
      return new DbTicketLoader2(singletonCImpl.deutscheBahnRepositoryProvider.get(), fragment, MiscModule.INSTANCE.provideAppConfig());
    }

    @Override
    public void injectMainFragment(MainFragment mainFragment) {
      mainFragment.userConnectionInfo = singletonCImpl.userConnectionInfoProvider.get();
      mainFragment.bookingFlowHelper = dbTicketLoader2();
    }

    /**
     * The onboarding pages have no injected fields; their view models come from the view-model
     * component.
     */
    @Override
    public void injectOnboardingContentTOSFragment(
        OnboardingContentTOSFragment onboardingContentTOSFragment) {
    }

    @Override
    public void injectOnboardingContentTrackingFragment(
        OnboardingContentTrackingFragment onboardingContentTrackingFragment) {
    }

    @Override
    public void injectOnboardingContentLocationFragment(
        OnboardingContentLocationFragment onboardingContentLocationFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }
  }

  private static final class ActivityCImpl implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      MainActivity_GeneratedInjector {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      mainActivity.prefs = singletonCImpl.preferencesStorageProvider.get();
      mainActivity.assetRepository = singletonCImpl.assetRepositoryProvider.get();
      mainActivity.assetPrefetching = singletonCImpl.setOfAssetPrefetching();
      mainActivity.localNotificationService = singletonCImpl.localNotificationServiceProvider.get();
      mainActivity.localNotificationScheduling = singletonCImpl.setOfLocalNotificationScheduling();
      mainActivity.loadingStateService = singletonCImpl.loadingStateServiceProvider.get();
    }

    /**
     * Builds a new factory factory and a new ViewModelCBuilder on every call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * The classes HiltViewModelFactory creates; any other view model goes to the default factory.
     * Same keys as ViewModelCImpl.getHiltViewModelMap.
     */
    public Map<Class<?>, Boolean> getViewModelKeys() {
      Map<String, Boolean> keys = new HashMap<String, Boolean>(4);
      keys.put(LazyClassKeyProvider.OnboardingContentTOSViewModel, true);
      keys.put(LazyClassKeyProvider.OnboardingContentTrackingViewModel, true);
      keys.put(LazyClassKeyProvider.OnboardingContentLocationViewModel, true);
      return LazyClassKeyMap.of(Collections.unmodifiableMap(keys));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  /**
   * Created for one view model. Its providers are not scoped, so each get yields a new view
   * model.
   */
  private static final class ViewModelCImpl implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<OnboardingContentTOSViewModel> onboardingContentTOSViewModelProvider;

    private Provider<OnboardingContentTrackingViewModel> onboardingContentTrackingViewModelProvider;

    private Provider<OnboardingContentLocationViewModel> onboardingContentLocationViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    private AnnotatedStringService annotatedStringService() {
      return new AnnotatedStringService(singletonCImpl.context());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.onboardingContentTOSViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.onboardingContentTrackingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.onboardingContentLocationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      Map<String, javax.inject.Provider<ViewModel>> map = new HashMap<String, javax.inject.Provider<ViewModel>>(4);
      map.put(LazyClassKeyProvider.OnboardingContentTOSViewModel, (Provider) onboardingContentTOSViewModelProvider);
      map.put(LazyClassKeyProvider.OnboardingContentTrackingViewModel, (Provider) onboardingContentTrackingViewModelProvider);
      map.put(LazyClassKeyProvider.OnboardingContentLocationViewModel, (Provider) onboardingContentLocationViewModelProvider);
      return LazyClassKeyMap.of(Collections.unmodifiableMap(map));
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // OnboardingContentTOSViewModel
          return (T) new OnboardingContentTOSViewModel(viewModelCImpl.annotatedStringService(), singletonCImpl.preferencesStorageProvider.get());

          // The category ("app" or "mapbox") comes from the navigation arguments in the handle.
          case 1: // OnboardingContentTrackingViewModel
          return (T) new OnboardingContentTrackingViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.annotatedStringService(), singletonCImpl.context());

          case 2: // OnboardingContentLocationViewModel
          return (T) new OnboardingContentLocationViewModel(singletonCImpl.context(), singletonCImpl.preferencesStorageProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ActivityRetainedCImpl implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      initialize(savedStateHandleHolderParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Holds one provider field per application binding; initialize assigns them all. The Singleton
   * ones are wrapped in DoubleCheck, so each is built once, on its first get.
   */
  public static final class SingletonCImpl implements SingletonComponent,
      RMVApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
      GeneratedComponent {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    private Provider<LocalNotificationService> localNotificationServiceProvider;

    private Provider<WorkerAssistedFactory<LocalNotificationWorker>> localNotificationWorkerFactoryProvider;

    private Provider<LifecycleTracker> lifecycleTrackerProvider;

    private Provider<Moshi> provideMoshiProvider;

    private Provider<PreferencesStorage> preferencesStorageProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<AssetService> provideAssetServiceProvider;

    private Provider<AssetRepository> assetRepositoryProvider;

    private Provider<AntiFraudService> antiFraudServiceProvider;

    private Provider<OpenIdHelperService> provideOpenIdHelperServiceProvider;

    private Provider<AuthorizationService> provideAuthorizationServiceProvider;

    private Provider<CoreService> provideCoreServiceProvider;

    private Provider<AgbVersionsRepository> agbVersionsRepositoryProvider;

    private Provider<CiboServiceApi> provideCiboServiceProvider;

    private Provider<CiboSdkService> provideCiboSdkServiceProvider;

    private Provider<CiboRepository> ciboRepositoryProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<IMoticsConfig> provideMoticsConfigProvider;

    private Provider<IMotics> provideIMoticsProvider;

    private Provider<MoreRepository> moreRepositoryProvider;

    private Provider<NetworkPlansService> provideNetworkPlansServiceProvider;

    private Provider<NetworkPlansRepository> networkPlansRepositoryProvider;

    private Provider<SubscriptionService> provideSubscriptionServiceProvider;

    private Provider<SubscriptionStorageDatabase> provideSubscriptionStorageDatabaseProvider;

    private Provider<SubscriptionStorage> subscriptionStorageProvider;

    private Provider<TicketReminderScheduler> ticketReminderSchedulerProvider;

    private Provider<LoadingStateService> provideLoadingStateServiceProvider;

    private Provider<LoadingStateService> loadingStateServiceProvider;

    private Provider<MutableLiveData<ConnectionInfo>> userConnectionInfoProvider;

    private Provider<DBGatewayService> dBGatewayServiceProvider;

    private Provider<DeutscheBahnTicketService> provideDeutscheBahnTicketServiceProvider;

    private Provider<DBTicketStorageDatabase> provideDBTicketStorageDatabaseProvider;

    private Provider<DBTicketStorage> dBTicketStorageProvider;

    private Provider<FileProviderService> fileProviderServiceProvider;

    private Provider<DeutscheBahnRepository> deutscheBahnRepositoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
    }

    private Context context() {
      return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    private CoroutineDispatcher ioDispatcher() {
      return CoroutinesDispatchersModule.INSTANCE.providesIoDispatcher();
    }

    /**
     * The key is the worker's class name, which is what WorkManager hands the factory.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      return Collections.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>singletonMap("com.miravex.rmv30.data.services.notification.LocalNotificationWorker", (javax.inject.Provider) localNotificationWorkerFactoryProvider);
    }

    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    private StringProvider stringProvider() {
      return MiscModule.INSTANCE.provideStringProvider(context());
    }

    private CiboOnboardingService ciboOnboardingService() {
      return new CiboOnboardingService(context(), preferencesStorageProvider.get(), Build.VERSION.SDK_INT);
    }

    private ConnectivityManager connectivityManager() {
      return NetworkModule.INSTANCE.provideConnectivityManager(context());
    }

    /**
     * The assets MainActivity prefetches at launch: the More page's, the network plans' and the
     * terms' versions.
     */
    private Set<AssetPrefetching> setOfAssetPrefetching() {
      return SetBuilder.<AssetPrefetching>newSetBuilder(1).addAll(NetworkModule.INSTANCE.provideAssetPrefetching(moreRepositoryProvider.get(), networkPlansRepositoryProvider.get(), agbVersionsRepositoryProvider.get())).build();
    }

    /**
     * Each LocalNotificationScheduling that MainActivity runs at launch.
     */
    private Set<LocalNotificationScheduling> setOfLocalNotificationScheduling() {
      return Collections.<LocalNotificationScheduling>singleton(ticketReminderSchedulerProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.localNotificationServiceProvider = DoubleCheck.provider(new SwitchingProvider<LocalNotificationService>(singletonCImpl, 1));
      this.localNotificationWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<WorkerAssistedFactory<LocalNotificationWorker>>(singletonCImpl, 0));
      this.lifecycleTrackerProvider = DoubleCheck.provider(new SwitchingProvider<LifecycleTracker>(singletonCImpl, 2));
      this.provideMoshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 3));
      this.preferencesStorageProvider = DoubleCheck.provider(new SwitchingProvider<PreferencesStorage>(singletonCImpl, 4));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 5));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 6));
      this.provideAssetServiceProvider = DoubleCheck.provider(new SwitchingProvider<AssetService>(singletonCImpl, 7));
      this.assetRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AssetRepository>(singletonCImpl, 8));
      this.antiFraudServiceProvider = DoubleCheck.provider(new SwitchingProvider<AntiFraudService>(singletonCImpl, 9));
      this.provideOpenIdHelperServiceProvider = DoubleCheck.provider(new SwitchingProvider<OpenIdHelperService>(singletonCImpl, 10));
      this.provideAuthorizationServiceProvider = DoubleCheck.provider(new SwitchingProvider<AuthorizationService>(singletonCImpl, 11));
      this.provideCoreServiceProvider = DoubleCheck.provider(new SwitchingProvider<CoreService>(singletonCImpl, 12));
      this.agbVersionsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AgbVersionsRepository>(singletonCImpl, 13));
      this.provideCiboServiceProvider = DoubleCheck.provider(new SwitchingProvider<CiboServiceApi>(singletonCImpl, 14));
      this.provideCiboSdkServiceProvider = DoubleCheck.provider(new SwitchingProvider<CiboSdkService>(singletonCImpl, 15));
      this.ciboRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CiboRepository>(singletonCImpl, 16));
      this.userRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserRepository>(singletonCImpl, 17));
      this.provideMoticsConfigProvider = DoubleCheck.provider(new SwitchingProvider<IMoticsConfig>(singletonCImpl, 18));
      this.provideIMoticsProvider = DoubleCheck.provider(new SwitchingProvider<IMotics>(singletonCImpl, 19));
      this.moreRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MoreRepository>(singletonCImpl, 20));
      this.provideNetworkPlansServiceProvider = DoubleCheck.provider(new SwitchingProvider<NetworkPlansService>(singletonCImpl, 21));
      this.networkPlansRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NetworkPlansRepository>(singletonCImpl, 22));
      this.provideSubscriptionServiceProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionService>(singletonCImpl, 23));
      this.provideSubscriptionStorageDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionStorageDatabase>(singletonCImpl, 24));
      this.subscriptionStorageProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionStorage>(singletonCImpl, 25));
      this.ticketReminderSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<TicketReminderScheduler>(singletonCImpl, 26));
      this.provideLoadingStateServiceProvider = DoubleCheck.provider(new SwitchingProvider<LoadingStateService>(singletonCImpl, 27));
      this.loadingStateServiceProvider = provideLoadingStateServiceProvider;
      this.userConnectionInfoProvider = DoubleCheck.provider(new SwitchingProvider<MutableLiveData<ConnectionInfo>>(singletonCImpl, 28));
      this.dBGatewayServiceProvider = DoubleCheck.provider(new SwitchingProvider<DBGatewayService>(singletonCImpl, 29));
      this.provideDeutscheBahnTicketServiceProvider = DoubleCheck.provider(new SwitchingProvider<DeutscheBahnTicketService>(singletonCImpl, 30));
      this.provideDBTicketStorageDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<DBTicketStorageDatabase>(singletonCImpl, 31));
      this.dBTicketStorageProvider = DoubleCheck.provider(new SwitchingProvider<DBTicketStorage>(singletonCImpl, 32));
      this.fileProviderServiceProvider = DoubleCheck.provider(new SwitchingProvider<FileProviderService>(singletonCImpl, 33));
      this.deutscheBahnRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DeutscheBahnRepository>(singletonCImpl, 34));
    }

    @Override
    public void injectRMVApplication(RMVApplication rMVApplication) {
      rMVApplication.hiltWorkerFactory = hiltWorkerFactory();
      rMVApplication.lifecycleTracker = lifecycleTrackerProvider.get();
    }

    /**
     * No module turns the fragment getContext fix off.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        SingletonCImpl c = singletonCImpl;
        switch (id) {
          // The factory takes the service from its provider each time a worker is made, not when
          // the factory itself is made.
          case 0: // androidx.hilt.work.WorkerAssistedFactory<LocalNotificationWorker>
          return (T) new WorkerAssistedFactory<LocalNotificationWorker>() {
            @Override
            public LocalNotificationWorker create(Context context, WorkerParameters parameters) {
              return new LocalNotificationWorker(context, parameters, c.localNotificationServiceProvider.get());
            }
          };

          case 1: // LocalNotificationService
          return (T) new LocalNotificationService(c.context(), MiscModule.INSTANCE.provideNotificationManager(c.context()), MiscModule.INSTANCE.provideWorkManager(c.context()));

          case 2: // talnolor.LifecycleTracker
          return (T) new LifecycleTracker();

          case 3: // com.squareup.moshi.Moshi
          return (T) NetworkModule.INSTANCE.provideMoshi();

          case 4: // PreferencesStorage
          return (T) new PreferencesStorage(c.context(), c.provideMoshiProvider.get());

          case 5: // okhttp3.OkHttpClient
          return (T) NetworkModule.INSTANCE.provideOkHttpClient(c.context(), MiscModule.INSTANCE.provideAppConfig());

          case 6: // retrofit2.Retrofit
          return (T) NetworkModule.INSTANCE.provideRetrofit(c.provideOkHttpClientProvider.get(), c.provideMoshiProvider.get(), MiscModule.INSTANCE.provideAppConfig());

          case 7: // AssetService
          return (T) NetworkModule.INSTANCE.provideAssetService(c.provideRetrofitProvider.get());

          case 8: // AssetRepository
          return (T) new AssetRepository(c.context(), c.provideAssetServiceProvider.get(), c.provideMoshiProvider.get(), MiscModule.INSTANCE.provideAppConfig());

          case 9: // AntiFraudService
          return (T) new AntiFraudService(c.context());

          case 10: // OpenIdHelperService
          return (T) NetworkModule.INSTANCE.provideOpenIdHelperService(c.provideRetrofitProvider.get());

          case 11: // AuthorizationService
          return (T) NetworkModule.INSTANCE.provideAuthorizationService(MiscModule.INSTANCE.provideAppConfig(), c.context(), c.preferencesStorageProvider.get(), c.provideOpenIdHelperServiceProvider.get());

          case 12: // CoreService
          return (T) NetworkModule.INSTANCE.provideCoreService(c.provideRetrofitProvider.get(), c.provideOkHttpClientProvider.get(), c.antiFraudServiceProvider.get(), MiscModule.INSTANCE.provideAppConfig(), c.provideAuthorizationServiceProvider.get());

          case 13: // AgbVersionsRepository
          return (T) new AgbVersionsRepository(c.assetRepositoryProvider.get(), c.preferencesStorageProvider.get(), c.provideMoshiProvider.get());

          case 14: // CiboServiceApi
          return (T) NetworkModule.INSTANCE.provideCiboService(c.provideRetrofitProvider.get(), c.provideOkHttpClientProvider.get(), MiscModule.INSTANCE.provideAppConfig(), c.provideAuthorizationServiceProvider.get());

          case 15: // CiboSdkService
          return (T) CiboModule.INSTANCE.provideCiboSdkService(c.context(), c.ioDispatcher(), MiscModule.INSTANCE.provideAppConfig(), CiboModule.INSTANCE.provideNoReadyReasonMapper(), CiboModule.INSTANCE.provideTrackingIdleReasonMapper(), CiboModule.INSTANCE.provideJourneyCheckoutReasonToCiboJourneyResultCheckoutReasonMapper(), CiboModule.INSTANCE.provideTrackingWarningToCiboJourneyWarningMapper(), new CiboConnectAuthErrorTypeMapper(), new CiboTokenTypeMapper(), c.preferencesStorageProvider.get());

          case 16: // CiboRepository
          return (T) new CiboRepository(c.context(), c.provideCiboServiceProvider.get(), c.ciboOnboardingService(), c.provideCiboSdkServiceProvider.get(), c.antiFraudServiceProvider.get(), c.preferencesStorageProvider.get(), c.localNotificationServiceProvider.get(), new JourneyStateFlow(c.preferencesStorageProvider.get()), CoroutinesDispatchersModule.INSTANCE.providesMainDispatcher(), c.ioDispatcher(), c.connectivityManager());

          case 17: // UserRepository
          return (T) new UserRepository(MiscModule.INSTANCE.provideAppConfig(), c.preferencesStorageProvider.get(), c.provideCoreServiceProvider.get(), c.provideAuthorizationServiceProvider.get(), c.antiFraudServiceProvider.get(), c.agbVersionsRepositoryProvider.get(), c.ciboRepositoryProvider.get());

          case 18: // IMoticsConfig
          return (T) MoticsConfigModule.INSTANCE.provideMoticsConfig();

          case 19: // IMotics
          return (T) MoticsModule.INSTANCE.provideIMotics(c.context(), c.provideMoticsConfigProvider.get());

          case 20: // MoreRepository
          return (T) new MoreRepository(c.context(), c.userRepositoryProvider.get(), c.assetRepositoryProvider.get(), c.preferencesStorageProvider.get(), c.provideMoshiProvider.get(), MiscModule.INSTANCE.provideDeviceInfoString(), c.provideCiboSdkServiceProvider.get(), c.provideIMoticsProvider.get());

          case 21: // NetworkPlansService
          return (T) NetworkModule.INSTANCE.provideNetworkPlansService(c.provideRetrofitProvider.get());

          case 22: // NetworkPlansRepository
          return (T) new NetworkPlansRepository(c.context(), c.assetRepositoryProvider.get(), c.provideMoshiProvider.get(), c.provideNetworkPlansServiceProvider.get(), c.ioDispatcher());

          case 23: // SubscriptionService
          return (T) NetworkModule.INSTANCE.provideSubscriptionService(c.provideRetrofitProvider.get(), c.provideOkHttpClientProvider.get(), MiscModule.INSTANCE.provideAppConfig(), c.provideAuthorizationServiceProvider.get());

          case 24: // SubscriptionStorageDatabase
          return (T) RoomModule.INSTANCE.provideSubscriptionStorageDatabase(c.context(), c.provideMoshiProvider.get());

          case 25: // SubscriptionStorage
          return (T) new SubscriptionStorage(c.provideSubscriptionStorageDatabaseProvider.get());

          // The D-Ticket reminders: built on the subscriptions of the signed-in user.
          case 26: // talnolor.TicketReminderScheduler
          return (T) new TicketReminderScheduler(new SubscriptionRepository(c.provideSubscriptionServiceProvider.get(), c.userRepositoryProvider.get(), c.antiFraudServiceProvider.get(), c.subscriptionStorageProvider.get()), MiscModule.INSTANCE.provideAppConfig(), c.stringProvider());

          case 27: // LoadingStateService
          return (T) MiscModule2.INSTANCE.provideLoadingStateService();

          case 28: // @UserConnectionInfo MutableLiveData<ConnectionInfo>
          return (T) MiscModule.INSTANCE.provideUserConnectionInfo();

          case 29: // DBGatewayService
          return (T) new DBGatewayService(NetworkModule.INSTANCE.provideDBGatewayServiceAPI(c.provideRetrofitProvider.get()), c.provideMoshiProvider.get());

          case 30: // DeutscheBahnTicketService
          return (T) NetworkModule.INSTANCE.provideDeutscheBahnTicketService(c.provideRetrofitProvider.get());

          case 31: // DBTicketStorageDatabase
          return (T) RoomModule.INSTANCE.provideDBTicketStorageDatabase(c.context());

          case 32: // DBTicketStorage
          return (T) new DBTicketStorage(c.provideDBTicketStorageDatabaseProvider.get());

          case 33: // FileProviderService
          return (T) new FileProviderService(c.context());

          case 34: // DeutscheBahnRepository
          return (T) new DeutscheBahnRepository(c.context(), c.dBGatewayServiceProvider.get(), c.preferencesStorageProvider.get(), c.userRepositoryProvider.get(), c.provideDeutscheBahnTicketServiceProvider.get(), c.dBTicketStorageProvider.get(), c.fileProviderServiceProvider.get(), c.ioDispatcher());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Class names used as lazy map keys, so the view model classes are loaded only when one is
   * requested.
   */
  private static final class LazyClassKeyProvider {
    static String OnboardingContentTOSViewModel = "com.miravex.rmv30.ui.onboarding.OnboardingContentTOSViewModel";

    static String OnboardingContentTrackingViewModel = "com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingViewModel";

    static String OnboardingContentLocationViewModel = "com.miravex.rmv30.ui.onboarding.OnboardingContentLocationViewModel";
  }
}
