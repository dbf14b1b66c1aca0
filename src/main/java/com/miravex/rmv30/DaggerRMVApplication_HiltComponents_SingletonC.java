/*
 * The component tree of RMVApplication_HiltComponents: the singleton component holds one provider
 * per scoped binding, built lazily through SwitchingProvider ids, and a method per unscoped one;
 * below it come the activity-retained, activity, fragment, view, view-model and service components
 * that Hilt's component managers reach through the entry points each one implements. Fragments,
 * dialogs and activities are injected through their *_MembersInjector; view models are built from
 * the constructors their *_Factory calls. MainActivity and RMVApplication are injected field by
 * field: their *_MembersInjector belong to another version of those classes.
 */
package com.miravex.rmv30;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.miravex.coroutines.di.CoroutinesDispatchersModule;
import com.miravex.coroutines.di.CoroutinesDispatchersModule_ProvidesDefaultDispatcherFactory;
import com.miravex.rmv.contactform.api.ContactFormAPI;
import com.miravex.rmv.contactform.di.ContactFormModule;
import com.miravex.rmv.contactform.di.ContactFormModule_ProvideContactFormApiFactory;
import com.miravex.rmv30.AppConfig;
import com.miravex.rmv30.auth.AccessTokenService;
import com.miravex.rmv30.auth.AuthPackageAuthorizationInterceptor;
import com.miravex.rmv30.data.models.ConnectionInfo;
import com.miravex.rmv30.data.models.SearchProductsQuery;
import com.miravex.rmv30.data.repositories.AgbVersionsRepository;
import com.miravex.rmv30.data.repositories.AssetPrefetching;
import com.miravex.rmv30.data.repositories.AssetRepository;
import com.miravex.rmv30.data.repositories.ETicketRepository;
import com.miravex.rmv30.data.repositories.MockableNfcAdapter;
import com.miravex.rmv30.data.repositories.MoreRepository;
import com.miravex.rmv30.data.repositories.NetworkPlansRepository;
import com.miravex.rmv30.data.repositories.PrepaidAccountsRepository;
import com.miravex.rmv30.data.repositories.UserRepository;
import com.miravex.rmv30.data.repositories.cibo.CiboRepository;
import com.miravex.rmv30.data.repositories.cibo.JourneyStateFlow;
import com.miravex.rmv30.data.repositories.deutschebahn.DeutscheBahnRepository;
import com.miravex.rmv30.data.repositories.products.ProductsRepository;
import com.miravex.rmv30.data.repositories.subscription.DTicketRepository;
import com.miravex.rmv30.data.repositories.subscription.SparPassRepository;
import com.miravex.rmv30.data.repositories.subscription.SubscriptionRepository;
import com.miravex.rmv30.data.repositories.tickets.TicketHoldersRepository;
import com.miravex.rmv30.data.repositories.tickets.TicketRefundRepository;
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository;
import com.miravex.rmv30.data.services.AntiFraudService;
import com.miravex.rmv30.data.services.AssetService;
import com.miravex.rmv30.data.services.CoreService;
import com.miravex.rmv30.data.services.FileProviderService;
import com.miravex.rmv30.data.services.NetworkPlansService;
import com.miravex.rmv30.data.services.auth.AuthorizationService;
import com.miravex.rmv30.data.services.auth.OpenIdHelperService;
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper;
import com.miravex.rmv30.data.services.booking.BookingFlowHelper;
import com.miravex.rmv30.data.services.cibo.CiboConnectAuthErrorTypeMapper;
import com.miravex.rmv30.data.services.cibo.CiboOnboardingService;
import com.miravex.rmv30.data.services.cibo.CiboSdkService;
import com.miravex.rmv30.data.services.cibo.CiboServiceApi;
import com.miravex.rmv30.data.services.cibo.CiboTokenTypeMapper;
import com.miravex.rmv30.data.services.cibo.JourneyCheckoutReasonToCiboJourneyResultCheckoutReasonMapper;
import com.miravex.rmv30.data.services.coupon.CouponServiceV3;
import com.miravex.rmv30.data.services.deutschebahn.DBGatewayService;
import com.miravex.rmv30.data.services.deutschebahn.DeutscheBahnTicketService;
import com.miravex.rmv30.data.services.loading.LoadingStateService;
import com.miravex.rmv30.data.services.notification.LocalNotificationService;
import com.miravex.rmv30.data.services.notification.LocalNotificationWorker;
import com.miravex.rmv30.data.services.payment.AccountPaymentService;
import com.miravex.rmv30.data.services.payment.LazyPaymentService;
import com.miravex.rmv30.data.services.payment.PayPalPaymentService;
import com.miravex.rmv30.data.services.payment.PrepaidPaymentService;
import com.miravex.rmv30.data.services.prepaidAccount.PrepaidAccountsService;
import com.miravex.rmv30.data.services.products.GuideService;
import com.miravex.rmv30.data.services.subscription.LazySubscriptionPaymentAuthorizationService;
import com.miravex.rmv30.data.services.subscription.LazySubscriptionPaymentAuthorizationService_Factory;
import com.miravex.rmv30.data.services.subscription.SubscriptionService;
import com.miravex.rmv30.data.services.tickets.TicketService;
import com.miravex.rmv30.data.services.tracking.TrackingService;
import com.miravex.rmv30.data.storage.DBTicketStorage;
import com.miravex.rmv30.data.storage.DBTicketStorageDatabase;
import com.miravex.rmv30.data.storage.PreferencesStorage;
import com.miravex.rmv30.data.storage.TicketStorage;
import com.miravex.rmv30.data.storage.TicketStorageDatabase;
import com.miravex.rmv30.data.storage.subscription.SubscriptionStorage;
import com.miravex.rmv30.data.storage.subscription.SubscriptionStorageDatabase;
import com.miravex.rmv30.design.gyroscope.SensorStrategyBuilder;
import com.miravex.rmv30.di.CiboModule;
import com.miravex.rmv30.di.MiscModule;
import com.miravex.rmv30.di.MiscModule2;
import com.miravex.rmv30.di.NetworkModule;
import com.miravex.rmv30.di.RoomModule;
import com.miravex.rmv30.di.SystemServiceModule;
import com.miravex.rmv30.di.TrackingModule;
import com.miravex.rmv30.domain.GetJourneyResultStateFlowUseCase;
import com.miravex.rmv30.domain.GetJourneyStateFlowUseCase;
import com.miravex.rmv30.domain.GetSelectedStationFlowUseCase;
import com.miravex.rmv30.domain.GetSelectedStationUseCase;
import com.miravex.rmv30.domain.GetTicketControlDataUseCase;
import com.miravex.rmv30.domain.IsSparpassHolderUseCase;
import com.miravex.rmv30.domain.IsUserLoggedInUsecase;
import com.miravex.rmv30.domain.SaveStatePurchaseArgsUseCase;
import com.miravex.rmv30.domain.SetSelectedStationUseCase;
import com.miravex.rmv30.domain.SetupSdkUseCase;
import com.miravex.rmv30.domain.mapper.TicketControlDataMapper;
import com.miravex.rmv30.firebase.crashlytics.ICrashlyticsHelper;
import com.miravex.rmv30.firebase.di.FirebaseModule_ProvideCrashlyticsHelperFactory;
import com.miravex.rmv30.ticketing.motics.IMotics;
import com.miravex.rmv30.ticketing.motics.config.IMoticsConfig;
import com.miravex.rmv30.ticketing.motics.config.di.MoticsConfigModule_ProvideMoticsConfigFactory;
import com.miravex.rmv30.ticketing.motics.di.MoticsModule_ProvideIMoticsFactory;
import com.miravex.rmv30.ui.text.AnnotatedStringService;
import com.miravex.rmv30.util.StringProvider;
import com.miravex.rmv30.util.coroutines.ConnectivityMonitor;
import com.miravex.rmv30.util.timeprovider.TimeProvider;
import com.squareup.moshi.Moshi;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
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
import talnolor.LifecycleTracker;
import talnolor.LocalNotificationScheduling;
import talnolor.TicketReminderScheduler;

public final class DaggerRMVApplication_HiltComponents_SingletonC {
  private DaggerRMVApplication_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public RMVApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  private static final class ActivityRetainedCBuilder implements RMVApplication_HiltComponents.ActivityRetainedC.Builder {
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
    public RMVApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  private static final class ActivityCBuilder implements RMVApplication_HiltComponents.ActivityC.Builder {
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
    public RMVApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class FragmentCBuilder implements RMVApplication_HiltComponents.FragmentC.Builder {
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
    public RMVApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  private static final class ViewWithFragmentCBuilder implements RMVApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public RMVApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  private static final class ViewCBuilder implements RMVApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public RMVApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  private static final class ViewModelCBuilder implements RMVApplication_HiltComponents.ViewModelC.Builder {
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
    public RMVApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  private static final class ServiceCBuilder implements RMVApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public RMVApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  private static final class ViewWithFragmentCImpl extends RMVApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  private static final class FragmentCImpl extends RMVApplication_HiltComponents.FragmentC {
    private final Fragment fragment;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragment = fragmentParam;
    }

    /**
     * Unscoped and bound to this fragment: each injection gets a helper that registers its own
     * result launcher on the fragment.
     */
    private BookingFlowHelper bookingFlowHelper() {
      return new BookingFlowHelper(singletonCImpl.deutscheBahnRepository(), fragment, singletonCImpl.appConfig());
    }
    @Override
    public void injectAddTicketHolderDialog(com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderDialog addTicketHolderDialog) {
    }

    @Override
    public void injectAllTicketsFragment(com.miravex.rmv30.ui.tickets.alltickets.AllTicketsFragment allTicketsFragment) {
      injectAllTicketsFragment2(allTicketsFragment);
    }

    @Override
    public void injectBuyTicketAdditionalHoldersFragment(com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketAdditionalHoldersFragment buyTicketAdditionalHoldersFragment) {
    }

    @Override
    public void injectBuyTicketFragment(com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment buyTicketFragment) {
      injectBuyTicketFragment2(buyTicketFragment);
    }

    @Override
    public void injectCiboActiveJourneyFragment(com.miravex.rmv30.ui.cibo.active.CiboActiveJourneyFragment ciboActiveJourneyFragment) {
      injectCiboActiveJourneyFragment2(ciboActiveJourneyFragment);
    }

    @Override
    public void injectCiboCheckInFragment(com.miravex.rmv30.ui.cibo.checkin.CiboCheckInFragment ciboCheckInFragment) {
      injectCiboCheckInFragment2(ciboCheckInFragment);
    }

    @Override
    public void injectCiboCheckInStationsFragment(com.miravex.rmv30.ui.cibo.checkin.CiboCheckInStationsFragment ciboCheckInStationsFragment) {
    }

    @Override
    public void injectCiboCustomercareFragment(com.miravex.rmv30.ui.cibo.customercare.CiboCustomercareFragment ciboCustomercareFragment) {
    }

    @Override
    public void injectCiboDeactivateFragment(com.miravex.rmv30.ui.cibo.CiboDeactivateFragment ciboDeactivateFragment) {
      injectCiboDeactivateFragment2(ciboDeactivateFragment);
    }

    @Override
    public void injectCiboFragment(com.miravex.rmv30.ui.cibo.CiboFragment ciboFragment) {
    }

    @Override
    public void injectCiboInformationFragment(com.miravex.rmv30.ui.cibo.CiboInformationFragment ciboInformationFragment) {
    }

    @Override
    public void injectCiboJourneyDetailFragment(com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailFragment ciboJourneyDetailFragment) {
      injectCiboJourneyDetailFragment2(ciboJourneyDetailFragment);
    }

    @Override
    public void injectCiboJourneyDetailTicketFragment(com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketFragment ciboJourneyDetailTicketFragment) {
      injectCiboJourneyDetailTicketFragment2(ciboJourneyDetailTicketFragment);
    }

    @Override
    public void injectCiboJourneyResultFragment(com.miravex.rmv30.ui.cibo.result.CiboJourneyResultFragment ciboJourneyResultFragment) {
      injectCiboJourneyResultFragment2(ciboJourneyResultFragment);
    }

    @Override
    public void injectCiboOnboardingActivateFragment(com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateFragment ciboOnboardingActivateFragment) {
      injectCiboOnboardingActivateFragment2(ciboOnboardingActivateFragment);
    }

    @Override
    public void injectCiboOnboardingActivityPermissionFragment(com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivityPermissionFragment ciboOnboardingActivityPermissionFragment) {
    }

    @Override
    public void injectCiboOnboardingBluetoothPermissionFragment(com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingBluetoothPermissionFragment ciboOnboardingBluetoothPermissionFragment) {
    }

    @Override
    public void injectCiboOnboardingLocationPermissionsFragment(com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingLocationPermissionsFragment ciboOnboardingLocationPermissionsFragment) {
    }

    @Override
    public void injectCiboPriceOptimizationDialog(com.miravex.rmv30.ui.cibo.CiboPriceOptimizationDialog ciboPriceOptimizationDialog) {
      injectCiboPriceOptimizationDialog2(ciboPriceOptimizationDialog);
    }

    @Override
    public void injectContactFormFragment(com.miravex.rmv.contactform.ContactFormFragment contactFormFragment) {
      injectContactFormFragment2(contactFormFragment);
    }

    @Override
    public void injectContactFormReportIssueFragment(com.miravex.rmv.contactform.ContactFormReportIssueFragment contactFormReportIssueFragment) {
      injectContactFormReportIssueFragment2(contactFormReportIssueFragment);
    }

    @Override
    public void injectCouponingFragment(com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingFragment couponingFragment) {
      injectCouponingFragment2(couponingFragment);
    }

    @Override
    public void injectDBBuyPreviewFragment(com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewFragment dBBuyPreviewFragment) {
      injectDBBuyPreviewFragment2(dBBuyPreviewFragment);
    }

    @Override
    public void injectDBDataHandoffConsentDialogFragment(com.miravex.rmv30.ui.tickets.deutschebahn.DBDataHandoffConsentDialogFragment dBDataHandoffConsentDialogFragment) {
      injectDBDataHandoffConsentDialogFragment2(dBDataHandoffConsentDialogFragment);
    }

    @Override
    public void injectDBProductsFragment(com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsFragment dBProductsFragment) {
      injectDBProductsFragment2(dBProductsFragment);
    }

    @Override
    public void injectDeleteTicketHolderDialog(com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderDialog deleteTicketHolderDialog) {
    }

    @Override
    public void injectInformationFragment(com.miravex.rmv30.ui.information.InformationFragment informationFragment) {
    }

    @Override
    public void injectLegalNoticeFragment(com.miravex.rmv30.ui.more.legalnotice.LegalNoticeFragment legalNoticeFragment) {
      injectLegalNoticeFragment2(legalNoticeFragment);
    }

    @Override
    public void injectMainFragment(com.miravex.rmv30.ui.MainFragment mainFragment) {
      injectMainFragment2(mainFragment);
    }

    @Override
    public void injectMoreFragment(com.miravex.rmv30.ui.more.MoreFragment moreFragment) {
      injectMoreFragment2(moreFragment);
    }

    @Override
    public void injectMyAccountFragment(com.miravex.rmv30.ui.more.account.MyAccountFragment myAccountFragment) {
    }

    @Override
    public void injectMyTicketDetailsFragment(com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsFragment myTicketDetailsFragment) {
      injectMyTicketDetailsFragment2(myTicketDetailsFragment);
    }

    @Override
    public void injectMyTicketDetailsOverflowMenu(com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsOverflowMenu myTicketDetailsOverflowMenu) {
    }

    @Override
    public void injectMyTicketsFragment(com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment myTicketsFragment) {
      injectMyTicketsFragment2(myTicketsFragment);
    }

    @Override
    public void injectNetworkPlanMapDetailFragment(com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapDetailFragment networkPlanMapDetailFragment) {
    }

    @Override
    public void injectNetworkPlanMapsFragment(com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsFragment networkPlanMapsFragment) {
    }

    @Override
    public void injectNetworkPlansFragment(com.miravex.rmv30.ui.more.networkplans.NetworkPlansFragment networkPlansFragment) {
      injectNetworkPlansFragment2(networkPlansFragment);
    }

    @Override
    public void injectNewTicketControlViewFragment(com.miravex.rmv30.ui.tickets.mytickets.NewTicketControlViewFragment newTicketControlViewFragment) {
    }

    @Override
    public void injectOnboardingContentLocationFragment(com.miravex.rmv30.ui.onboarding.OnboardingContentLocationFragment onboardingContentLocationFragment) {
    }

    @Override
    public void injectOnboardingContentTOSFragment(com.miravex.rmv30.ui.onboarding.OnboardingContentTOSFragment onboardingContentTOSFragment) {
    }

    @Override
    public void injectOnboardingContentTrackingFragment(com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingFragment onboardingContentTrackingFragment) {
    }

    @Override
    public void injectPersonalInformationFragment(com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationFragment personalInformationFragment) {
      injectPersonalInformationFragment2(personalInformationFragment);
    }

    @Override
    public void inject(com.miravex.rmv30.ui.more.account.loyaltyprogram.LoyaltyProgramFragment loyaltyProgramFragment) {
      loyaltyProgramFragment.setAnnotatedStringService(singletonCImpl.annotatedStringService());
    }

    @Override
    public void injectPrepaidAccountFragment(com.miravex.rmv30.ui.more.account.PrepaidAccountFragment prepaidAccountFragment) {
      injectPrepaidAccountFragment2(prepaidAccountFragment);
    }

    @Override
    public void injectPrepaidAccountTopUpFragment(com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpFragment prepaidAccountTopUpFragment) {
      injectPrepaidAccountTopUpFragment2(prepaidAccountTopUpFragment);
    }

    @Override
    public void injectPrepaidPaymentDetailsFragment(com.miravex.rmv30.ui.tickets.alltickets.buyticket.PrepaidPaymentDetailsFragment prepaidPaymentDetailsFragment) {
    }

    @Override
    public void injectPrivacySettingsFragment(com.miravex.rmv30.ui.more.privacy.PrivacySettingsFragment privacySettingsFragment) {
      injectPrivacySettingsFragment2(privacySettingsFragment);
    }

    @Override
    public void injectRMVOnSiteFragment(com.miravex.rmv30.ui.more.partners.RMVOnSiteFragment rMVOnSiteFragment) {
    }

    @Override
    public void injectRMVOnSitePartnerSelectionDialog(com.miravex.rmv30.ui.more.partners.RMVOnSitePartnerSelectionDialog rMVOnSitePartnerSelectionDialog) {
    }

    @Override
    public void injectRecommendedProductsFragment(com.miravex.rmv30.ui.tickets.alltickets.searchproduct.RecommendedProductsFragment recommendedProductsFragment) {
      injectRecommendedProductsFragment2(recommendedProductsFragment);
    }

    @Override
    public void injectSearchProductFragment(com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductFragment searchProductFragment) {
      injectSearchProductFragment2(searchProductFragment);
    }

    @Override
    public void injectSearchProductResultsFragment(com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsFragment searchProductResultsFragment) {
      injectSearchProductResultsFragment2(searchProductResultsFragment);
    }

    @Override
    public void injectSparPassBuyFragment(com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyFragment sparPassBuyFragment) {
      injectSparPassBuyFragment2(sparPassBuyFragment);
    }

    @Override
    public void injectSparPassDetailsFragment(com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsFragment sparPassDetailsFragment) {
      injectSparPassDetailsFragment2(sparPassDetailsFragment);
    }

    @Override
    public void injectTOSListFragment(com.miravex.rmv30.ui.more.legalnotice.TOSListFragment tOSListFragment) {
      injectTOSListFragment2(tOSListFragment);
    }

    @Override
    public void injectTicketHolderDialog(com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderDialog ticketHolderDialog) {
    }

    @Override
    public void injectTicketRefundOrCancelFragment(com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelFragment ticketRefundOrCancelFragment) {
      injectTicketRefundOrCancelFragment2(ticketRefundOrCancelFragment);
    }

    @Override
    public void injectTicketsFragment(com.miravex.rmv30.ui.tickets.TicketsFragment ticketsFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.tickets.alltickets.AllTicketsFragment injectAllTicketsFragment2(com.miravex.rmv30.ui.tickets.alltickets.AllTicketsFragment instance) {
      com.miravex.rmv30.ui.tickets.alltickets.AllTicketsFragment_MembersInjector.injectTracker(instance, singletonCImpl.trackingService());
      com.miravex.rmv30.ui.tickets.alltickets.AllTicketsFragment_MembersInjector.injectSaveStatePurchaseArgsUseCase(instance, singletonCImpl.saveStatePurchaseArgsUseCase());
      com.miravex.rmv30.ui.tickets.alltickets.AllTicketsFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment injectBuyTicketFragment2(com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment instance) {
      com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment_MembersInjector.injectTracker(instance, singletonCImpl.trackingService());
      com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment_MembersInjector.injectAnnotatedStringService(instance, singletonCImpl.annotatedStringService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.cibo.active.CiboActiveJourneyFragment injectCiboActiveJourneyFragment2(com.miravex.rmv30.ui.cibo.active.CiboActiveJourneyFragment instance) {
      com.miravex.rmv30.ui.cibo.active.CiboActiveJourneyFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      com.miravex.rmv30.ui.cibo.active.CiboActiveJourneyFragment_MembersInjector.injectLocalNotificationService(instance, singletonCImpl.localNotificationService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.cibo.checkin.CiboCheckInFragment injectCiboCheckInFragment2(com.miravex.rmv30.ui.cibo.checkin.CiboCheckInFragment instance) {
      com.miravex.rmv30.ui.cibo.checkin.CiboCheckInFragment_MembersInjector.injectAnnotatedStringService(instance, singletonCImpl.annotatedStringService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.cibo.CiboDeactivateFragment injectCiboDeactivateFragment2(com.miravex.rmv30.ui.cibo.CiboDeactivateFragment instance) {
      com.miravex.rmv30.ui.cibo.CiboDeactivateFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailFragment injectCiboJourneyDetailFragment2(com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailFragment instance) {
      com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailFragment_MembersInjector.injectLocalNotificationService(instance, singletonCImpl.localNotificationService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketFragment injectCiboJourneyDetailTicketFragment2(com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketFragment instance) {
      com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.cibo.result.CiboJourneyResultFragment injectCiboJourneyResultFragment2(com.miravex.rmv30.ui.cibo.result.CiboJourneyResultFragment instance) {
      com.miravex.rmv30.ui.cibo.result.CiboJourneyResultFragment_MembersInjector.injectAnnotatedStringService(instance, singletonCImpl.annotatedStringService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateFragment injectCiboOnboardingActivateFragment2(com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateFragment instance) {
      com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.cibo.CiboPriceOptimizationDialog injectCiboPriceOptimizationDialog2(com.miravex.rmv30.ui.cibo.CiboPriceOptimizationDialog instance) {
      com.miravex.rmv30.ui.cibo.CiboPriceOptimizationDialog_MembersInjector.injectAnnotatedStringService(instance, singletonCImpl.annotatedStringService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv.contactform.ContactFormFragment injectContactFormFragment2(com.miravex.rmv.contactform.ContactFormFragment instance) {
      com.miravex.rmv.contactform.ContactFormFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv.contactform.ContactFormReportIssueFragment injectContactFormReportIssueFragment2(com.miravex.rmv.contactform.ContactFormReportIssueFragment instance) {
      com.miravex.rmv.contactform.ContactFormReportIssueFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingFragment injectCouponingFragment2(com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingFragment instance) {
      com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewFragment injectDBBuyPreviewFragment2(com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewFragment instance) {
      com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewFragment_MembersInjector.injectBookingFlowHelper(instance, bookingFlowHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.tickets.deutschebahn.DBDataHandoffConsentDialogFragment injectDBDataHandoffConsentDialogFragment2(com.miravex.rmv30.ui.tickets.deutschebahn.DBDataHandoffConsentDialogFragment instance) {
      com.miravex.rmv30.ui.tickets.deutschebahn.DBDataHandoffConsentDialogFragment_MembersInjector.injectAnnotatedStringService(instance, singletonCImpl.annotatedStringService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsFragment injectDBProductsFragment2(com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsFragment instance) {
      com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsFragment_MembersInjector.injectUserLoginFlowHelper(instance, singletonCImpl.userLoginFlowHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.more.legalnotice.LegalNoticeFragment injectLegalNoticeFragment2(com.miravex.rmv30.ui.more.legalnotice.LegalNoticeFragment instance) {
      com.miravex.rmv30.ui.more.legalnotice.LegalNoticeFragment_MembersInjector.injectRepository(instance, singletonCImpl.moreRepository());
      com.miravex.rmv30.ui.more.legalnotice.LegalNoticeFragment_MembersInjector.injectTracker(instance, singletonCImpl.trackingService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.MainFragment injectMainFragment2(com.miravex.rmv30.ui.MainFragment instance) {
      com.miravex.rmv30.ui.MainFragment_MembersInjector.injectBookingFlowHelper(instance, bookingFlowHelper());
      com.miravex.rmv30.ui.MainFragment_MembersInjector.injectLocalNotificationService(instance, singletonCImpl.localNotificationService());
      com.miravex.rmv30.ui.MainFragment_MembersInjector.injectUserConnectionInfo(instance, singletonCImpl.userConnectionInfo());
      com.miravex.rmv30.ui.MainFragment_MembersInjector.injectCiboRepository(instance, singletonCImpl.ciboRepository());
      com.miravex.rmv30.ui.MainFragment_MembersInjector.injectTracker(instance, singletonCImpl.trackingService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.more.MoreFragment injectMoreFragment2(com.miravex.rmv30.ui.more.MoreFragment instance) {
      com.miravex.rmv30.ui.more.MoreFragment_MembersInjector.injectTracker(instance, singletonCImpl.trackingService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsFragment injectMyTicketDetailsFragment2(com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsFragment instance) {
      com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsFragment_MembersInjector.injectTracker(instance, singletonCImpl.trackingService());
      com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsFragment_MembersInjector.injectSaveStatePurchaseArgsUseCase(instance, singletonCImpl.saveStatePurchaseArgsUseCase());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment injectMyTicketsFragment2(com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment instance) {
      com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment_MembersInjector.injectTracker(instance, singletonCImpl.trackingService());
      com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment_MembersInjector.injectAnnotatedStringService(instance, singletonCImpl.annotatedStringService());
      com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment_MembersInjector.injectSaveStatePurchaseArgsUseCase(instance, singletonCImpl.saveStatePurchaseArgsUseCase());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.more.networkplans.NetworkPlansFragment injectNetworkPlansFragment2(com.miravex.rmv30.ui.more.networkplans.NetworkPlansFragment instance) {
      com.miravex.rmv30.ui.more.networkplans.NetworkPlansFragment_MembersInjector.injectTracker(instance, singletonCImpl.trackingService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationFragment injectPersonalInformationFragment2(com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationFragment instance) {
      com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationFragment_MembersInjector.injectTracker(instance, singletonCImpl.trackingService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.more.account.PrepaidAccountFragment injectPrepaidAccountFragment2(com.miravex.rmv30.ui.more.account.PrepaidAccountFragment instance) {
      com.miravex.rmv30.ui.more.account.PrepaidAccountFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      com.miravex.rmv30.ui.more.account.PrepaidAccountFragment_MembersInjector.injectTracker(instance, singletonCImpl.trackingService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpFragment injectPrepaidAccountTopUpFragment2(com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpFragment instance) {
      com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpFragment_MembersInjector.injectTracker(instance, singletonCImpl.trackingService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.more.privacy.PrivacySettingsFragment injectPrivacySettingsFragment2(com.miravex.rmv30.ui.more.privacy.PrivacySettingsFragment instance) {
      com.miravex.rmv30.ui.more.privacy.PrivacySettingsFragment_MembersInjector.injectAnnotatedStringService(instance, singletonCImpl.annotatedStringService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.tickets.alltickets.searchproduct.RecommendedProductsFragment injectRecommendedProductsFragment2(com.miravex.rmv30.ui.tickets.alltickets.searchproduct.RecommendedProductsFragment instance) {
      com.miravex.rmv30.ui.tickets.alltickets.searchproduct.RecommendedProductsFragment_MembersInjector.injectSearchProductsQuery(instance, singletonCImpl.searchProductsQuery());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductFragment injectSearchProductFragment2(com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductFragment instance) {
      com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductFragment_MembersInjector.injectTracker(instance, singletonCImpl.trackingService());
      com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductFragment_MembersInjector.injectSearchProductsQuery(instance, singletonCImpl.searchProductsQuery());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsFragment injectSearchProductResultsFragment2(com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsFragment instance) {
      com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsFragment_MembersInjector.injectTracker(instance, singletonCImpl.trackingService());
      com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsFragment_MembersInjector.injectSaveStatePurchaseArgsUseCase(instance, singletonCImpl.saveStatePurchaseArgsUseCase());
      com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsFragment_MembersInjector.injectSparPassRepository(instance, singletonCImpl.sparPassRepository());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyFragment injectSparPassBuyFragment2(com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyFragment instance) {
      com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsFragment injectSparPassDetailsFragment2(com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsFragment instance) {
      com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsFragment_MembersInjector.injectTracker(instance, singletonCImpl.trackingService());
      com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsFragment_MembersInjector.injectAnnotatedStringService(instance, singletonCImpl.annotatedStringService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.more.legalnotice.TOSListFragment injectTOSListFragment2(com.miravex.rmv30.ui.more.legalnotice.TOSListFragment instance) {
      com.miravex.rmv30.ui.more.legalnotice.TOSListFragment_MembersInjector.injectRepository(instance, singletonCImpl.moreRepository());
      com.miravex.rmv30.ui.more.legalnotice.TOSListFragment_MembersInjector.injectTracker(instance, singletonCImpl.trackingService());
      return instance;
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelFragment injectTicketRefundOrCancelFragment2(com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelFragment instance) {
      com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelFragment_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      return instance;
    }

  }

  private static final class ViewModelCImpl extends RMVApplication_HiltComponents.ViewModelC {
    private final ContactFormModule contactFormModule = new ContactFormModule();

    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    Provider<com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderViewModel> addTicketHolderViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel> allTicketsViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.mytickets.BarcodeImageViewModel> barcodeImageViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketViewModel> buyTicketViewModelProvider;

    Provider<com.miravex.rmv30.ui.cibo.checkin.CiboCheckInStationsViewModel> ciboCheckInStationsViewModelProvider;

    Provider<com.miravex.rmv30.ui.cibo.customercare.CiboCustomercareViewModel> ciboCustomercareViewModelProvider;

    Provider<com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketViewModel> ciboJourneyDetailTicketViewModelProvider;

    Provider<com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailViewModel> ciboJourneyDetailViewModelProvider;

    Provider<com.miravex.rmv30.ui.cibo.result.CiboJourneyResultViewModel> ciboJourneyResultViewModelProvider;

    Provider<com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateViewModel> ciboOnboardingActivateViewModelProvider;

    Provider<com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivityPermissionViewModel> ciboOnboardingActivityPermissionViewModelProvider;

    Provider<com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingBluetoothPermissionsViewModel> ciboOnboardingBluetoothPermissionsViewModelProvider;

    Provider<com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingLocationPermissionsViewModel> ciboOnboardingLocationPermissionsViewModelProvider;

    Provider<com.miravex.rmv30.ui.cibo.CiboViewModel> ciboViewModelProvider;

    Provider<com.miravex.rmv.contactform.ContactFormReportIssueViewModel> contactFormReportIssueViewModelProvider;

    Provider<com.miravex.rmv.contactform.ContactFormViewModel> contactFormViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingViewModel> couponingViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewViewModel> dBBuyPreviewViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsViewModel> dBProductsViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderViewModel> deleteTicketHolderViewModelProvider;

    Provider<com.miravex.rmv30.design.gyroscope.GyroRollViewModel> gyroRollViewModelProvider;

    Provider<com.miravex.rmv30.ui.MainViewModel> mainViewModelProvider;

    Provider<com.miravex.rmv30.ui.more.MoreViewModel> moreViewModelProvider;

    Provider<com.miravex.rmv30.ui.more.account.MyAccountViewModel> myAccountViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsViewModel> myTicketDetailsViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.mytickets.MyTicketsViewModel> myTicketsViewModelProvider;

    Provider<com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsViewModel> networkPlanMapsViewModelProvider;

    Provider<com.miravex.rmv30.ui.more.networkplans.NetworkPlansViewModel> networkPlansViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.mytickets.NewTicketControlViewViewModel> newTicketControlViewViewModelProvider;

    Provider<com.miravex.rmv30.ui.onboarding.OnboardingContentLocationViewModel> onboardingContentLocationViewModelProvider;

    Provider<com.miravex.rmv30.ui.onboarding.OnboardingContentTOSViewModel> onboardingContentTOSViewModelProvider;

    Provider<com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingViewModel> onboardingContentTrackingViewModelProvider;

    Provider<com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationViewModel> personalInformationViewModelProvider;

    Provider<com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpViewModel> prepaidAccountTopUpViewModelProvider;

    Provider<com.miravex.rmv30.ui.more.account.PrepaidAccountViewModel> prepaidAccountViewModelProvider;

    Provider<com.miravex.rmv30.ui.more.privacy.PrivacySettingsViewModel> privacySettingsViewModelProvider;

    Provider<com.miravex.rmv30.ui.more.partners.RMVOnSitePartnerSelectionViewModel> rMVOnSitePartnerSelectionViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsViewModel> searchProductResultsViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyViewModel> sparPassBuyViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsViewModel> sparPassDetailsViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderViewModel> ticketHolderViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelViewModel> ticketRefundOrCancelViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.TicketsViewModel> ticketsViewModelProvider;

    Provider<com.miravex.rmv30.ui.tickets.alltickets.buyticket.VerifyCouponCodeViewModel> verifyCouponCodeViewModelProvider;

    ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * ContactFormModule is installed in the view-model component, so the API is built for each
     * view model that asks for it.
     */
    ContactFormAPI contactFormAPI() {
      return ContactFormModule_ProvideContactFormApiFactory.provideContactFormApi(contactFormModule, singletonCImpl.moshi(), singletonCImpl.authPackageAuthorizationInterceptor());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.addTicketHolderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.allTicketsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.barcodeImageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.buyTicketViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.ciboCheckInStationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.ciboCustomercareViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.ciboJourneyDetailTicketViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.ciboJourneyDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.ciboJourneyResultViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.ciboOnboardingActivateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.ciboOnboardingActivityPermissionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.ciboOnboardingBluetoothPermissionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.ciboOnboardingLocationPermissionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.ciboViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.contactFormReportIssueViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.contactFormViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.couponingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.dBBuyPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.dBProductsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.deleteTicketHolderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.gyroRollViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.moreViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.myAccountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.myTicketDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.myTicketsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.networkPlanMapsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.networkPlansViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.newTicketControlViewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.onboardingContentLocationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.onboardingContentTOSViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.onboardingContentTrackingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.personalInformationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.prepaidAccountTopUpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.prepaidAccountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.privacySettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.rMVOnSitePartnerSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.searchProductResultsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.sparPassBuyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.sparPassDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.ticketHolderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.ticketRefundOrCancelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.ticketsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.verifyCouponCodeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      Map<String, javax.inject.Provider<ViewModel>> map = new HashMap<String, javax.inject.Provider<ViewModel>>(88);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_AddTicketHolderViewModel, (Provider) addTicketHolderViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_AllTicketsViewModel, (Provider) allTicketsViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_mytickets_BarcodeImageViewModel, (Provider) barcodeImageViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_buyticket_BuyTicketViewModel, (Provider) buyTicketViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_checkin_CiboCheckInStationsViewModel, (Provider) ciboCheckInStationsViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_customercare_CiboCustomercareViewModel, (Provider) ciboCustomercareViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_journeydetail_CiboJourneyDetailTicketViewModel, (Provider) ciboJourneyDetailTicketViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_journeydetail_CiboJourneyDetailViewModel, (Provider) ciboJourneyDetailViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_result_CiboJourneyResultViewModel, (Provider) ciboJourneyResultViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingActivateViewModel, (Provider) ciboOnboardingActivateViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingActivityPermissionViewModel, (Provider) ciboOnboardingActivityPermissionViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingBluetoothPermissionsViewModel, (Provider) ciboOnboardingBluetoothPermissionsViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingLocationPermissionsViewModel, (Provider) ciboOnboardingLocationPermissionsViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_CiboViewModel, (Provider) ciboViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv_contactform_ContactFormReportIssueViewModel, (Provider) contactFormReportIssueViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv_contactform_ContactFormViewModel, (Provider) contactFormViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_buyticket_CouponingViewModel, (Provider) couponingViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_deutschebahn_DBBuyPreviewViewModel, (Provider) dBBuyPreviewViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_deutschebahn_DBProductsViewModel, (Provider) dBProductsViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_DeleteTicketHolderViewModel, (Provider) deleteTicketHolderViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_design_gyroscope_GyroRollViewModel, (Provider) gyroRollViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_MainViewModel, (Provider) mainViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_MoreViewModel, (Provider) moreViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_account_MyAccountViewModel, (Provider) myAccountViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_mytickets_MyTicketDetailsViewModel, (Provider) myTicketDetailsViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_mytickets_MyTicketsViewModel, (Provider) myTicketsViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_networkplans_networkplanmaps_NetworkPlanMapsViewModel, (Provider) networkPlanMapsViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_networkplans_NetworkPlansViewModel, (Provider) networkPlansViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_mytickets_NewTicketControlViewViewModel, (Provider) newTicketControlViewViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_onboarding_OnboardingContentLocationViewModel, (Provider) onboardingContentLocationViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_onboarding_OnboardingContentTOSViewModel, (Provider) onboardingContentTOSViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_onboarding_OnboardingContentTrackingViewModel, (Provider) onboardingContentTrackingViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_account_personalinformation_PersonalInformationViewModel, (Provider) personalInformationViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_account_PrepaidAccountTopUpViewModel, (Provider) prepaidAccountTopUpViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_account_PrepaidAccountViewModel, (Provider) prepaidAccountViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_privacy_PrivacySettingsViewModel, (Provider) privacySettingsViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_partners_RMVOnSitePartnerSelectionViewModel, (Provider) rMVOnSitePartnerSelectionViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_searchproduct_SearchProductResultsViewModel, (Provider) searchProductResultsViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_sparpass_SparPassBuyViewModel, (Provider) sparPassBuyViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_sparpass_SparPassDetailsViewModel, (Provider) sparPassDetailsViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_TicketHolderViewModel, (Provider) ticketHolderViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_mytickets_TicketRefundOrCancelViewModel, (Provider) ticketRefundOrCancelViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_TicketsViewModel, (Provider) ticketsViewModelProvider);
      map.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_buyticket_VerifyCouponCodeViewModel, (Provider) verifyCouponCodeViewModelProvider);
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
          case 0: // com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderViewModel
          return (T) new com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderViewModel(singletonCImpl.context(), singletonCImpl.ticketHoldersRepository());

          case 1: // com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel
          com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel allTicketsViewModel = new com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel(singletonCImpl.productsRepository(), singletonCImpl.userLoginFlowHelper(), viewModelCImpl.savedStateHandle);
          com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel_MembersInjector.injectTracker(allTicketsViewModel, singletonCImpl.trackingService());
          return (T) allTicketsViewModel;

          case 2: // com.miravex.rmv30.ui.tickets.mytickets.BarcodeImageViewModel
          return (T) new com.miravex.rmv30.ui.tickets.mytickets.BarcodeImageViewModel(singletonCImpl.defaultDispatcher());

          case 3: // com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketViewModel
          return (T) new com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketViewModel(singletonCImpl.context(), singletonCImpl.ioDispatcher(), singletonCImpl.saveStatePurchaseArgsUseCase(), singletonCImpl.ticketsRepository(), singletonCImpl.ticketHoldersRepository(), singletonCImpl.userRepository(), singletonCImpl.lazyPaymentService(), singletonCImpl.prepaidAccountsRepository(), singletonCImpl.annotatedStringService(), singletonCImpl.productsRepository(), singletonCImpl.preferencesStorage(), singletonCImpl.sparPassRepository(), singletonCImpl.lazySubscriptionPaymentAuthorizationService(), singletonCImpl.dTicketRepository(), viewModelCImpl.savedStateHandle);

          case 4: // com.miravex.rmv30.ui.cibo.checkin.CiboCheckInStationsViewModel
          return (T) new com.miravex.rmv30.ui.cibo.checkin.CiboCheckInStationsViewModel(singletonCImpl.ciboRepository(), singletonCImpl.getSelectedStationUseCase(), singletonCImpl.setSelectedStationUseCase());

          case 5: // com.miravex.rmv30.ui.cibo.customercare.CiboCustomercareViewModel
          return (T) new com.miravex.rmv30.ui.cibo.customercare.CiboCustomercareViewModel(singletonCImpl.context(), singletonCImpl.userRepository());

          case 6: // com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketViewModel
          return (T) new com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketViewModel(singletonCImpl.ciboRepository(), singletonCImpl.ticketsRepository(), singletonCImpl.userRepository(), singletonCImpl.userLoginFlowHelper());

          case 7: // com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailViewModel
          return (T) new com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailViewModel(singletonCImpl.ciboRepository(), singletonCImpl.userRepository());

          case 8: // com.miravex.rmv30.ui.cibo.result.CiboJourneyResultViewModel
          return (T) new com.miravex.rmv30.ui.cibo.result.CiboJourneyResultViewModel(singletonCImpl.ciboRepository(), singletonCImpl.userRepository(), singletonCImpl.getJourneyResultStateFlowUseCase());

          case 9: // com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateViewModel
          return (T) new com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateViewModel(singletonCImpl.ciboRepository(), singletonCImpl.motics(), singletonCImpl.annotatedStringService());

          case 10: // com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivityPermissionViewModel
          return (T) new com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivityPermissionViewModel(singletonCImpl.ciboRepository());

          case 11: // com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingBluetoothPermissionsViewModel
          return (T) new com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingBluetoothPermissionsViewModel(singletonCImpl.ciboRepository());

          case 12: // com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingLocationPermissionsViewModel
          return (T) new com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingLocationPermissionsViewModel(singletonCImpl.ciboRepository());

          case 13: // com.miravex.rmv30.ui.cibo.CiboViewModel
          return (T) new com.miravex.rmv30.ui.cibo.CiboViewModel(singletonCImpl.context(), singletonCImpl.ciboRepository(), singletonCImpl.isSparpassHolderUseCase(), viewModelCImpl.savedStateHandle, singletonCImpl.getSelectedStationFlowUseCase(), singletonCImpl.getSelectedStationUseCase(), singletonCImpl.userRepository(), singletonCImpl.annotatedStringService(), singletonCImpl.getJourneyResultStateFlowUseCase(), singletonCImpl.timeProvider(), singletonCImpl.motics());

          case 14: // com.miravex.rmv.contactform.ContactFormReportIssueViewModel
          return (T) new com.miravex.rmv.contactform.ContactFormReportIssueViewModel(viewModelCImpl.contactFormAPI());

          case 15: // com.miravex.rmv.contactform.ContactFormViewModel
          return (T) new com.miravex.rmv.contactform.ContactFormViewModel(viewModelCImpl.contactFormAPI());

          case 16: // com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingViewModel
          return (T) new com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingViewModel(singletonCImpl.context(), singletonCImpl.annotatedStringService(), singletonCImpl.ticketsRepository());

          case 17: // com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewViewModel
          return (T) new com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.ticketHoldersRepository(), singletonCImpl.deutscheBahnRepository());

          case 18: // com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsViewModel
          return (T) new com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsViewModel(singletonCImpl.deutscheBahnRepository(), singletonCImpl.annotatedStringService(), singletonCImpl.context(), viewModelCImpl.savedStateHandle);

          case 19: // com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderViewModel
          return (T) new com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderViewModel(singletonCImpl.ticketHoldersRepository());

          case 20: // com.miravex.rmv30.design.gyroscope.GyroRollViewModel
          return (T) new com.miravex.rmv30.design.gyroscope.GyroRollViewModel(new SensorStrategyBuilder(singletonCImpl.sensorManager()));

          case 21: // com.miravex.rmv30.ui.MainViewModel
          return (T) new com.miravex.rmv30.ui.MainViewModel(singletonCImpl.ciboRepository(), singletonCImpl.trackingService(), singletonCImpl.stringProvider(), singletonCImpl.userRepository(), singletonCImpl.userLoginFlowHelper(), singletonCImpl.moreRepository(), singletonCImpl.setupSdkUseCase(), singletonCImpl.getJourneyStateFlowUseCase(), singletonCImpl.ioDispatcher(), singletonCImpl.connectivityMonitor(), singletonCImpl.crashlyticsHelper(), viewModelCImpl.savedStateHandle);

          case 22: // com.miravex.rmv30.ui.more.MoreViewModel
          return (T) new com.miravex.rmv30.ui.more.MoreViewModel(singletonCImpl.context(), singletonCImpl.userRepository(), singletonCImpl.userLoginFlowHelper(), singletonCImpl.moreRepository(), viewModelCImpl.savedStateHandle, singletonCImpl.eTicketRepository(), singletonCImpl.trackingService());

          case 23: // com.miravex.rmv30.ui.more.account.MyAccountViewModel
          return (T) new com.miravex.rmv30.ui.more.account.MyAccountViewModel(singletonCImpl.userRepository(), singletonCImpl.ciboRepository(), viewModelCImpl.savedStateHandle);

          case 24: // com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsViewModel
          return (T) new com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsViewModel(singletonCImpl.context(), viewModelCImpl.savedStateHandle, singletonCImpl.ticketsRepository(), singletonCImpl.subscriptionRepository(), singletonCImpl.productsRepository(), singletonCImpl.userLoginFlowHelper(), singletonCImpl.userRepository(), DoubleCheck.lazy(singletonCImpl.dTicketRepositoryProvider), singletonCImpl.ioDispatcher());

          case 25: // com.miravex.rmv30.ui.tickets.mytickets.MyTicketsViewModel
          return (T) new com.miravex.rmv30.ui.tickets.mytickets.MyTicketsViewModel(singletonCImpl.context(), singletonCImpl.ticketsRepository(), singletonCImpl.productsRepository(), singletonCImpl.userLoginFlowHelper(), singletonCImpl.deutscheBahnRepository(), singletonCImpl.sparPassRepository(), singletonCImpl.ciboRepository(), singletonCImpl.eTicketRepository(), singletonCImpl.userRepository(), singletonCImpl.ioDispatcher(), singletonCImpl.defaultDispatcher());

          case 26: // com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsViewModel
          return (T) new com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsViewModel(singletonCImpl.context(), singletonCImpl.networkPlansRepository());

          case 27: // com.miravex.rmv30.ui.more.networkplans.NetworkPlansViewModel
          return (T) new com.miravex.rmv30.ui.more.networkplans.NetworkPlansViewModel(singletonCImpl.networkPlansRepository());

          case 28: // com.miravex.rmv30.ui.tickets.mytickets.NewTicketControlViewViewModel
          return (T) new com.miravex.rmv30.ui.tickets.mytickets.NewTicketControlViewViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.getTicketControlDataUseCase(), singletonCImpl.trackingService(), singletonCImpl.ioDispatcher());

          case 29: // com.miravex.rmv30.ui.onboarding.OnboardingContentLocationViewModel
          return (T) new com.miravex.rmv30.ui.onboarding.OnboardingContentLocationViewModel(singletonCImpl.context(), singletonCImpl.preferencesStorage());

          case 30: // com.miravex.rmv30.ui.onboarding.OnboardingContentTOSViewModel
          return (T) new com.miravex.rmv30.ui.onboarding.OnboardingContentTOSViewModel(singletonCImpl.annotatedStringService(), singletonCImpl.preferencesStorage());

          case 31: // com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingViewModel
          return (T) new com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.annotatedStringService(), singletonCImpl.context());

          case 32: // com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationViewModel
          return (T) new com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationViewModel(singletonCImpl.userRepository());

          case 33: // com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpViewModel
          return (T) new com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpViewModel(singletonCImpl.context(), singletonCImpl.prepaidAccountsRepository(), singletonCImpl.annotatedStringService(), viewModelCImpl.savedStateHandle);

          case 34: // com.miravex.rmv30.ui.more.account.PrepaidAccountViewModel
          return (T) new com.miravex.rmv30.ui.more.account.PrepaidAccountViewModel(singletonCImpl.context(), singletonCImpl.prepaidAccountsRepository(), singletonCImpl.annotatedStringService());

          case 35: // com.miravex.rmv30.ui.more.privacy.PrivacySettingsViewModel
          return (T) new com.miravex.rmv30.ui.more.privacy.PrivacySettingsViewModel(singletonCImpl.context());

          case 36: // com.miravex.rmv30.ui.more.partners.RMVOnSitePartnerSelectionViewModel
          return (T) new com.miravex.rmv30.ui.more.partners.RMVOnSitePartnerSelectionViewModel(singletonCImpl.context(), singletonCImpl.moreRepository());

          case 37: // com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsViewModel
          return (T) new com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsViewModel(singletonCImpl.appConfig(), singletonCImpl.context(), singletonCImpl.productsRepository(), singletonCImpl.userLoginFlowHelper(), singletonCImpl.trackingService(), singletonCImpl.searchProductsQuery());

          case 38: // com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyViewModel
          return (T) new com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyViewModel(singletonCImpl.context(), singletonCImpl.saveStatePurchaseArgsUseCase(), singletonCImpl.productsRepository(), singletonCImpl.lazySubscriptionPaymentAuthorizationService(), singletonCImpl.sparPassRepository(), singletonCImpl.trackingService(), singletonCImpl.userRepository(), singletonCImpl.annotatedStringService());

          case 39: // com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsViewModel
          return (T) new com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.sparPassRepository(), singletonCImpl.userLoginFlowHelper(), singletonCImpl.userRepository());

          case 40: // com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderViewModel
          return (T) new com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderViewModel(singletonCImpl.ticketHoldersRepository());

          case 41: // com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelViewModel
          return (T) new com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelViewModel(singletonCImpl.context(), viewModelCImpl.savedStateHandle, singletonCImpl.ticketsRepository(), singletonCImpl.subscriptionRepository(), singletonCImpl.productsRepository(), singletonCImpl.ticketRefundRepository());

          case 42: // com.miravex.rmv30.ui.tickets.TicketsViewModel
          return (T) new com.miravex.rmv30.ui.tickets.TicketsViewModel(singletonCImpl.ticketsRepository(), singletonCImpl.deutscheBahnRepository(), singletonCImpl.sparPassRepository(), singletonCImpl.dTicketRepository(), viewModelCImpl.savedStateHandle);

          case 43: // com.miravex.rmv30.ui.tickets.alltickets.buyticket.VerifyCouponCodeViewModel
          return (T) new com.miravex.rmv30.ui.tickets.alltickets.buyticket.VerifyCouponCodeViewModel(singletonCImpl.ticketsRepository());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ViewCImpl extends RMVApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  private static final class ActivityCImpl extends RMVApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      mainActivity.prefs = singletonCImpl.preferencesStorage();
      mainActivity.assetRepository = singletonCImpl.assetRepository();
      mainActivity.assetPrefetching = singletonCImpl.setOfAssetPrefetching();
      mainActivity.localNotificationService = singletonCImpl.localNotificationService();
      mainActivity.localNotificationScheduling = singletonCImpl.setOfLocalNotificationScheduling();
      mainActivity.loadingStateService = singletonCImpl.loadingStateService();
    }

    @Override
    public void injectDBBookingActivity(
        com.miravex.rmv30.ui.tickets.deutschebahn.DBBookingActivity dBBookingActivity) {
      injectDBBookingActivity2(dBBookingActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * The classes HiltViewModelFactory creates; any other view model goes to the default factory.
     * Same keys as ViewModelCImpl.getHiltViewModelMap.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      Map<String, Boolean> keys = new HashMap<String, Boolean>(88);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_AddTicketHolderViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_AllTicketsViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_mytickets_BarcodeImageViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_buyticket_BuyTicketViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_checkin_CiboCheckInStationsViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_customercare_CiboCustomercareViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_journeydetail_CiboJourneyDetailTicketViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_journeydetail_CiboJourneyDetailViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_result_CiboJourneyResultViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingActivateViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingActivityPermissionViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingBluetoothPermissionsViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingLocationPermissionsViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_cibo_CiboViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv_contactform_ContactFormReportIssueViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv_contactform_ContactFormViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_buyticket_CouponingViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_deutschebahn_DBBuyPreviewViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_deutschebahn_DBProductsViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_DeleteTicketHolderViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_design_gyroscope_GyroRollViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_MainViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_MoreViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_account_MyAccountViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_mytickets_MyTicketDetailsViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_mytickets_MyTicketsViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_networkplans_networkplanmaps_NetworkPlanMapsViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_networkplans_NetworkPlansViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_mytickets_NewTicketControlViewViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_onboarding_OnboardingContentLocationViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_onboarding_OnboardingContentTOSViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_onboarding_OnboardingContentTrackingViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_account_personalinformation_PersonalInformationViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_account_PrepaidAccountTopUpViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_account_PrepaidAccountViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_privacy_PrivacySettingsViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_more_partners_RMVOnSitePartnerSelectionViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_searchproduct_SearchProductResultsViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_sparpass_SparPassBuyViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_sparpass_SparPassDetailsViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_TicketHolderViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_mytickets_TicketRefundOrCancelViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_TicketsViewModel, true);
      keys.put(LazyClassKeyProvider.com_miravex_rmv30_ui_tickets_alltickets_buyticket_VerifyCouponCodeViewModel, true);
      return LazyClassKeyMap.of(Collections.unmodifiableMap(keys));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @CanIgnoreReturnValue
    private com.miravex.rmv30.ui.tickets.deutschebahn.DBBookingActivity injectDBBookingActivity2(
        com.miravex.rmv30.ui.tickets.deutschebahn.DBBookingActivity instance) {
      com.miravex.rmv30.ui.tickets.deutschebahn.DBBookingActivity_MembersInjector.injectLoadingStateService(instance, singletonCImpl.loadingStateService());
      com.miravex.rmv30.ui.tickets.deutschebahn.DBBookingActivity_MembersInjector.injectDeutscheBahnRepository(instance, singletonCImpl.deutscheBahnRepository());
      return instance;
    }
  }

  private static final class ActivityRetainedCImpl extends RMVApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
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
   * RMVMessagingService has no injected fields in this version; its *_MembersInjector belongs to
   * another one.
   */
  private static final class ServiceCImpl extends RMVApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectRMVMessagingService(RMVMessagingService rMVMessagingService) {
    }
  }

  private static final class SingletonCImpl extends RMVApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    Provider<Moshi> moshiProvider;

    Provider<OkHttpClient> okHttpClientProvider;

    Provider<Retrofit> retrofitProvider;

    Provider<PreferencesStorage> preferencesStorageProvider;

    Provider<OpenIdHelperService> openIdHelperServiceProvider;

    Provider<AuthorizationService> authorizationServiceProvider;

    Provider<AntiFraudService> antiFraudServiceProvider;

    Provider<CoreService> coreServiceProvider;

    Provider<CouponServiceV3> couponServiceV3Provider;

    Provider<TicketService> ticketServiceProvider;

    Provider<PrepaidAccountsService> prepaidAccountsServiceProvider;

    Provider<GuideService> guideServiceProvider;

    Provider<SubscriptionService> subscriptionServiceProvider;

    Provider<CiboServiceApi> ciboServiceApiProvider;

    Provider<ConnectivityManager> connectivityManagerProvider;

    Provider<ConnectivityMonitor> connectivityMonitorProvider;

    Provider<AssetService> assetServiceProvider;

    Provider<DBGatewayService.API> dbGatewayServiceApiProvider;

    Provider<DeutscheBahnTicketService> deutscheBahnTicketServiceProvider;

    Provider<NetworkPlansService> networkPlansServiceProvider;

    Provider<TicketStorageDatabase> ticketStorageDatabaseProvider;

    Provider<DBTicketStorageDatabase> dbTicketStorageDatabaseProvider;

    Provider<SubscriptionStorageDatabase> subscriptionStorageDatabaseProvider;

    Provider<IMoticsConfig> moticsConfigProvider;

    Provider<IMotics> moticsProvider;

    Provider<ICrashlyticsHelper> crashlyticsHelperProvider;

    Provider<LoadingStateService> loadingStateServiceProvider;

    Provider<MutableLiveData<ConnectionInfo>> userConnectionInfoProvider;

    Provider<MutableLiveData<SearchProductsQuery>> searchProductsQueryProvider;

    Provider<FileProviderService> fileProviderServiceProvider;

    Provider<LocalNotificationService> localNotificationServiceProvider;

    Provider<CiboSdkService> ciboSdkServiceProvider;

    Provider<CiboOnboardingService> ciboOnboardingServiceProvider;

    Provider<CiboRepository> ciboRepositoryProvider;

    Provider<AssetRepository> assetRepositoryProvider;

    Provider<AgbVersionsRepository> agbVersionsRepositoryProvider;

    Provider<UserRepository> userRepositoryProvider;

    Provider<TrackingService> trackingServiceProvider;

    Provider<MoreRepository> moreRepositoryProvider;

    Provider<NetworkPlansRepository> networkPlansRepositoryProvider;

    Provider<SubscriptionRepository> subscriptionRepositoryProvider;

    Provider<ProductsRepository> productsRepositoryProvider;

    Provider<TicketsRepository> ticketsRepositoryProvider;

    Provider<DeutscheBahnRepository> deutscheBahnRepositoryProvider;

    Provider<SparPassRepository> sparPassRepositoryProvider;

    Provider<DTicketRepository> dTicketRepositoryProvider;

    Provider<TicketHoldersRepository> ticketHoldersRepositoryProvider;

    Provider<AccountPaymentService> accountPaymentServiceProvider;

    Provider<PayPalPaymentService> payPalPaymentServiceProvider;

    Provider<PrepaidPaymentService> prepaidPaymentServiceProvider;

    Provider<LazySubscriptionPaymentAuthorizationService> lazySubscriptionPaymentAuthorizationServiceProvider;

    Provider<PrepaidAccountsRepository> prepaidAccountsRepositoryProvider;

    Provider<ETicketRepository> eTicketRepositoryProvider;

    Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider;

    Provider<UserLoginFlowHelper> userLoginFlowHelperProvider;

    Provider<LifecycleTracker> lifecycleTrackerProvider;

    Provider<TicketReminderScheduler> ticketReminderSchedulerProvider;

    Provider<WorkerAssistedFactory<LocalNotificationWorker>> localNotificationWorkerFactoryProvider;

    Context context() {
      return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    AppConfig appConfig() {
      return MiscModule.INSTANCE.provideAppConfig();
    }

    CoroutineDispatcher ioDispatcher() {
      return CoroutinesDispatchersModule.INSTANCE.providesIoDispatcher();
    }

    CoroutineDispatcher defaultDispatcher() {
      return CoroutinesDispatchersModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher();
    }

    CoroutineDispatcher mainDispatcher() {
      return CoroutinesDispatchersModule.INSTANCE.providesMainDispatcher();
    }

    Moshi moshi() {
      return moshiProvider.get();
    }

    OkHttpClient okHttpClient() {
      return okHttpClientProvider.get();
    }

    Retrofit retrofit() {
      return retrofitProvider.get();
    }

    PreferencesStorage preferencesStorage() {
      return preferencesStorageProvider.get();
    }

    OpenIdHelperService openIdHelperService() {
      return openIdHelperServiceProvider.get();
    }

    AuthorizationService authorizationService() {
      return authorizationServiceProvider.get();
    }

    AccessTokenService accessTokenService() {
      return NetworkModule.INSTANCE.provideAccessTokenService(authorizationService());
    }

    AntiFraudService antiFraudService() {
      return antiFraudServiceProvider.get();
    }

    CoreService coreService() {
      return coreServiceProvider.get();
    }

    CouponServiceV3 couponServiceV3() {
      return couponServiceV3Provider.get();
    }

    TicketService ticketService() {
      return ticketServiceProvider.get();
    }

    PrepaidAccountsService prepaidAccountsService() {
      return prepaidAccountsServiceProvider.get();
    }

    GuideService guideService() {
      return guideServiceProvider.get();
    }

    SubscriptionService subscriptionService() {
      return subscriptionServiceProvider.get();
    }

    CiboServiceApi ciboServiceApi() {
      return ciboServiceApiProvider.get();
    }

    ConnectivityManager connectivityManager() {
      return connectivityManagerProvider.get();
    }

    ConnectivityMonitor connectivityMonitor() {
      return connectivityMonitorProvider.get();
    }

    AssetService assetService() {
      return assetServiceProvider.get();
    }

    DBGatewayService.API dbGatewayServiceApi() {
      return dbGatewayServiceApiProvider.get();
    }

    DeutscheBahnTicketService deutscheBahnTicketService() {
      return deutscheBahnTicketServiceProvider.get();
    }

    NetworkPlansService networkPlansService() {
      return networkPlansServiceProvider.get();
    }

    TicketStorageDatabase ticketStorageDatabase() {
      return ticketStorageDatabaseProvider.get();
    }

    DBTicketStorageDatabase dbTicketStorageDatabase() {
      return dbTicketStorageDatabaseProvider.get();
    }

    SubscriptionStorageDatabase subscriptionStorageDatabase() {
      return subscriptionStorageDatabaseProvider.get();
    }

    IMoticsConfig moticsConfig() {
      return moticsConfigProvider.get();
    }

    IMotics motics() {
      return moticsProvider.get();
    }

    ICrashlyticsHelper crashlyticsHelper() {
      return crashlyticsHelperProvider.get();
    }

    LoadingStateService loadingStateService() {
      return loadingStateServiceProvider.get();
    }

    MutableLiveData<ConnectionInfo> userConnectionInfo() {
      return userConnectionInfoProvider.get();
    }

    MutableLiveData<SearchProductsQuery> searchProductsQuery() {
      return searchProductsQueryProvider.get();
    }

    String deviceInfoString() {
      return MiscModule.INSTANCE.provideDeviceInfoString();
    }

    WorkManager workManager() {
      return MiscModule.INSTANCE.provideWorkManager(context());
    }

    NotificationManagerCompat notificationManager() {
      return MiscModule.INSTANCE.provideNotificationManager(context());
    }

    StringProvider stringProvider() {
      return MiscModule.INSTANCE.provideStringProvider(context());
    }

    TimeProvider timeProvider() {
      return MiscModule.INSTANCE.provideTimeProvider();
    }

    SensorManager sensorManager() {
      return SystemServiceModule.INSTANCE.provideSensorManager(context());
    }

    AnnotatedStringService annotatedStringService() {
      return new AnnotatedStringService(context());
    }

    FileProviderService fileProviderService() {
      return fileProviderServiceProvider.get();
    }

    LocalNotificationService localNotificationService() {
      return localNotificationServiceProvider.get();
    }

    CiboSdkService ciboSdkService() {
      return ciboSdkServiceProvider.get();
    }

    CiboOnboardingService ciboOnboardingService() {
      return ciboOnboardingServiceProvider.get();
    }

    JourneyStateFlow journeyStateFlow() {
      return new JourneyStateFlow(preferencesStorage());
    }

    CiboRepository ciboRepository() {
      return ciboRepositoryProvider.get();
    }

    AssetRepository assetRepository() {
      return assetRepositoryProvider.get();
    }

    AgbVersionsRepository agbVersionsRepository() {
      return agbVersionsRepositoryProvider.get();
    }

    UserRepository userRepository() {
      return userRepositoryProvider.get();
    }

    IsUserLoggedInUsecase isUserLoggedInUsecase() {
      return new IsUserLoggedInUsecase(userRepository());
    }

    TrackingService trackingService() {
      return trackingServiceProvider.get();
    }

    MoreRepository moreRepository() {
      return moreRepositoryProvider.get();
    }

    NetworkPlansRepository networkPlansRepository() {
      return networkPlansRepositoryProvider.get();
    }

    SubscriptionStorage subscriptionStorage() {
      return new SubscriptionStorage(subscriptionStorageDatabase());
    }

    SubscriptionRepository subscriptionRepository() {
      return subscriptionRepositoryProvider.get();
    }

    TicketStorage ticketStorage() {
      return new TicketStorage(ticketStorageDatabase(), moshi(), ioDispatcher());
    }

    ProductsRepository productsRepository() {
      return productsRepositoryProvider.get();
    }

    TicketsRepository ticketsRepository() {
      return ticketsRepositoryProvider.get();
    }

    DBGatewayService dbGatewayService() {
      return new DBGatewayService(dbGatewayServiceApi(), moshi());
    }

    DBTicketStorage dbTicketStorage() {
      return new DBTicketStorage(dbTicketStorageDatabase());
    }

    DeutscheBahnRepository deutscheBahnRepository() {
      return deutscheBahnRepositoryProvider.get();
    }

    SparPassRepository sparPassRepository() {
      return sparPassRepositoryProvider.get();
    }

    DTicketRepository dTicketRepository() {
      return dTicketRepositoryProvider.get();
    }

    TicketHoldersRepository ticketHoldersRepository() {
      return ticketHoldersRepositoryProvider.get();
    }

    AccountPaymentService accountPaymentService() {
      return accountPaymentServiceProvider.get();
    }

    PayPalPaymentService payPalPaymentService() {
      return payPalPaymentServiceProvider.get();
    }

    PrepaidPaymentService prepaidPaymentService() {
      return prepaidPaymentServiceProvider.get();
    }

    LazyPaymentService lazyPaymentService() {
      return new LazyPaymentService(DoubleCheck.lazy(accountPaymentServiceProvider), DoubleCheck.lazy(payPalPaymentServiceProvider), DoubleCheck.lazy(prepaidPaymentServiceProvider));
    }

    LazySubscriptionPaymentAuthorizationService lazySubscriptionPaymentAuthorizationService() {
      return lazySubscriptionPaymentAuthorizationServiceProvider.get();
    }

    PrepaidAccountsRepository prepaidAccountsRepository() {
      return prepaidAccountsRepositoryProvider.get();
    }

    TicketRefundRepository ticketRefundRepository() {
      return new TicketRefundRepository(context(), assetRepository(), moshi());
    }

    ETicketRepository eTicketRepository() {
      return eTicketRepositoryProvider.get();
    }

    TicketControlDataMapper ticketControlDataMapper() {
      return new TicketControlDataMapper(context(), motics(), preferencesStorage());
    }

    GetTicketControlDataUseCase getTicketControlDataUseCase() {
      return new GetTicketControlDataUseCase(ticketsRepository(), ciboRepository(), ticketControlDataMapper());
    }

    SaveStatePurchaseArgsUseCase saveStatePurchaseArgsUseCase() {
      return saveStatePurchaseArgsUseCaseProvider.get();
    }

    UserLoginFlowHelper userLoginFlowHelper() {
      return userLoginFlowHelperProvider.get();
    }

    SetupSdkUseCase setupSdkUseCase() {
      return new SetupSdkUseCase(ciboRepository(), preferencesStorage(), ciboSdkService());
    }

    GetJourneyStateFlowUseCase getJourneyStateFlowUseCase() {
      return new GetJourneyStateFlowUseCase(ciboRepository());
    }

    IsSparpassHolderUseCase isSparpassHolderUseCase() {
      return new IsSparpassHolderUseCase(sparPassRepository(), crashlyticsHelper(), ioDispatcher());
    }

    GetSelectedStationFlowUseCase getSelectedStationFlowUseCase() {
      return new GetSelectedStationFlowUseCase(ciboRepository());
    }

    GetSelectedStationUseCase getSelectedStationUseCase() {
      return new GetSelectedStationUseCase(ciboRepository());
    }

    SetSelectedStationUseCase setSelectedStationUseCase() {
      return new SetSelectedStationUseCase(ciboRepository());
    }

    GetJourneyResultStateFlowUseCase getJourneyResultStateFlowUseCase() {
      return new GetJourneyResultStateFlowUseCase(ciboRepository());
    }

    LifecycleTracker lifecycleTracker() {
      return lifecycleTrackerProvider.get();
    }

    TicketReminderScheduler ticketReminderScheduler() {
      return ticketReminderSchedulerProvider.get();
    }

    AuthPackageAuthorizationInterceptor authPackageAuthorizationInterceptor() {
      return new AuthPackageAuthorizationInterceptor(accessTokenService());
    }

    WorkerAssistedFactory<LocalNotificationWorker> localNotificationWorkerFactory() {
      return localNotificationWorkerFactoryProvider.get();
    }

    /**
     * The assets MainActivity prefetches at launch: the More page's, the network plans' and the
     * terms' versions.
     */
    Set<AssetPrefetching> setOfAssetPrefetching() {
      return SetBuilder.<AssetPrefetching>newSetBuilder(1).addAll(NetworkModule.INSTANCE.provideAssetPrefetching(moreRepository(), networkPlansRepository(), agbVersionsRepository())).build();
    }

    /**
     * Each LocalNotificationScheduling that MainActivity runs at launch: the D-Ticket reminders.
     */
    Set<LocalNotificationScheduling> setOfLocalNotificationScheduling() {
      return Collections.<LocalNotificationScheduling>singleton(ticketReminderScheduler());
    }

    /**
     * WorkManager's worker factory: one assisted factory per worker class.
     */
    HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(Collections.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>singletonMap("com.miravex.rmv30.data.services.notification.LocalNotificationWorker", (Provider) localNotificationWorkerFactoryProvider));
    }

    SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.moshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 0));
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 1));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 2));
      this.preferencesStorageProvider = DoubleCheck.provider(new SwitchingProvider<PreferencesStorage>(singletonCImpl, 3));
      this.openIdHelperServiceProvider = DoubleCheck.provider(new SwitchingProvider<OpenIdHelperService>(singletonCImpl, 4));
      this.authorizationServiceProvider = DoubleCheck.provider(new SwitchingProvider<AuthorizationService>(singletonCImpl, 5));
      this.antiFraudServiceProvider = DoubleCheck.provider(new SwitchingProvider<AntiFraudService>(singletonCImpl, 6));
      this.coreServiceProvider = DoubleCheck.provider(new SwitchingProvider<CoreService>(singletonCImpl, 7));
      this.couponServiceV3Provider = DoubleCheck.provider(new SwitchingProvider<CouponServiceV3>(singletonCImpl, 8));
      this.ticketServiceProvider = DoubleCheck.provider(new SwitchingProvider<TicketService>(singletonCImpl, 9));
      this.prepaidAccountsServiceProvider = DoubleCheck.provider(new SwitchingProvider<PrepaidAccountsService>(singletonCImpl, 10));
      this.guideServiceProvider = DoubleCheck.provider(new SwitchingProvider<GuideService>(singletonCImpl, 11));
      this.subscriptionServiceProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionService>(singletonCImpl, 12));
      this.ciboServiceApiProvider = DoubleCheck.provider(new SwitchingProvider<CiboServiceApi>(singletonCImpl, 13));
      this.connectivityManagerProvider = DoubleCheck.provider(new SwitchingProvider<ConnectivityManager>(singletonCImpl, 14));
      this.connectivityMonitorProvider = DoubleCheck.provider(new SwitchingProvider<ConnectivityMonitor>(singletonCImpl, 15));
      this.assetServiceProvider = DoubleCheck.provider(new SwitchingProvider<AssetService>(singletonCImpl, 16));
      this.dbGatewayServiceApiProvider = DoubleCheck.provider(new SwitchingProvider<DBGatewayService.API>(singletonCImpl, 17));
      this.deutscheBahnTicketServiceProvider = DoubleCheck.provider(new SwitchingProvider<DeutscheBahnTicketService>(singletonCImpl, 18));
      this.networkPlansServiceProvider = DoubleCheck.provider(new SwitchingProvider<NetworkPlansService>(singletonCImpl, 19));
      this.ticketStorageDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<TicketStorageDatabase>(singletonCImpl, 20));
      this.dbTicketStorageDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<DBTicketStorageDatabase>(singletonCImpl, 21));
      this.subscriptionStorageDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionStorageDatabase>(singletonCImpl, 22));
      this.moticsConfigProvider = DoubleCheck.provider(new SwitchingProvider<IMoticsConfig>(singletonCImpl, 23));
      this.moticsProvider = DoubleCheck.provider(new SwitchingProvider<IMotics>(singletonCImpl, 24));
      this.crashlyticsHelperProvider = DoubleCheck.provider(new SwitchingProvider<ICrashlyticsHelper>(singletonCImpl, 25));
      this.loadingStateServiceProvider = DoubleCheck.provider(new SwitchingProvider<LoadingStateService>(singletonCImpl, 26));
      this.userConnectionInfoProvider = DoubleCheck.provider(new SwitchingProvider<MutableLiveData<ConnectionInfo>>(singletonCImpl, 27));
      this.searchProductsQueryProvider = DoubleCheck.provider(new SwitchingProvider<MutableLiveData<SearchProductsQuery>>(singletonCImpl, 28));
      this.fileProviderServiceProvider = DoubleCheck.provider(new SwitchingProvider<FileProviderService>(singletonCImpl, 29));
      this.localNotificationServiceProvider = DoubleCheck.provider(new SwitchingProvider<LocalNotificationService>(singletonCImpl, 30));
      this.ciboSdkServiceProvider = DoubleCheck.provider(new SwitchingProvider<CiboSdkService>(singletonCImpl, 31));
      this.ciboOnboardingServiceProvider = DoubleCheck.provider(new SwitchingProvider<CiboOnboardingService>(singletonCImpl, 32));
      this.ciboRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CiboRepository>(singletonCImpl, 33));
      this.assetRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AssetRepository>(singletonCImpl, 34));
      this.agbVersionsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AgbVersionsRepository>(singletonCImpl, 35));
      this.userRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserRepository>(singletonCImpl, 36));
      this.trackingServiceProvider = DoubleCheck.provider(new SwitchingProvider<TrackingService>(singletonCImpl, 37));
      this.moreRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MoreRepository>(singletonCImpl, 38));
      this.networkPlansRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NetworkPlansRepository>(singletonCImpl, 39));
      this.subscriptionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionRepository>(singletonCImpl, 40));
      this.productsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProductsRepository>(singletonCImpl, 41));
      this.ticketsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TicketsRepository>(singletonCImpl, 42));
      this.deutscheBahnRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DeutscheBahnRepository>(singletonCImpl, 43));
      this.sparPassRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SparPassRepository>(singletonCImpl, 44));
      this.dTicketRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DTicketRepository>(singletonCImpl, 45));
      this.ticketHoldersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TicketHoldersRepository>(singletonCImpl, 46));
      this.accountPaymentServiceProvider = DoubleCheck.provider(new SwitchingProvider<AccountPaymentService>(singletonCImpl, 47));
      this.payPalPaymentServiceProvider = new SwitchingProvider<PayPalPaymentService>(singletonCImpl, 48);
      this.prepaidPaymentServiceProvider = new SwitchingProvider<PrepaidPaymentService>(singletonCImpl, 49);
      this.lazySubscriptionPaymentAuthorizationServiceProvider = DoubleCheck.provider(new SwitchingProvider<LazySubscriptionPaymentAuthorizationService>(singletonCImpl, 50));
      this.prepaidAccountsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PrepaidAccountsRepository>(singletonCImpl, 51));
      this.eTicketRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ETicketRepository>(singletonCImpl, 52));
      this.saveStatePurchaseArgsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SaveStatePurchaseArgsUseCase>(singletonCImpl, 53));
      this.userLoginFlowHelperProvider = DoubleCheck.provider(new SwitchingProvider<UserLoginFlowHelper>(singletonCImpl, 54));
      this.lifecycleTrackerProvider = DoubleCheck.provider(new SwitchingProvider<LifecycleTracker>(singletonCImpl, 55));
      this.ticketReminderSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<TicketReminderScheduler>(singletonCImpl, 56));
      this.localNotificationWorkerFactoryProvider = DoubleCheck.provider(new SwitchingProvider<WorkerAssistedFactory<LocalNotificationWorker>>(singletonCImpl, 57));
    }

    @Override
    public void injectRMVApplication(RMVApplication rMVApplication) {
      rMVApplication.hiltWorkerFactory = hiltWorkerFactory();
      rMVApplication.lifecycleTracker = lifecycleTracker();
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

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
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
          case 0: // Moshi
          return (T) NetworkModule.INSTANCE.provideMoshi();

          case 1: // OkHttpClient
          return (T) NetworkModule.INSTANCE.provideOkHttpClient(c.context(), c.appConfig());

          case 2: // Retrofit
          return (T) NetworkModule.INSTANCE.provideRetrofit(c.okHttpClient(), c.moshi(), c.appConfig());

          case 3: // PreferencesStorage
          return (T) new PreferencesStorage(c.context(), c.moshi());

          case 4: // OpenIdHelperService
          return (T) NetworkModule.INSTANCE.provideOpenIdHelperService(c.retrofit());

          case 5: // AuthorizationService
          return (T) NetworkModule.INSTANCE.provideAuthorizationService(c.appConfig(), c.context(), c.preferencesStorage(), c.openIdHelperService());

          case 6: // AntiFraudService
          return (T) new AntiFraudService(c.context());

          case 7: // CoreService
          return (T) NetworkModule.INSTANCE.provideCoreService(c.retrofit(), c.okHttpClient(), c.antiFraudService(), c.appConfig(), c.authorizationService());

          case 8: // CouponServiceV3
          return (T) NetworkModule.INSTANCE.provideCouponApi(c.retrofit(), c.okHttpClient(), c.appConfig(), c.authorizationService());

          case 9: // TicketService
          return (T) NetworkModule.INSTANCE.provideTicketService(c.retrofit(), c.okHttpClient(), c.appConfig(), c.authorizationService());

          case 10: // PrepaidAccountsService
          return (T) NetworkModule.INSTANCE.providePrepaidAccountsService(c.retrofit(), c.okHttpClient(), c.appConfig(), c.authorizationService());

          case 11: // GuideService
          return (T) NetworkModule.INSTANCE.provideGuideService(c.retrofit(), c.okHttpClient(), c.appConfig());

          case 12: // SubscriptionService
          return (T) NetworkModule.INSTANCE.provideSubscriptionService(c.retrofit(), c.okHttpClient(), c.appConfig(), c.authorizationService());

          case 13: // CiboServiceApi
          return (T) NetworkModule.INSTANCE.provideCiboService(c.retrofit(), c.okHttpClient(), c.appConfig(), c.authorizationService());

          case 14: // ConnectivityManager
          return (T) NetworkModule.INSTANCE.provideConnectivityManager(c.context());

          case 15: // ConnectivityMonitor
          return (T) NetworkModule.INSTANCE.provideConnectivityMonitor(c.connectivityManager(), c.ioDispatcher(), c.context());

          case 16: // AssetService
          return (T) NetworkModule.INSTANCE.provideAssetService(c.retrofit());

          case 17: // DBGatewayService.API
          return (T) NetworkModule.INSTANCE.provideDBGatewayServiceAPI(c.retrofit());

          case 18: // DeutscheBahnTicketService
          return (T) NetworkModule.INSTANCE.provideDeutscheBahnTicketService(c.retrofit());

          case 19: // NetworkPlansService
          return (T) NetworkModule.INSTANCE.provideNetworkPlansService(c.retrofit());

          case 20: // TicketStorageDatabase
          return (T) RoomModule.INSTANCE.provideTicketStorageDatabase(c.context());

          case 21: // DBTicketStorageDatabase
          return (T) RoomModule.INSTANCE.provideDBTicketStorageDatabase(c.context());

          case 22: // SubscriptionStorageDatabase
          return (T) RoomModule.INSTANCE.provideSubscriptionStorageDatabase(c.context(), c.moshi());

          case 23: // IMoticsConfig
          return (T) MoticsConfigModule_ProvideMoticsConfigFactory.provideMoticsConfig();

          case 24: // IMotics
          return (T) MoticsModule_ProvideIMoticsFactory.provideIMotics(c.context(), c.moticsConfig());

          case 25: // ICrashlyticsHelper
          return (T) FirebaseModule_ProvideCrashlyticsHelperFactory.provideCrashlyticsHelper();

          case 26: // LoadingStateService
          return (T) MiscModule2.INSTANCE.provideLoadingStateService();

          case 27: // MutableLiveData<ConnectionInfo>
          return (T) MiscModule.INSTANCE.provideUserConnectionInfo();

          case 28: // MutableLiveData<SearchProductsQuery>
          return (T) MiscModule.INSTANCE.provideSearchProductsQuery(c.userConnectionInfo());

          case 29: // FileProviderService
          return (T) new FileProviderService(c.context());

          case 30: // LocalNotificationService
          return (T) new LocalNotificationService(c.context(), c.notificationManager(), c.workManager());

          case 31: // CiboSdkService
          return (T) CiboModule.INSTANCE.provideCiboSdkService(c.context(), c.ioDispatcher(), c.appConfig(), CiboModule.INSTANCE.provideNoReadyReasonMapper(), CiboModule.INSTANCE.provideTrackingIdleReasonMapper(), CiboModule.INSTANCE.provideJourneyCheckoutReasonToCiboJourneyResultCheckoutReasonMapper(), CiboModule.INSTANCE.provideTrackingWarningToCiboJourneyWarningMapper(), new CiboConnectAuthErrorTypeMapper(), new CiboTokenTypeMapper(), c.preferencesStorage());

          case 32: // CiboOnboardingService
          return (T) new CiboOnboardingService(c.context(), c.preferencesStorage(), Build.VERSION.SDK_INT);

          case 33: // CiboRepository
          return (T) new CiboRepository(c.context(), c.ciboServiceApi(), c.ciboOnboardingService(), c.ciboSdkService(), c.antiFraudService(), c.preferencesStorage(), c.localNotificationService(), c.journeyStateFlow(), c.mainDispatcher(), c.ioDispatcher(), c.connectivityManager());

          case 34: // AssetRepository
          return (T) new AssetRepository(c.context(), c.assetService(), c.moshi(), c.appConfig());

          case 35: // AgbVersionsRepository
          return (T) new AgbVersionsRepository(c.assetRepository(), c.preferencesStorage(), c.moshi());

          case 36: // UserRepository
          return (T) new UserRepository(c.appConfig(), c.preferencesStorage(), c.coreService(), c.authorizationService(), c.antiFraudService(), c.agbVersionsRepository(), c.ciboRepository());

          case 37: // TrackingService
          return (T) TrackingModule.INSTANCE.trackingService(c.appConfig(), c.isUserLoggedInUsecase());

          case 38: // MoreRepository
          return (T) new MoreRepository(c.context(), c.userRepository(), c.assetRepository(), c.preferencesStorage(), c.moshi(), c.deviceInfoString(), c.ciboSdkService(), c.motics());

          case 39: // NetworkPlansRepository
          return (T) new NetworkPlansRepository(c.context(), c.assetRepository(), c.moshi(), c.networkPlansService(), c.ioDispatcher());

          case 40: // SubscriptionRepository
          return (T) new SubscriptionRepository(c.subscriptionService(), c.userRepository(), c.antiFraudService(), c.subscriptionStorage());

          case 41: // ProductsRepository
          return (T) new ProductsRepository(c.context(), c.guideService(), c.preferencesStorage(), c.appConfig());

          case 42: // TicketsRepository
          return (T) new TicketsRepository(c.context(), c.coreService(), c.couponServiceV3(), c.ticketService(), c.preferencesStorage(), c.appConfig(), c.antiFraudService(), c.fileProviderService(), c.ticketStorage(), c.userRepository(), c.productsRepository(), c.ioDispatcher());

          case 43: // DeutscheBahnRepository
          return (T) new DeutscheBahnRepository(c.context(), c.dbGatewayService(), c.preferencesStorage(), c.userRepository(), c.deutscheBahnTicketService(), c.dbTicketStorage(), c.fileProviderService(), c.ioDispatcher());

          case 44: // SparPassRepository
          return (T) new SparPassRepository(c.context(), c.subscriptionRepository(), c.coreService(), c.fileProviderService(), c.ioDispatcher(), c.stringProvider());

          case 45: // DTicketRepository
          return (T) new DTicketRepository(c.subscriptionRepository(), c.stringProvider());

          case 46: // TicketHoldersRepository
          return (T) new TicketHoldersRepository(c.preferencesStorage(), c.userRepository());

          case 47: // AccountPaymentService
          return (T) new AccountPaymentService();

          case 48: // PayPalPaymentService
          return (T) new PayPalPaymentService(c.context(), c.appConfig(), c.coreService());

          case 49: // PrepaidPaymentService
          return (T) new PrepaidPaymentService();

          case 50: // LazySubscriptionPaymentAuthorizationService
          return (T) LazySubscriptionPaymentAuthorizationService_Factory.newInstance(DoubleCheck.lazy(c.accountPaymentServiceProvider));

          case 51: // PrepaidAccountsRepository
          return (T) new PrepaidAccountsRepository(c.prepaidAccountsService(), c.appConfig(), c.userRepository());

          case 52: // ETicketRepository
          return (T) new ETicketRepository(c.preferencesStorage(), new MockableNfcAdapter(c.context()), c.appConfig());

          case 53: // SaveStatePurchaseArgsUseCase
          return (T) new SaveStatePurchaseArgsUseCase(c.context(), c.moshi(), c.ioDispatcher());

          case 54: // UserLoginFlowHelper
          return (T) new UserLoginFlowHelper(c.context(), c.userRepository(), c.annotatedStringService(), c.loadingStateService(), c.trackingService());

          case 55: // LifecycleTracker
          return (T) new LifecycleTracker();

          case 56: // TicketReminderScheduler
          return (T) new TicketReminderScheduler(c.subscriptionRepository(), c.appConfig(), c.stringProvider());

          case 57: // WorkerAssistedFactory<LocalNotificationWorker>
          return (T) new WorkerAssistedFactory<LocalNotificationWorker>() {
            @Override
            public LocalNotificationWorker create(Context context, WorkerParameters parameters) {
              return new LocalNotificationWorker(context, parameters, c.localNotificationService());
            }
          };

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
    static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_AddTicketHolderViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderViewModel";

    static String com_miravex_rmv30_ui_tickets_alltickets_AllTicketsViewModel = "com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel";

    static String com_miravex_rmv30_ui_tickets_mytickets_BarcodeImageViewModel = "com.miravex.rmv30.ui.tickets.mytickets.BarcodeImageViewModel";

    static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_BuyTicketViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketViewModel";

    static String com_miravex_rmv30_ui_cibo_checkin_CiboCheckInStationsViewModel = "com.miravex.rmv30.ui.cibo.checkin.CiboCheckInStationsViewModel";

    static String com_miravex_rmv30_ui_cibo_customercare_CiboCustomercareViewModel = "com.miravex.rmv30.ui.cibo.customercare.CiboCustomercareViewModel";

    static String com_miravex_rmv30_ui_cibo_journeydetail_CiboJourneyDetailTicketViewModel = "com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketViewModel";

    static String com_miravex_rmv30_ui_cibo_journeydetail_CiboJourneyDetailViewModel = "com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailViewModel";

    static String com_miravex_rmv30_ui_cibo_result_CiboJourneyResultViewModel = "com.miravex.rmv30.ui.cibo.result.CiboJourneyResultViewModel";

    static String com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingActivateViewModel = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateViewModel";

    static String com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingActivityPermissionViewModel = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivityPermissionViewModel";

    static String com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingBluetoothPermissionsViewModel = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingBluetoothPermissionsViewModel";

    static String com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingLocationPermissionsViewModel = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingLocationPermissionsViewModel";

    static String com_miravex_rmv30_ui_cibo_CiboViewModel = "com.miravex.rmv30.ui.cibo.CiboViewModel";

    static String com_miravex_rmv_contactform_ContactFormReportIssueViewModel = "com.miravex.rmv.contactform.ContactFormReportIssueViewModel";

    static String com_miravex_rmv_contactform_ContactFormViewModel = "com.miravex.rmv.contactform.ContactFormViewModel";

    static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_CouponingViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingViewModel";

    static String com_miravex_rmv30_ui_tickets_deutschebahn_DBBuyPreviewViewModel = "com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewViewModel";

    static String com_miravex_rmv30_ui_tickets_deutschebahn_DBProductsViewModel = "com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsViewModel";

    static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_DeleteTicketHolderViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderViewModel";

    static String com_miravex_rmv30_design_gyroscope_GyroRollViewModel = "com.miravex.rmv30.design.gyroscope.GyroRollViewModel";

    static String com_miravex_rmv30_ui_MainViewModel = "com.miravex.rmv30.ui.MainViewModel";

    static String com_miravex_rmv30_ui_more_MoreViewModel = "com.miravex.rmv30.ui.more.MoreViewModel";

    static String com_miravex_rmv30_ui_more_account_MyAccountViewModel = "com.miravex.rmv30.ui.more.account.MyAccountViewModel";

    static String com_miravex_rmv30_ui_tickets_mytickets_MyTicketDetailsViewModel = "com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsViewModel";

    static String com_miravex_rmv30_ui_tickets_mytickets_MyTicketsViewModel = "com.miravex.rmv30.ui.tickets.mytickets.MyTicketsViewModel";

    static String com_miravex_rmv30_ui_more_networkplans_networkplanmaps_NetworkPlanMapsViewModel = "com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsViewModel";

    static String com_miravex_rmv30_ui_more_networkplans_NetworkPlansViewModel = "com.miravex.rmv30.ui.more.networkplans.NetworkPlansViewModel";

    static String com_miravex_rmv30_ui_tickets_mytickets_NewTicketControlViewViewModel = "com.miravex.rmv30.ui.tickets.mytickets.NewTicketControlViewViewModel";

    static String com_miravex_rmv30_ui_onboarding_OnboardingContentLocationViewModel = "com.miravex.rmv30.ui.onboarding.OnboardingContentLocationViewModel";

    static String com_miravex_rmv30_ui_onboarding_OnboardingContentTOSViewModel = "com.miravex.rmv30.ui.onboarding.OnboardingContentTOSViewModel";

    static String com_miravex_rmv30_ui_onboarding_OnboardingContentTrackingViewModel = "com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingViewModel";

    static String com_miravex_rmv30_ui_more_account_personalinformation_PersonalInformationViewModel = "com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationViewModel";

    static String com_miravex_rmv30_ui_more_account_PrepaidAccountTopUpViewModel = "com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpViewModel";

    static String com_miravex_rmv30_ui_more_account_PrepaidAccountViewModel = "com.miravex.rmv30.ui.more.account.PrepaidAccountViewModel";

    static String com_miravex_rmv30_ui_more_privacy_PrivacySettingsViewModel = "com.miravex.rmv30.ui.more.privacy.PrivacySettingsViewModel";

    static String com_miravex_rmv30_ui_more_partners_RMVOnSitePartnerSelectionViewModel = "com.miravex.rmv30.ui.more.partners.RMVOnSitePartnerSelectionViewModel";

    static String com_miravex_rmv30_ui_tickets_alltickets_searchproduct_SearchProductResultsViewModel = "com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsViewModel";

    static String com_miravex_rmv30_ui_tickets_sparpass_SparPassBuyViewModel = "com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyViewModel";

    static String com_miravex_rmv30_ui_tickets_sparpass_SparPassDetailsViewModel = "com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsViewModel";

    static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_TicketHolderViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderViewModel";

    static String com_miravex_rmv30_ui_tickets_mytickets_TicketRefundOrCancelViewModel = "com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelViewModel";

    static String com_miravex_rmv30_ui_tickets_TicketsViewModel = "com.miravex.rmv30.ui.tickets.TicketsViewModel";

    static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_VerifyCouponCodeViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.VerifyCouponCodeViewModel";

  }
}
