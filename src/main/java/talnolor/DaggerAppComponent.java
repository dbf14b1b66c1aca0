/*
 * Builds and connects the application's object graph with Dagger and Hilt. A root component holds
 * the app-wide objects in provider fields, and nested components for the retained activity scope,
 * activities, fragments, view models, views and services reach back into it for shared instances.
 * Each component creates objects through a switching provider that maps an integer id to one
 * construction case. Most app-level providers are wrapped in DoubleCheck, so the first get builds
 * the object and later gets return it. Control starts at builder().setAppModule(...).build(),
 * whose constructor stores the context module and then fills every provider field without building
 * any object. Child components come from builders that each take the Android object their scope
 * needs, check it in build, and pass the parent components down.
 */
package talnolor;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.work.WorkerParameters;

import com.miravex.rmv30.MainActivity;
import com.miravex.rmv30.RMVApplication;
import com.miravex.rmv30.data.services.notification.LocalNotificationWorker;
import com.miravex.rmv30.data.services.payment.PayPalPaymentService;
import com.miravex.rmv30.data.storage.DBTicketStorageDatabase;
import com.miravex.rmv30.data.storage.TicketStorageDatabase;
import com.miravex.rmv30.data.storage.subscription.SubscriptionStorageDatabase;
import com.miravex.rmv30.ui.MainFragment;
import com.miravex.rmv30.ui.more.MoreFragment;
import com.miravex.rmv30.ui.more.account.MyAccountFragment;
import com.miravex.rmv30.ui.more.account.PrepaidAccountFragment;
import com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpFragment;
import com.miravex.rmv30.ui.more.account.loyaltyprogram.LoyaltyProgramFragment;
import com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationFragment;
import com.miravex.rmv30.ui.more.legalnotice.LegalNoticeFragment;
import com.miravex.rmv30.ui.more.legalnotice.TOSListFragment;
import com.miravex.rmv30.ui.more.networkplans.NetworkPlansFragment;
import com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapDetailFragment;
import com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsFragment;
import com.miravex.rmv30.ui.more.partners.RMVOnSiteFragment;
import com.miravex.rmv30.ui.more.partners.RMVOnSitePartnerSelectionDialog;
import com.miravex.rmv30.ui.more.privacy.PrivacySettingsFragment;
import com.miravex.rmv30.ui.onboarding.OnboardingContentLocationFragment;
import com.miravex.rmv30.ui.onboarding.OnboardingContentTOSFragment;
import com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingFragment;
import com.miravex.rmv30.ui.tickets.TicketsFragment;
import com.miravex.rmv30.ui.tickets.TicketsViewModel;
import com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel_Factory;
import com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel_MembersInjector;
import com.miravex.rmv30.ui.tickets.alltickets.AllTicketsFragment;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketAdditionalHoldersFragment;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingFragment;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.PrepaidPaymentDetailsFragment;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderDialog;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderDialog;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderDialog;
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.RecommendedProductsFragment;
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductFragment;
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsFragment;
import com.miravex.rmv30.ui.tickets.deutschebahn.DBBookingActivity;
import com.miravex.rmv30.ui.tickets.deutschebahn.DBBookingActivity_MembersInjector;
import com.miravex.rmv30.ui.tickets.alltickets.AllTicketsFragment_MembersInjector;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment_MembersInjector;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingFragment_MembersInjector;
import com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewFragment_MembersInjector;
import com.miravex.rmv30.ui.tickets.deutschebahn.DBDataHandoffConsentDialogFragment_MembersInjector;
import com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsFragment_MembersInjector;
import com.miravex.rmv30.ui.more.legalnotice.LegalNoticeFragment_MembersInjector;
import com.miravex.rmv30.ui.MainFragment_MembersInjector;
import com.miravex.rmv30.ui.more.MoreFragment_MembersInjector;
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsFragment_MembersInjector;
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment_MembersInjector;
import com.miravex.rmv30.ui.more.networkplans.NetworkPlansFragment_MembersInjector;
import com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationFragment_MembersInjector;
import com.miravex.rmv30.ui.more.account.PrepaidAccountFragment_MembersInjector;
import com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpFragment_MembersInjector;
import com.miravex.rmv30.ui.more.privacy.PrivacySettingsFragment_MembersInjector;
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.RecommendedProductsFragment_MembersInjector;
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductFragment_MembersInjector;
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsFragment_MembersInjector;
import com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyFragment_MembersInjector;
import com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsFragment_MembersInjector;
import com.miravex.rmv30.ui.more.legalnotice.TOSListFragment_MembersInjector;
import com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelFragment_MembersInjector;
import com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewFragment;
import com.miravex.rmv30.ui.tickets.deutschebahn.DBDataHandoffConsentDialogFragment;
import com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsFragment;
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketControlViewFragment;
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsFragment;
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsOverflowMenu;
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment;
import com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelFragment;
import com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyFragment;
import com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsFragment;

import android.app.Service;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkManager;

import com.miravex.coroutines.di.CoroutinesDispatchersModule;
import com.miravex.coroutines.di.CoroutinesDispatchersModule_ProvidesDefaultDispatcherFactory;
import com.miravex.rmv.contactform.api.ContactFormAPI;
import com.miravex.rmv.contactform.di.ContactFormModule;
import com.miravex.rmv.contactform.di.ContactFormModule_ProvideContactFormApiFactory;
import com.miravex.rmv30.RMVApplication_HiltComponents;
import com.miravex.rmv30.RMVMessagingService;
import com.miravex.rmv30.auth.AuthPackageAuthorizationInterceptor;
import com.miravex.rmv30.data.repositories.AgbVersionsRepository;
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
import com.miravex.rmv30.data.services.coupon.CouponServiceV3;
import com.miravex.rmv30.data.services.deutschebahn.DBGatewayService;
import com.miravex.rmv30.data.services.deutschebahn.DeutscheBahnTicketService;
import com.miravex.rmv30.data.services.loading.LoadingStateService;
import com.miravex.rmv30.data.services.payment.AccountPaymentService;
import com.miravex.rmv30.data.services.payment.LazyPaymentService;
import com.miravex.rmv30.data.services.payment.PrepaidPaymentService;
import com.miravex.rmv30.data.services.prepaidAccount.PrepaidAccountsService;
import com.miravex.rmv30.data.services.products.GuideService;
import com.miravex.rmv30.data.services.subscription.LazySubscriptionPaymentAuthorizationService;
import com.miravex.rmv30.data.services.subscription.LazySubscriptionPaymentAuthorizationService_Factory;
import com.miravex.rmv30.data.services.subscription.SubscriptionService;
import com.miravex.rmv30.data.services.tickets.TicketService;
import com.miravex.rmv30.data.services.tracking.TrackingService;
import com.miravex.rmv30.data.storage.DBTicketStorage;
import com.miravex.rmv30.data.storage.PreferencesStorage;
import com.miravex.rmv30.data.storage.TicketStorage;
import com.miravex.rmv30.data.storage.subscription.SubscriptionStorage;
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
import com.miravex.rmv30.firebase.di.FirebaseModule_ProvideCrashlyticsHelperFactory;
import com.miravex.rmv30.ticketing.motics.config.di.MoticsConfigModule_ProvideMoticsConfigFactory;
import com.miravex.rmv30.ticketing.motics.di.MoticsModule_ProvideIMoticsFactory;
import com.miravex.rmv30.ui.text.AnnotatedStringService;
import com.miravex.rmv30.util.StringProvider;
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
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class DaggerAppComponent {
    /**
     * Returns a new, empty Builder on every call. No component exists until build runs on it, and
     * separate builders can be configured without affecting each other.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * setAppModule must be called before build. Otherwise appModule is still null when build hands
     * it to checkBuilderRequirement and then to AppComponentImpl.
     */
    public static final class Builder {
        /**
         * Public and mutable. A second setAppModule call replaces the value, and build passes on
         * whatever module is held at the moment it runs.
         */
        public ApplicationContextModule appModule;

        /**
         * Preconditions.checkNotNull throws at once on a null argument, so a null module fails
         * here rather than later inside build. Returning this lets the call chain straight into
         * build.
         */
        public Builder setAppModule(ApplicationContextModule uiVar) {
            appModule = (ApplicationContextModule) Preconditions.checkNotNull(uiVar);
            return this;
        }

        /**
         * Every call constructs a fresh AppComponentImpl with its own provider fields. Calling
         * build twice therefore yields two independent graphs, each with its own
         * PreferencesStorage, HTTP client, UserRepository and every other double-checked instance.
         */
        public RMVApplication_HiltComponents.SingletonC build() {
            // Throws IllegalStateException naming ApplicationContextModule when the field is still
            // null, which is the state of any builder on which setAppModule was never called.
            Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
            return new AppComponentImpl(appModule);
        }

        public Builder() {}
    }

    /**
     * Application-scope component. Every provider field is assigned once in initialize, and
     * nothing is constructed until a get call reaches it. Child components keep a reference to
     * this object and read its fields directly rather than copying them. An app-scoped instance
     * fetched by an activity, a fragment or a view model is therefore the same object every other
     * caller receives.
     */
    public static final class AppComponentImpl extends RMVApplication_HiltComponents.SingletonC {
        /**
         * Id 24, double-checked. The same loading state service goes to the booking activity,
         * MainActivity, the id 37 login flow helper and most fragment injectors, so all of them
         * work on one shared instance.
         */
        public Provider loadingStateServiceProvider;
        /**
         * Id 27: the gateway API interface created from the shared Retrofit instance. Id 26 is its
         * only reader.
         */
        public Provider offerApiProvider;
        /**
         * Id 26: the gateway service that combines the id 27 API with the serializer. Id 25 is its
         * only reader.
         */
        public Provider offerRepositoryProvider;
        /**
         * Id 28: a ticket service API created from Retrofit alone. Id 25 is its only reader.
         */
        public Provider dbTicketApiProvider;
        /**
         * Id 30: a Room database built from the application context alone. Id 29 is its only
         * reader.
         */
        public Provider dBTicketStorageDatabaseProvider;
        /**
         * Holds the id 29 DBTicketStorage, not the tickets repository, which lives in
         * ticketPurchaseServiceProvider. Id 25 is its only reader.
         */
        public Provider ticketRepositoryProvider;
        /**
         * Id 31: FileProviderService built from the context. Ids 25, 36 and 41 share the one
         * instance.
         */
        public Provider fileUriHelperProvider;
        /**
         * Holds the id 25 repository. The booking activity injector, the fragment-level
         * FragmentSwitchingProvider and view-model cases 5, 6, 13 and 29 all read this one
         * instance.
         */
        public Provider dbTicketLoaderProvider;
        /**
         * Id 32: the MutableLiveData from provideUserConnectionInfo. MainFragment receives it
         * directly, and id 35 derives the search query from it.
         */
        public Provider mainStateProvider;
        /**
         * Holds the id 33 AnnotatedStringService, a context-only object handed to many view models
         * and fragment injectors.
         */
        public Provider textSpanFormatterProvider;
        /**
         * Id 34: the purchase-args use case. View-model cases 2 and 25 and four fragment injectors
         * share it.
         */
        public Provider saveStatePurchaseArgsUseCaseProvider;
        /**
         * Id 35: the search products query, a MutableLiveData shared by the two search fragments
         * and view-model case 24.
         */
        public Provider searchStateProvider;
        /**
         * Holds the id 36 SparPassRepository. Reached by isSparpassHolderUseCase, several view
         * models and injectSearchResults.
         */
        public Provider sparpassSubscriptionManagerProvider;
        /**
         * Holds the id 37 UserLoginFlowHelper, shared by many view models and by injectDbProducts.
         */
        public Provider loginFlowControllerProvider;
        public Provider ticketHolderRepositoryProvider;
        /**
         * Id 40: GuideService, built from Retrofit, the HTTP client and the app config. Id 39 is
         * its only reader.
         */
        public Provider productServiceProvider;
        /**
         * Id 39: ProductsRepository. Read by id 41 and by many ticket view models.
         */
        public Provider productInfoRepositoryProvider;
        /**
         * Holds the id 42 CouponServiceV3 API. Id 41 is its only reader.
         */
        public Provider purchaseApiProvider;
        /**
         * Holds the id 43 TicketService API. Id 41 is its only reader.
         */
        public Provider ticketOrderApiProvider;
        /**
         * Id 45: the Room ticket storage database. Id 44 is its only reader.
         */
        public Provider ticketStorageDatabaseProvider;
        /**
         * Id 44: TicketStorage. Id 41 is its only reader.
         */
        public Provider ticketStorageProvider;
        /**
         * Holds the id 41 TicketsRepository. Ids 52 and 65 and a large share of the view models
         * read this one instance.
         */
        public Provider ticketPurchaseServiceProvider;
        /**
         * Holds the id 46 AccountPaymentService. It is read only through DoubleCheck.lazy: by id
         * 50 and by the first lazy of every paymentServiceRegistry call.
         */
        public Provider paymentServiceProvider;
        /**
         * Id 47: a payment service built from the context, the app config and CoreService. Only
         * paymentServiceRegistry reads it, and also lazily.
         */
        public Provider payPalPaymentServiceProvider;
        /**
         * Id 49: the PrepaidAccountsService API. Id 48 is its only reader.
         */
        public Provider prepaidAccountApiProvider;
        /**
         * Holds the id 48 PrepaidAccountsRepository. Read by view-model cases 2, 20 and 21.
         */
        public Provider prepaidAccountManagerProvider;
        /**
         * Holds the id 50 LazySubscriptionPaymentAuthorizationService rather than an account
         * payment service. Read by view-model cases 2 and 25.
         */
        public Provider accountPaymentProviderProvider;
        /**
         * Id 51: ETicketRepository. Read by view-model cases 9 and 13.
         */
        public Provider eTicketRepositoryProvider;
        /**
         * Id 1: the LocalNotificationService. Read by the id 0 worker factory, id 62, MainActivity
         * and three fragment injectors.
         */
        public Provider localNotificationServiceProvider;
        /**
         * Id 52: TicketLayoutService. View-model case 45 is its only reader.
         */
        public Provider ticketLayoutServiceProvider;
        /**
         * Id 0: the assisted factory for LocalNotificationWorker. It is placed, as a provider,
         * into workerFactoryMap.
         */
        public Provider localNotificationWorkerFactoryProvider;
        /**
         * Holds the id 53 TicketRefundRepository. View-model case 28 is its reader.
         */
        public Provider ticketAssetServiceProvider;
        /**
         * Holds the id 5 Moshi instance.
         */
        public Provider serializerProvider;
        /**
         * Holds the id 4 PreferencesStorage, the binding that the most other cases in this graph
         * take as an argument.
         */
        public Provider travelPreferencesProvider;
        /**
         * Id 8: the base OkHttpClient, shared by Retrofit and by every API case that also takes a
         * client.
         */
        public Provider httpClientProvider;
        /**
         * Holds the id 7 Retrofit instance from which every API binding is created.
         */
        public Provider ticketCardRepoTypeProvider;
        public Provider antiFraudServiceProvider;
        /**
         * Holds the id 11 OpenIdHelperService. Id 10 is its only reader.
         */
        public Provider authApiProvider;
        /**
         * Id 10: AuthorizationService, passed to CoreService, UserRepository, several APIs and the
         * access-token service.
         */
        public Provider authServiceProvider;
        /**
         * Holds the id 6 CoreService.
         */
        public Provider coreApiProvider;
        public Provider assetApiProvider;
        public Provider assetRepositoryProvider;
        public Provider agbVersionRepositoryProvider;
        /**
         * Holds the id 3 UserRepository, read by more bindings and view models than almost any
         * other field.
         */
        public Provider ticketAccountRepositoryProvider;
        /**
         * Holds the id 2 TrackingService. The application's lifecycle tracker, the login flow
         * helper, several view models and most fragment injectors all receive this one instance.
         */
        public Provider payloadProvider;
        /**
         * Holds the id 15 MoreRepository.
         */
        public Provider infoboxProviderProvider;
        public Provider networkPlansApiProvider;
        public Provider networkPlansLoaderProvider;
        public Provider ticketLayoutRepositoryProvider;
        public Provider subscriptionApiProvider;
        public Provider subscriptionStorageDatabaseProvider;
        public Provider subscriptionStorageRepositoryProvider;
        public Provider subscriptionServiceProvider;
        /**
         * Id 19: TicketReminderScheduler, reached only through reminderSchedulerSet.
         */
        public Provider ticketReminderSchedulerProvider;
        public Provider ciboServiceApiProvider;
        public Provider connectivityManagerProvider;
        public Provider connectivityMonitorProvider;
        public Provider moticsConfigProvider;
        /**
         * Id 58: built from the context and the id 57 config. Ids 15 and 64 and view-model cases
         * 36 and 40 read it.
         */
        public Provider moticsProvider;
        public Provider crashlyticsHelperProvider;
        public Provider ciboSdkServiceProvider;
        public Provider ciboOnboardingServiceProvider;
        /**
         * Id 62, read almost entirely through ciboRepository().
         */
        public Provider ciboRepositoryProvider;
        public Provider dTicketRepositoryProvider;
        /**
         * Id 64, unscoped; every get makes a new mapper.
         */
        public Provider ticketControlDataMapperProvider;
        public Provider getTicketControlDataUseCaseProvider;
        /**
         * Refers to this same object. Each SwitchingProvider receives it, so a provider's get
         * reads the fields of the component that created it.
         */
        public final AppComponentImpl self = this;
        /**
         * Set once in the constructor. Every case that needs the application context reads it
         * through ApplicationContextModule_ProvideContextFactory.provideContext.
         */
        public final ApplicationContextModule appModule;

        /**
         * Forwards to injectApplication and drops its return value. The two application fields are
         * set as a side effect.
         */
        @Override
        public void injectRMVApplication(RMVApplication application) {
            injectApplication(application);
        }

        /**
         * Each call returns Collections.emptySet, an immutable empty set, so this component
         * supplies no value for that Hilt option.
         */
        @Override
        public Set getDisableFragmentGetContextFix() {
            return Collections.emptySet();
        }

        /**
         * Returns a new ServiceCBuilder on each call, and that builder needs savedStateHandleHolder
         * before build().
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Every ServiceCBuilder gets this component through self. Every retained component
            // built from one therefore shares the app-level providers.
            return new ServiceCBuilder(self);
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // Returns a new builder on each call. Its build needs a non-null Service before it
            // produces a ServiceCImpl.
            return new ServiceCImplBuilder(self);
        }

        /**
         * Calls payloadProvider.get() straight away, so building the holder builds the TrackingService and
         * everything it depends on.
         */
        public final LifecycleTracker createPayloadHolder() {
            // A new LifecycleTracker is created on each call, but the TrackingService inside it is
            // always the shared id 2 instance.
            return new LifecycleTracker((TrackingService) payloadProvider.get());
        }

        public final HiltWorkerFactory createWorkerFactory() {
            // The factory receives the one-entry map from workerFactoryMap, so
            // LocalNotificationWorker is the one worker type this map can create.
            return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
        }

        /**
         * Assignment order here does not follow the ids and does not need to.
         * SwitchingProvider.get reads the sibling fields only when it runs, and by then this
         * method has assigned them all. Every id from 0 to 65 is used exactly once. An id with no
         * case in SwitchingProvider.get ends in AssertionError on its first get.
         */
        public final void initialize(ApplicationContextModule uiVar) {
            // Id 1 is read by the id 0 worker factory, by id 62 and by several activity and
            // fragment injectors. The DoubleCheck wrapper gives all of them one
            // LocalNotificationService.
            localNotificationServiceProvider = DoubleCheck.provider(new SwitchingProvider(self, 1));
            // Unlike every other field here, this one is a single check, not a double check.
            localNotificationWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider(self, 0));
            // Ids 5 and 8 call no other provider. That is why so many chains can rest on them: the
            // serializer feeds storage, Retrofit and the subscription database, and the HTTP
            // client feeds Retrofit and every API binding that takes an OkHttpClient.
            serializerProvider = DoubleCheck.provider(new SwitchingProvider(self, 5));
            travelPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(self, 4));
            httpClientProvider = DoubleCheck.provider(new SwitchingProvider(self, 8));
            // Every API binding that needs Retrofit reads this one instance: ids 6, 11, 14, 17,
            // 21, 27, 28, 40, 42, 43, 49 and 54.
            ticketCardRepoTypeProvider = DoubleCheck.provider(new SwitchingProvider(self, 7));
            antiFraudServiceProvider = DoubleCheck.provider(new SwitchingProvider(self, 9));
            authApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 11));
            // Id 10 depends on id 11, which depends only on Retrofit. Building
            // AuthorizationService therefore never needs CoreService or UserRepository, even
            // though both of those take it.
            authServiceProvider = DoubleCheck.provider(new SwitchingProvider(self, 10));
            coreApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 6));
            assetApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 14));
            assetRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 13));
            agbVersionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 12));
            ticketAccountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 3));
            payloadProvider = DoubleCheck.provider(new SwitchingProvider(self, 2));
            infoboxProviderProvider = DoubleCheck.provider(new SwitchingProvider(self, 15));
            networkPlansApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 17));
            networkPlansLoaderProvider = DoubleCheck.provider(new SwitchingProvider(self, 16));
            ticketLayoutRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 18));
            subscriptionApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 21));
            subscriptionStorageDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(self, 23));
            subscriptionStorageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 22));
            subscriptionServiceProvider = DoubleCheck.provider(new SwitchingProvider(self, 20));
            // Id 19 pulls id 20. Ids 36 and 63 and view-model cases 12 and 28 also read id 20, so
            // all of them share one SubscriptionRepository.
            ticketReminderSchedulerProvider = DoubleCheck.provider(new SwitchingProvider(self, 19));
            loadingStateServiceProvider = DoubleCheck.provider(new SwitchingProvider(self, 24));
            offerApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 27));
            offerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 26));
            dbTicketApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 28));
            dBTicketStorageDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(self, 30));
            ticketRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 29));
            fileUriHelperProvider = DoubleCheck.provider(new SwitchingProvider(self, 31));
            dbTicketLoaderProvider = DoubleCheck.provider(new SwitchingProvider(self, 25));
            mainStateProvider = DoubleCheck.provider(new SwitchingProvider(self, 32));
            textSpanFormatterProvider = DoubleCheck.provider(new SwitchingProvider(self, 33));
            saveStatePurchaseArgsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider(self, 34));
            // Id 35 calls get on mainStateProvider, so the search query is built from the single
            // main-state instance rather than from a new one.
            searchStateProvider = DoubleCheck.provider(new SwitchingProvider(self, 35));
            sparpassSubscriptionManagerProvider = DoubleCheck.provider(new SwitchingProvider(self, 36));
            loginFlowControllerProvider = DoubleCheck.provider(new SwitchingProvider(self, 37));
            // Id 38 reads only PreferencesStorage and UserRepository. It is shared by the
            // ticket-holder view models and the purchase view models (cases 0, 2, 5, 7 and 27).
            ticketHolderRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 38));
            productServiceProvider = DoubleCheck.provider(new SwitchingProvider(self, 40));
            productInfoRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 39));
            purchaseApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 42));
            ticketOrderApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 43));
            ticketStorageDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(self, 45));
            ticketStorageProvider = DoubleCheck.provider(new SwitchingProvider(self, 44));
            // Id 41 is assigned after ids 40, 39, 42, 43, 45 and 44. Its get pulls all of those
            // plus ids 3, 4, 6, 9 and 31.
            ticketPurchaseServiceProvider = DoubleCheck.provider(new SwitchingProvider(self, 41));
            paymentServiceProvider = DoubleCheck.provider(new SwitchingProvider(self, 46));
            payPalPaymentServiceProvider = DoubleCheck.provider(new SwitchingProvider(self, 47));
            prepaidAccountApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 49));
            prepaidAccountManagerProvider = DoubleCheck.provider(new SwitchingProvider(self, 48));
            // Id 50 takes id 46 as a lazy, so building id 50 does not build AccountPaymentService.
            accountPaymentProviderProvider = DoubleCheck.provider(new SwitchingProvider(self, 50));
            eTicketRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 51));
            ticketLayoutServiceProvider = DoubleCheck.provider(new SwitchingProvider(self, 52));
            ticketAssetServiceProvider = DoubleCheck.provider(new SwitchingProvider(self, 53));
            ciboServiceApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 54));
            connectivityManagerProvider = DoubleCheck.provider(new SwitchingProvider(self, 55));
            // Id 56 reuses the id 55 ConnectivityManager rather than asking the system for another
            // one.
            connectivityMonitorProvider = DoubleCheck.provider(new SwitchingProvider(self, 56));
            moticsConfigProvider = DoubleCheck.provider(new SwitchingProvider(self, 57));
            // Id 58 pulls id 57 on its first get.
            moticsProvider = DoubleCheck.provider(new SwitchingProvider(self, 58));
            crashlyticsHelperProvider = DoubleCheck.provider(new SwitchingProvider(self, 59));
            ciboSdkServiceProvider = DoubleCheck.provider(new SwitchingProvider(self, 60));
            ciboOnboardingServiceProvider = DoubleCheck.provider(new SwitchingProvider(self, 61));
            // Id 62 depends on ids 1, 4, 9, 54, 55, 60 and 61 and on a new JourneyStateFlow. It is
            // read through ciboRepository() by id 3, id 65, MainFragment injection and many view
            // models.
            ciboRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 62));
            // Id 63 needs only id 20 and a new StringProvider from appEnvironment.
            dTicketRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 63));
            // Unscoped: each get builds a new instance.
            ticketControlDataMapperProvider = new SwitchingProvider(self, 64);
            // Id 65 calls get on ticketControlDataMapperProvider, so every new use case also gets
            // a new mapper. The tickets and cibo repositories inside it stay shared.
            getTicketControlDataUseCaseProvider = new SwitchingProvider(self, 65);
        }

        /**
         * Worked chain: createPayloadHolder gets the TrackingService (id 2), which needs
         * isUserLoggedInUsecase and so UserRepository (3). That pulls PreferencesStorage
         * (4) with the serializer (5), and CoreService (6) with the ticket card repo type (7) and HTTP
         * client (8). It also pulls AntiFraudService (9), AuthorizationService (10) with its API (11), and
         * AgbVersionsRepository (12) with AssetRepository (13) and its API (14), and CiboRepository (62)
         * with LocalNotificationService (1) and ids 54, 55, 60 and 61. Injecting the
         * application therefore reaches ids 1 through 14, 54, 55 and 60 through 62.
         */
        public final RMVApplication injectApplication(RMVApplication application) {
            // Creating HiltWorkerFactory calls get on nothing, because workerFactoryMap stores the
            // provider itself. No service exists yet when this field is set.
            application.hiltWorkerFactory = createWorkerFactory();
            // This assignment is what builds the tracking graph. The first UserRepository,
            // AuthorizationService, CoreService and cibo repository all come into being here.
            application.lifecycleTracker = createPayloadHolder();
            return application;
        }

        /**
         * Not held in a provider field. Each call builds a new use case around the
         * UserRepository from its provider.
         */
        public final IsUserLoggedInUsecase isUserLoggedInUsecase() {
            return new IsUserLoggedInUsecase((UserRepository) ticketAccountRepositoryProvider.get());
        }

        public final Map workerFactoryMap() {
            // The key must be the worker's fully qualified class name, because the worker factory
            // looks workers up by that string. The value is the provider rather than its result.
            // SingleCheck caches the first factory without locking, so two threads asking at once
            // could each build one, while later gets return the cached factory.
            return Collections.singletonMap("com.miravex.rmv30.data.services.notification.LocalNotificationWorker", localNotificationWorkerFactoryProvider);
        }

        /**
         * Not stored, like appEnvironment and notificationWorkScheduler. Each call asks the module
         * again for the application context's notification manager.
         */
        public final NotificationManagerCompat notificationPreferences() {
            return MiscModule.INSTANCE.provideNotificationManager(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
        }

        /**
         * Calls get on four providers, so building the set reaches MoreRepository (15),
         * NetworkPlansRepository (16), TicketLayoutRepository (18) and AgbVersionsRepository (12).
         */
        public final Set repositorySet() {
            // The set is whatever NetworkModule.provideAssetPrefetching builds from these four
            // repositories. Its only caller is createTicketsSet, which MainActivity injection
            // uses.
            return NetworkModule.INSTANCE.provideAssetPrefetching((MoreRepository) infoboxProviderProvider.get(), (NetworkPlansRepository) networkPlansLoaderProvider.get(),
                    (TicketLayoutRepository) ticketLayoutRepositoryProvider.get(), (AgbVersionsRepository) agbVersionRepositoryProvider.get());
        }

        /**
         * Getting the scheduler (19) pulls SubscriptionRepository (20). That in turn pulls its API
         * (21), UserRepository (3), AntiFraudService (9) and the subscription storage
         * repository (22) with its database (23).
         */
        public final Set reminderSchedulerSet() {
            // Collections.singleton returns an immutable one-element set. createEventsSet copies
            // that element into the set given to MainActivity.
            return Collections.singleton((TicketReminderScheduler) ticketReminderSchedulerProvider.get());
        }

        /**
         * A new StringProvider on each call. Its callers are ids 19, 36 and 63, and each of those
         * is double-checked, so each holds one provider for its lifetime.
         */
        public final StringProvider appEnvironment() {
            return MiscModule.INSTANCE.provideStringProvider(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
        }

        /**
         * Called only by id 1, and the same holds for notificationPreferences. Because id 1 is
         * double-checked, each runs once per component in practice.
         */
        public final WorkManager notificationWorkScheduler() {
            return MiscModule.INSTANCE.provideWorkManager(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
        }

        /**
         * Fetched from CoroutinesDispatchersModule on every call rather than cached in a field.
         * Many repositories, use cases and view models take it.
         */
        public final CoroutineDispatcher ioDispatcher() {
            return CoroutinesDispatchersModule.INSTANCE.providesIoDispatcher();
        }

        /**
         * Reaches the dispatcher through the factory class's static method, unlike ioDispatcher
         * and mainDispatcher, which call the module instance. Its callers are view-model cases 13
         * and 30.
         */
        public final CoroutineDispatcher defaultDispatcher() {
            return CoroutinesDispatchersModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher();
        }

        /**
         * Its only caller is id 62, which receives both the main and the IO dispatcher.
         */
        public final CoroutineDispatcher mainDispatcher() {
            return CoroutinesDispatchersModule.INSTANCE.providesMainDispatcher();
        }

        /**
         * Each call builds a new access-token service around the shared id 10 AuthorizationService
         * and wraps it in a new interceptor. contactFormAPI is the only caller, so each
         * contact-form API gets its own interceptor.
         */
        public final AuthPackageAuthorizationInterceptor authPackageAuthorizationInterceptor() {
            return new AuthPackageAuthorizationInterceptor(NetworkModule.INSTANCE.provideAccessTokenService((AuthorizationService) authServiceProvider.get()));
        }

        /**
         * A new JourneyStateFlow on every call, around the shared PreferencesStorage. Its only
         * caller is id 62, which runs once because id 62 is double-checked, so one flow is built
         * per component.
         */
        public final JourneyStateFlow journeyStateFlow() {
            return new JourneyStateFlow((PreferencesStorage) travelPreferencesProvider.get());
        }

        /**
         * Every caller gets the one id 62 instance. Because id 3 calls this, building the first
         * UserRepository also builds the whole chain behind id 62: ids 1, 54, 55, 60 and 61.
         */
        public final CiboRepository ciboRepository() {
            return (CiboRepository) ciboRepositoryProvider.get();
        }

        /**
         * Builds a new use case per call from id 62, PreferencesStorage and id 60. View-model case
         * 8 is its only caller, so each MainViewModel gets its own use case over the shared
         * objects.
         */
        public final SetupSdkUseCase setupSdkUseCase() {
            return new SetupSdkUseCase(ciboRepository(), (PreferencesStorage) travelPreferencesProvider.get(), (CiboSdkService) ciboSdkServiceProvider.get());
        }

        /**
         * A new use case per call; view-model case 40 is the only caller. Building it gets id 36,
         * which in turn pulls SubscriptionRepository (20), CoreService (6) and FileProviderService
         * (31). It also gets the id 59 crash helper.
         */
        public final IsSparpassHolderUseCase isSparpassHolderUseCase() {
            return new IsSparpassHolderUseCase((SparPassRepository) sparpassSubscriptionManagerProvider.get(),
                    (com.miravex.rmv30.firebase.crashlytics.ICrashlyticsHelper) crashlyticsHelperProvider.get(), ioDispatcher());
        }

        /**
         * appModule is stored before initialize runs. Every case that calls
         * reads the application context from appComponent.appModule relies on it being set.
         */
        public AppComponentImpl(ApplicationContextModule appModule) {
            this.appModule = appModule;
            // initialize only wraps switching providers, so constructing the component builds no
            // binding. The first object is made when injectApplication or another caller calls
            // get.
            initialize(appModule);
        }

        // Creates the application-scoped binding selected by id.
        public static final class SwitchingProvider implements Provider {
            /**
             * The component whose fields get reads. The reads happen at get time, never in this
             * constructor.
             */
            public final AppComponentImpl appComponent;
            /**
             * Selects the branch of get. It is fixed for the life of the provider, so a given
             * provider always builds the same binding.
             */
            public final int id;

            public SwitchingProvider(AppComponentImpl appComponent, int id) {
                this.appComponent = appComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // Each case builds its binding from scratch and leaves caching to the wrapper
                // chosen in initialize: DoubleCheck, SingleCheck or none. A case that calls get on
                // a wrapped sibling therefore receives the sibling's cached instance. For example,
                // case 12 and case 15 both read assetRepositoryProvider and receive the same
                // AssetRepository, whichever asks first.
                switch (id) {
                    // The returned factory gets LocalNotificationService (id 1) each time its create
                    // method is called, not when the factory itself is made. Creating the factory
                    // therefore does not create the service.
                    case 0:
                        return new WorkerAssistedFactory<LocalNotificationWorker>() {
                            @Override
                            public LocalNotificationWorker create(Context context, WorkerParameters parameters) {
                                // The context and parameters come from WorkManager for each
                                // worker. Only the notification service is shared across workers.
                                return new LocalNotificationWorker(context, parameters,
                                        (com.miravex.rmv30.data.services.notification.LocalNotificationService) appComponent.localNotificationServiceProvider.get());
                            }
                        };
                    case 1:
                        // The notification manager and WorkManager come through helper methods
                        // that ask MiscModule again on each call. This case is their only caller.
                        return new com.miravex.rmv30.data.services.notification.LocalNotificationService(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule),
                                appComponent.notificationPreferences(), appComponent.notificationWorkScheduler());
                    case 2:
                        // TrackingService depends on UserRepository through
                        // isUserLoggedInUsecase. See injectApplication for the chain this starts.
                        return TrackingModule.INSTANCE.trackingService(MiscModule.INSTANCE.provideAppConfig(), appComponent.isUserLoggedInUsecase());
                    case 3:
                        // Reached first from id 2 during injectApplication. Five arguments come
                        // from double-checked providers and one from ciboRepository, so this
                        // single get builds the storage, networking, authorization,
                        // AgbVersionsRepository and cibo chains together. The app config is asked
                        // from MiscModule afresh.
                        return new UserRepository(MiscModule.INSTANCE.provideAppConfig(), (PreferencesStorage) appComponent.travelPreferencesProvider.get(),
                                (CoreService) appComponent.coreApiProvider.get(), (AuthorizationService) appComponent.authServiceProvider.get(),
                                (AntiFraudService) appComponent.antiFraudServiceProvider.get(),
                                (AgbVersionsRepository) appComponent.agbVersionRepositoryProvider.get(), appComponent.ciboRepository());
                    case 4:
                        // Needs only the context and id 5, so it can be built early in any chain.
                        // Almost every other binding takes this instance.
                        return new PreferencesStorage(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (Moshi) appComponent.serializerProvider.get());
                    case 5:
                        // provideMoshi takes no arguments. One serializer instance is shared by
                        // PreferencesStorage, Retrofit, the subscription database, several
                        // repositories and the contact-form API.
                        return NetworkModule.INSTANCE.provideMoshi();
                    case 6:
                        // CoreService takes both Retrofit (7) and the HTTP client (8). Since id 7
                        // was itself built with id 8, the same client instance reaches CoreService
                        // twice: directly and inside Retrofit.
                        return NetworkModule.INSTANCE.provideCoreService((Retrofit) appComponent.ticketCardRepoTypeProvider.get(), (OkHttpClient) appComponent.httpClientProvider.get(),
                                (AntiFraudService) appComponent.antiFraudServiceProvider.get(), MiscModule.INSTANCE.provideAppConfig(),
                                (AuthorizationService) appComponent.authServiceProvider.get());
                    case 7:
                        // Built from the shared client (8), the serializer (5) and the app config.
                        // One instance serves every API binding.
                        return NetworkModule.INSTANCE.provideRetrofit((OkHttpClient) appComponent.httpClientProvider.get(), (Moshi) appComponent.serializerProvider.get(), MiscModule.INSTANCE.provideAppConfig());
                    case 8:
                        // Calls no other provider, so Retrofit and the APIs built on it never wait
                        // on authorization. The APIs that need authorization (ids 6, 21, 42, 43,
                        // 49 and 54) take AuthorizationService as a separate argument instead.
                        return NetworkModule.INSTANCE.provideOkHttpClient(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), MiscModule.INSTANCE.provideAppConfig());
                    case 9:
                        return new AntiFraudService(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 10:
                        // Reads ids 4 and 11, and id 11 needs only Retrofit. AuthorizationService
                        // can therefore be built without CoreService or UserRepository, even
                        // though both depend on it.
                        return NetworkModule.INSTANCE.provideAuthorizationService(MiscModule.INSTANCE.provideAppConfig(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (PreferencesStorage) appComponent.travelPreferencesProvider.get(),
                                (OpenIdHelperService) appComponent.authApiProvider.get());
                    case 11:
                        return NetworkModule.INSTANCE.provideOpenIdHelperService((Retrofit) appComponent.ticketCardRepoTypeProvider.get());
                    case 12:
                        // Needs id 13, so the first AgbVersionsRepository also creates
                        // AssetRepository and its API (14).
                        return new AgbVersionsRepository((AssetRepository) appComponent.assetRepositoryProvider.get(),
                                (PreferencesStorage) appComponent.travelPreferencesProvider.get(), (Moshi) appComponent.serializerProvider.get());
                    case 13:
                        // Needs the context, id 14, the serializer and the app config. Ids 12, 15,
                        // 16, 18 and 53 and MainActivity share the result.
                        return new AssetRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (AssetService) appComponent.assetApiProvider.get(),
                                (Moshi) appComponent.serializerProvider.get(), MiscModule.INSTANCE.provideAppConfig());
                    case 14:
                        return NetworkModule.INSTANCE.provideAssetService((Retrofit) appComponent.ticketCardRepoTypeProvider.get());
                    case 15:
                        // Eight arguments, two of them from the cibo and motics side (ids 60 and
                        // 58). Building MoreRepository, for example through repositorySet during
                        // MainActivity injection, therefore also builds the motics config (57).
                        // The device info string is asked from MiscModule afresh.
                        return new MoreRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (UserRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                (AssetRepository) appComponent.assetRepositoryProvider.get(), (PreferencesStorage) appComponent.travelPreferencesProvider.get(),
                                (Moshi) appComponent.serializerProvider.get(), MiscModule.INSTANCE.provideDeviceInfoString(),
                                (CiboSdkService) appComponent.ciboSdkServiceProvider.get(), (com.miravex.rmv30.ticketing.motics.IMotics) appComponent.moticsProvider.get());
                    case 16:
                        // Gets the IO dispatcher as its last argument. The other four are the
                        // context, AssetRepository, the serializer and the id 17 API.
                        return new NetworkPlansRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (AssetRepository) appComponent.assetRepositoryProvider.get(),
                                (Moshi) appComponent.serializerProvider.get(), (NetworkPlansService) appComponent.networkPlansApiProvider.get(), appComponent.ioDispatcher());
                    case 17:
                        return NetworkModule.INSTANCE.provideNetworkPlansService((Retrofit) appComponent.ticketCardRepoTypeProvider.get());
                    case 18:
                        // Needs only the context and AssetRepository. Id 52 and repositorySet read
                        // the result.
                        return new TicketLayoutRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (AssetRepository) appComponent.assetRepositoryProvider.get());
                    case 19:
                        // Needs SubscriptionRepository (20), the app config and a new
                        // StringProvider from appEnvironment.
                        return new TicketReminderScheduler((SubscriptionRepository) appComponent.subscriptionServiceProvider.get(), MiscModule.INSTANCE.provideAppConfig(),
                                appComponent.appEnvironment());
                    case 20:
                        // Four arguments: the id 21 API, UserRepository, AntiFraudService and the
                        // id 22 storage wrapper.
                        return new SubscriptionRepository((SubscriptionService) appComponent.subscriptionApiProvider.get(),
                                (UserRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                (AntiFraudService) appComponent.antiFraudServiceProvider.get(),
                                (SubscriptionStorage) appComponent.subscriptionStorageRepositoryProvider.get());
                    case 21:
                        // Takes Retrofit, the client, the app config and AuthorizationService, the
                        // same four inputs as ids 42, 43, 49 and 54.
                        return NetworkModule.INSTANCE.provideSubscriptionService((Retrofit) appComponent.ticketCardRepoTypeProvider.get(), (OkHttpClient) appComponent.httpClientProvider.get(),
                                MiscModule.INSTANCE.provideAppConfig(), (AuthorizationService) appComponent.authServiceProvider.get());
                    case 22:
                        // Wraps the id 23 database. No other case reads that database directly.
                        return new SubscriptionStorage((SubscriptionStorageDatabase) appComponent.subscriptionStorageDatabaseProvider.get());
                    case 23:
                        // Unlike the ticket databases (ids 30 and 45), this one is given the
                        // serializer as well as the context.
                        return RoomModule.INSTANCE.provideSubscriptionStorageDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (Moshi) appComponent.serializerProvider.get());
                    case 24:
                        // Takes no argument from the graph.
                        return MiscModule2.INSTANCE.provideLoadingStateService();
                    case 25:
                        // Eight arguments: the context, the id 26 gateway, PreferencesStorage,
                        // UserRepository, the id 28 API, the id 29 storage, FileProviderService
                        // and the IO dispatcher.
                        return new DeutscheBahnRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (DBGatewayService) appComponent.offerRepositoryProvider.get(),
                                (PreferencesStorage) appComponent.travelPreferencesProvider.get(),
                                (UserRepository) appComponent.ticketAccountRepositoryProvider.get(), (DeutscheBahnTicketService) appComponent.dbTicketApiProvider.get(),
                                (DBTicketStorage) appComponent.ticketRepositoryProvider.get(), (FileProviderService) appComponent.fileUriHelperProvider.get(), appComponent.ioDispatcher());
                    case 26:
                        // Combines the id 27 API with the serializer.
                        return new DBGatewayService((DBGatewayService.API) appComponent.offerApiProvider.get(), (Moshi) appComponent.serializerProvider.get());
                    case 27:
                        return NetworkModule.INSTANCE.provideDBGatewayServiceAPI((Retrofit) appComponent.ticketCardRepoTypeProvider.get());
                    case 28:
                        return NetworkModule.INSTANCE.provideDeutscheBahnTicketService((Retrofit) appComponent.ticketCardRepoTypeProvider.get());
                    case 29:
                        // Wraps the id 30 database.
                        return new DBTicketStorage((DBTicketStorageDatabase) appComponent.dBTicketStorageDatabaseProvider.get());
                    case 30:
                        return RoomModule.INSTANCE.provideDBTicketStorageDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 31:
                        // Context only. Shared by ids 25, 36 and 41.
                        return new FileProviderService(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 32:
                        // No arguments. Because id 32 is double-checked, MainFragment and id 35
                        // see one object.
                        return MiscModule.INSTANCE.provideUserConnectionInfo();
                    case 33:
                        // Context only. Shared by many view models and fragment injectors.
                        return new AnnotatedStringService(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 34:
                        // Context, serializer and IO dispatcher. The same use case goes to
                        // view-model cases 2 and 25 and to four fragment injectors.
                        return new SaveStatePurchaseArgsUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (Moshi) appComponent.serializerProvider.get(), appComponent.ioDispatcher());
                    case 35:
                        // Built from the shared id 32 LiveData.
                        return MiscModule.INSTANCE.provideSearchProductsQuery((MutableLiveData) appComponent.mainStateProvider.get());
                    case 36:
                        // Six arguments. Also reached from isSparpassHolderUseCase, several view
                        // models and injectSearchResults.
                        return new SparPassRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SubscriptionRepository) appComponent.subscriptionServiceProvider.get(),
                                (CoreService) appComponent.coreApiProvider.get(), (FileProviderService) appComponent.fileUriHelperProvider.get(), appComponent.ioDispatcher(),
                                appComponent.appEnvironment());
                    case 37:
                        // Receives the id 2 TrackingService. If injectApplication has already run,
                        // this is the tracker built there.
                        return new UserLoginFlowHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (UserRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                (AnnotatedStringService) appComponent.textSpanFormatterProvider.get(),
                                (LoadingStateService) appComponent.loadingStateServiceProvider.get(), (TrackingService) appComponent.payloadProvider.get());
                    case 38:
                        // Takes only PreferencesStorage and UserRepository.
                        return new TicketHoldersRepository((PreferencesStorage) appComponent.travelPreferencesProvider.get(),
                                (UserRepository) appComponent.ticketAccountRepositoryProvider.get());
                    case 39:
                        // Context, the id 40 guide service, PreferencesStorage and the app config.
                        return new ProductsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (GuideService) appComponent.productServiceProvider.get(),
                                (PreferencesStorage) appComponent.travelPreferencesProvider.get(), MiscModule.INSTANCE.provideAppConfig());
                    case 40:
                        // Takes Retrofit, the client and the app config but, unlike the ticket
                        // APIs at ids 42 and 43, no AuthorizationService.
                        return NetworkModule.INSTANCE.provideGuideService((Retrofit) appComponent.ticketCardRepoTypeProvider.get(), (OkHttpClient) appComponent.httpClientProvider.get(),
                                MiscModule.INSTANCE.provideAppConfig());
                    case 41:
                        // Twelve arguments. Its first get builds, if they do not yet exist, ids 3,
                        // 4, 6, 9, 31, 39, 40 and 42 to 45. Whichever of ids 52, 65 or a ticket
                        // view model asks first triggers that whole chain.
                        return new TicketsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (CoreService) appComponent.coreApiProvider.get(),
                                (CouponServiceV3) appComponent.purchaseApiProvider.get(), (TicketService) appComponent.ticketOrderApiProvider.get(),
                                (PreferencesStorage) appComponent.travelPreferencesProvider.get(), MiscModule.INSTANCE.provideAppConfig(),
                                (AntiFraudService) appComponent.antiFraudServiceProvider.get(), (FileProviderService) appComponent.fileUriHelperProvider.get(),
                                (TicketStorage) appComponent.ticketStorageProvider.get(),
                                (UserRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                (ProductsRepository) appComponent.productInfoRepositoryProvider.get(), appComponent.ioDispatcher());
                    case 42:
                        // Same four inputs as ids 21, 43, 49 and 54.
                        return NetworkModule.INSTANCE.provideCouponApi((Retrofit) appComponent.ticketCardRepoTypeProvider.get(), (OkHttpClient) appComponent.httpClientProvider.get(),
                                MiscModule.INSTANCE.provideAppConfig(), (AuthorizationService) appComponent.authServiceProvider.get());
                    case 43:
                        return NetworkModule.INSTANCE.provideTicketService((Retrofit) appComponent.ticketCardRepoTypeProvider.get(), (OkHttpClient) appComponent.httpClientProvider.get(),
                                MiscModule.INSTANCE.provideAppConfig(), (AuthorizationService) appComponent.authServiceProvider.get());
                    case 44:
                        // Wraps the id 45 database with the serializer and the IO dispatcher.
                        return new TicketStorage((TicketStorageDatabase) appComponent.ticketStorageDatabaseProvider.get(),
                                (Moshi) appComponent.serializerProvider.get(), appComponent.ioDispatcher());
                    case 45:
                        // Context only, unlike id 23.
                        return RoomModule.INSTANCE.provideTicketStorageDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 46:
                        // No arguments. One instance is shared by id 50's lazy and by the first
                        // lazy of every paymentServiceRegistry.
                        return new AccountPaymentService();
                    case 47:
                        // Context, app config and CoreService.
                        return new PayPalPaymentService(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), MiscModule.INSTANCE.provideAppConfig(), (CoreService) appComponent.coreApiProvider.get());
                    case 48:
                        // The id 49 API, the app config and UserRepository.
                        return new PrepaidAccountsRepository((PrepaidAccountsService) appComponent.prepaidAccountApiProvider.get(), MiscModule.INSTANCE.provideAppConfig(),
                                (UserRepository) appComponent.ticketAccountRepositoryProvider.get());
                    case 49:
                        return NetworkModule.INSTANCE.providePrepaidAccountsService((Retrofit) appComponent.ticketCardRepoTypeProvider.get(), (OkHttpClient) appComponent.httpClientProvider.get(),
                                MiscModule.INSTANCE.provideAppConfig(), (AuthorizationService) appComponent.authServiceProvider.get());
                    // Receives paymentServiceProvider as a lazy, rather than the result
                    // of its get as most other cases do.
                    case 50:
                        // DoubleCheck.lazy over an already double-checked provider. The lazy
                        // resolves to the one id 46 instance, and only when it is first read.
                        return LazySubscriptionPaymentAuthorizationService_Factory.newInstance(DoubleCheck.lazy(appComponent.paymentServiceProvider));
                    case 51:
                        // MockableNfcAdapter is built here with new rather than taken from a
                        // provider. Since id 51 is double-checked, one adapter exists per
                        // component.
                        return new ETicketRepository((PreferencesStorage) appComponent.travelPreferencesProvider.get(), new MockableNfcAdapter(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule)),
                                MiscModule.INSTANCE.provideAppConfig());
                    // Needs TicketsRepository (41), whose own graph includes ids 3, 4, 6, 9,
                    // 31, 39 and 40, and 42 to 45.
                    case 52:
                        // TicketLayoutRepository (18) comes in alongside TicketsRepository.
                        return new TicketLayoutService((TicketLayoutRepository) appComponent.ticketLayoutRepositoryProvider.get(),
                                (TicketsRepository) appComponent.ticketPurchaseServiceProvider.get());
                    case 53:
                        // Context, AssetRepository and the serializer.
                        return new TicketRefundRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (AssetRepository) appComponent.assetRepositoryProvider.get(),
                                (Moshi) appComponent.serializerProvider.get());
                    case 54:
                        // Same four inputs as the ticket APIs. Id 62 is its only reader.
                        return NetworkModule.INSTANCE.provideCiboService((Retrofit) appComponent.ticketCardRepoTypeProvider.get(), (OkHttpClient) appComponent.httpClientProvider.get(),
                                MiscModule.INSTANCE.provideAppConfig(), (AuthorizationService) appComponent.authServiceProvider.get());
                    case 55:
                        // Read by ids 56 and 62.
                        return NetworkModule.INSTANCE.provideConnectivityManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 56:
                        // Reuses the id 55 manager, plus the IO dispatcher and the context.
                        return NetworkModule.INSTANCE.provideConnectivityMonitor((ConnectivityManager) appComponent.connectivityManagerProvider.get(), appComponent.ioDispatcher(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 57:
                        // No arguments. Id 58 is its only reader.
                        return MoticsConfigModule_ProvideMoticsConfigFactory.provideMoticsConfig();
                    case 58:
                        return MoticsModule_ProvideIMoticsFactory.provideIMotics(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule),
                                (com.miravex.rmv30.ticketing.motics.config.IMoticsConfig) appComponent.moticsConfigProvider.get());
                    case 59:
                        // No arguments. Read by isSparpassHolderUseCase and view-model case 8.
                        return FirebaseModule_ProvideCrashlyticsHelperFactory.provideCrashlyticsHelper();
                    case 60:
                        // Ten arguments. Four mappers come from CiboModule and two are constructed
                        // here with new. Because id 60 is double-checked, these six are built once
                        // per component. PreferencesStorage is the only argument taken from a
                        // provider field.
                        return CiboModule.INSTANCE.provideCiboSdkService(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), appComponent.ioDispatcher(), MiscModule.INSTANCE.provideAppConfig(),
                                CiboModule.INSTANCE.provideNoReadyReasonMapper(), CiboModule.INSTANCE.provideTrackingIdleReasonMapper(),
                                CiboModule.INSTANCE.provideJourneyCheckoutReasonToCiboJourneyResultCheckoutReasonMapper(),
                                CiboModule.INSTANCE.provideTrackingWarningToCiboJourneyWarningMapper(), new CiboConnectAuthErrorTypeMapper(), new CiboTokenTypeMapper(),
                                (PreferencesStorage) appComponent.travelPreferencesProvider.get());
                    case 61:
                        // Build.VERSION.SDK_INT is read once, when id 61 is first built, and the
                        // value stays with that instance.
                        return new CiboOnboardingService(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (PreferencesStorage) appComponent.travelPreferencesProvider.get(), Build.VERSION.SDK_INT);
                    case 62:
                        // Eleven arguments, including a new JourneyStateFlow and both the main and
                        // IO dispatchers. It is the only binding that takes the main dispatcher.
                        return new CiboRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (CiboServiceApi) appComponent.ciboServiceApiProvider.get(),
                                (CiboOnboardingService) appComponent.ciboOnboardingServiceProvider.get(), (CiboSdkService) appComponent.ciboSdkServiceProvider.get(),
                                (AntiFraudService) appComponent.antiFraudServiceProvider.get(), (PreferencesStorage) appComponent.travelPreferencesProvider.get(),
                                (com.miravex.rmv30.data.services.notification.LocalNotificationService) appComponent.localNotificationServiceProvider.get(),
                                appComponent.journeyStateFlow(), appComponent.mainDispatcher(), appComponent.ioDispatcher(),
                                (ConnectivityManager) appComponent.connectivityManagerProvider.get());
                    case 63:
                        // SubscriptionRepository plus a new StringProvider.
                        return new DTicketRepository((SubscriptionRepository) appComponent.subscriptionServiceProvider.get(), appComponent.appEnvironment());
                    case 64:
                        // Context, motics (58) and PreferencesStorage. Since id 64 is unscoped,
                        // each get makes a new mapper.
                        return new TicketControlDataMapper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (com.miravex.rmv30.ticketing.motics.IMotics) appComponent.moticsProvider.get(),
                                (PreferencesStorage) appComponent.travelPreferencesProvider.get());
                    case 65:
                        // Each use case pairs the shared TicketsRepository and cibo repository
                        // with its own new mapper from id 64.
                        return new GetTicketControlDataUseCase((TicketsRepository) appComponent.ticketPurchaseServiceProvider.get(), appComponent.ciboRepository(),
                                (TicketControlDataMapper) appComponent.ticketControlDataMapperProvider.get());
                    default:
                        // Reached only for an id that initialize never assigns; valid ids run from
                        // 0 to 65.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Retained-activity component, extending ActivityRetainedC. It holds one provider, for the
     * ActivityRetainedLifecycle, and passes itself and the app component down to every activity
     * and view-model builder created under it.
     */
    public static final class ServiceComponentImpl extends RMVApplication_HiltComponents.ActivityRetainedC {
        /**
         * Id 0 of ServiceSwitchingProvider, double-checked, so one lifecycle object exists per
         * retained component.
         */
        public Provider serviceProvider;
        public final ServiceComponentImpl self = this;
        public final AppComponentImpl appComponent;

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Returns the same cached lifecycle on every call within this component.
            return (ActivityRetainedLifecycle) serviceProvider.get();
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new builder on each call. Every activity component it builds shares this retained
            // component.
            return new ActivityCBuilder(appComponent, self);
        }

        public final void initialize(SavedStateHandleHolder module) {
            // Wrapped in DoubleCheck, so the lifecycle is created only on the first
            // getActivityRetainedLifecycle call.
            serviceProvider = DoubleCheck.provider(new ServiceSwitchingProvider(appComponent, self, 0));
        }

        public ServiceComponentImpl(AppComponentImpl appComponent, SavedStateHandleHolder module) {
            // Stored before initialize, which passes this field to the switching provider.
            // Reversing the two steps would hand the provider a null parent.
            this.appComponent = appComponent;
            initialize(module);
        }

        /**
         * Switching provider for the retained component. Its single case builds the retained
         * lifecycle from Hilt's lifecycle module alone.
         */
        public static final class ServiceSwitchingProvider implements Provider {
            public final AppComponentImpl appComponent;
            public final ServiceComponentImpl serviceComponent;
            public final int id;

            public ServiceSwitchingProvider(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent, int id) {
                this.appComponent = appComponent;
                this.serviceComponent = serviceComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // Any other id throws before the lifecycle is made.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // The DoubleCheck in initialize caches whatever this returns, so the component
                // hands out one lifecycle.
                return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * A new instance is built for each ViewModelCBuilder.build call, holding the saved state handle
     * that builder was given. Its providers are stored without the double check used at app level.
     * Every case except 1 constructs with new on each get, so each get yields a fresh object.
     */
    public static final class ViewModelComponentImpl extends RMVApplication_HiltComponents.ViewModelC {
        public Provider privacySettingsViewModelProvider;
        public Provider rMVOnSitePartnerSelectionViewModelProvider;
        public Provider searchProductResultsViewModelProvider;
        public Provider sparPassBuyViewModelProvider;
        public Provider sparPassDetailsViewModelProvider;
        public Provider ticketHolderViewModelProvider;
        public Provider ticketRefundOrCancelViewModelProvider;
        public Provider ticketsViewModelProvider;
        public Provider barcodeImageViewModelProvider;
        public Provider ciboCheckInStationsViewModelProvider;
        public Provider ciboCustomercareViewModelProvider;
        public Provider ciboJourneyDetailTicketViewModelProvider;
        public Provider ciboJourneyDetailViewModelProvider;
        public Provider ciboJourneyResultViewModelProvider;
        public Provider ciboOnboardingActivateViewModelProvider;
        public Provider ciboOnboardingActivityPermissionViewModelProvider;
        public Provider ciboOnboardingBluetoothPermissionsViewModelProvider;
        public Provider ciboOnboardingLocationPermissionsViewModelProvider;
        public Provider ciboViewModelProvider;
        public Provider contactFormReportIssueViewModelProvider;
        public Provider contactFormViewModelProvider;
        public Provider gyroRollViewModelProvider;
        public Provider verifyCouponCodeViewModelProvider;
        public Provider myTicketControlViewModelProvider;
        /**
         * Created with each view-model component and passed to the contact-form factory on every
         * contactFormAPI call.
         */
        public final ContactFormModule contactFormModule = new ContactFormModule();
        public Provider addTicketHolderViewModelProvider;
        public Provider allTicketsViewModelProvider;
        /**
         * Id 3, outside the view-model map. Each paymentServiceRegistry wraps it in its own
         * DoubleCheck.lazy, so one registry builds at most one prepaid service, and two registries
         * get two different ones.
         */
        public Provider scopedPaymentServiceProvider;
        public Provider buyTicketViewModelProvider;
        public Provider couponingViewModelProvider;
        public Provider dBBuyPreviewViewModelProvider;
        public Provider dBProductsViewModelProvider;
        public Provider deleteTicketHolderViewModelProvider;
        public Provider mainViewModelProvider;
        public Provider moreViewModelProvider;
        public Provider myAccountViewModelProvider;
        public Provider newTicketControlViewViewModelProvider;
        public Provider myTicketDetailsViewModelProvider;
        public Provider myTicketsViewModelProvider;
        public Provider networkPlanMapsViewModelProvider;
        public Provider networkPlansViewModelProvider;
        public Provider onboardingContentLocationViewModelProvider;
        public Provider onboardingContentTOSViewModelProvider;
        public Provider onboardingContentTrackingViewModelProvider;
        public Provider personalInformationViewModelProvider;
        public Provider prepaidAccountTopUpViewModelProvider;
        public Provider prepaidAccountViewModelProvider;
        public final ViewModelComponentImpl self = this;
        /**
         * The app component whose shared providers nearly every view-model case reads.
         */
        public final AppComponentImpl appComponent;
        public final ServiceComponentImpl serviceComponent;
        /**
         * Kept because cases 1, 2, 5, 6, 8, 9, 10, 11, 12, 18, 20, 26, 28, 29, 40 and 45 pass it into the
         * view model.
         */
        public final SavedStateHandle lifecycleOwner;

        /**
         * 45 entries, matching the 45 passed to newMapBuilder; keep the two in step when a view model is
         * added or removed. Keys are class-name strings from ViewModelClassNames. The same 45
         * strings key ActivityComponentImpl.getViewModelKeys. scopedPaymentServiceProvider (id 3)
         * is left out, so only paymentServiceRegistry reaches it.
         */
        @Override
        public Map getHiltViewModelMap() {
            // The values are providers, not view models, so building the map creates nothing. A
            // view model is built only when get is called on the provider chosen by its key. For
            // example, the MainViewModel key maps to the id 8 provider, and only that provider's
            // get builds one. LazyClassKeyMap.of lets the string keys be queried by class.
            return LazyClassKeyMap.of(MapBuilder.<String, Object>newMapBuilder(45).put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_AddTicketHolderViewModel, addTicketHolderViewModelProvider).put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_alltickets_AllTicketsViewModel, allTicketsViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_alltickets_buyticket_BuyTicketViewModel, buyTicketViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_alltickets_buyticket_CouponingViewModel, couponingViewModelProvider).put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_deutschebahn_DBBuyPreviewViewModel, dBBuyPreviewViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_deutschebahn_DBProductsViewModel, dBProductsViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_DeleteTicketHolderViewModel, deleteTicketHolderViewModelProvider).put(ViewModelClassNames.com_miravex_rmv30_ui_MainViewModel, mainViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_more_MoreViewModel, moreViewModelProvider).put(ViewModelClassNames.com_miravex_rmv30_ui_more_account_MyAccountViewModel, myAccountViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_mytickets_NewTicketControlViewViewModel, newTicketControlViewViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_mytickets_MyTicketDetailsViewModel, myTicketDetailsViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_mytickets_MyTicketsViewModel, myTicketsViewModelProvider).put(ViewModelClassNames.com_miravex_rmv30_ui_more_networkplans_networkplanmaps_NetworkPlanMapsViewModel, networkPlanMapsViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_more_networkplans_NetworkPlansViewModel, networkPlansViewModelProvider).put(ViewModelClassNames.com_miravex_rmv30_ui_onboarding_OnboardingContentLocationViewModel, onboardingContentLocationViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_onboarding_OnboardingContentTOSViewModel, onboardingContentTOSViewModelProvider).put(ViewModelClassNames.com_miravex_rmv30_ui_onboarding_OnboardingContentTrackingViewModel, onboardingContentTrackingViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_more_account_personalinformation_PersonalInformationViewModel, personalInformationViewModelProvider).put(ViewModelClassNames.com_miravex_rmv30_ui_more_account_PrepaidAccountTopUpViewModel, prepaidAccountTopUpViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_more_account_PrepaidAccountViewModel, prepaidAccountViewModelProvider).put(ViewModelClassNames.com_miravex_rmv30_ui_more_privacy_PrivacySettingsViewModel, privacySettingsViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_more_partners_RMVOnSitePartnerSelectionViewModel, rMVOnSitePartnerSelectionViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_alltickets_searchproduct_SearchProductResultsViewModel, searchProductResultsViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_sparpass_SparPassBuyViewModel, sparPassBuyViewModelProvider).put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_sparpass_SparPassDetailsViewModel, sparPassDetailsViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_TicketHolderViewModel, ticketHolderViewModelProvider).put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_mytickets_TicketRefundOrCancelViewModel, ticketRefundOrCancelViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_TicketsViewModel, ticketsViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_mytickets_BarcodeImageViewModel, barcodeImageViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_cibo_checkin_CiboCheckInStationsViewModel, ciboCheckInStationsViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_cibo_customercare_CiboCustomercareViewModel, ciboCustomercareViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_cibo_journeydetail_CiboJourneyDetailTicketViewModel, ciboJourneyDetailTicketViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_cibo_journeydetail_CiboJourneyDetailViewModel, ciboJourneyDetailViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_cibo_result_CiboJourneyResultViewModel, ciboJourneyResultViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingActivateViewModel, ciboOnboardingActivateViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingActivityPermissionViewModel, ciboOnboardingActivityPermissionViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingBluetoothPermissionsViewModel, ciboOnboardingBluetoothPermissionsViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingLocationPermissionsViewModel, ciboOnboardingLocationPermissionsViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_cibo_CiboViewModel, ciboViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv_contactform_ContactFormReportIssueViewModel, contactFormReportIssueViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv_contactform_ContactFormViewModel, contactFormViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_design_gyroscope_GyroRollViewModel, gyroRollViewModelProvider)
                    .put(ViewModelClassNames.com_miravex_rmv30_ui_tickets_alltickets_buyticket_VerifyCouponCodeViewModel, verifyCouponCodeViewModelProvider)
                    .put(ViewModelClassNames.talnolor_MyTicketControlViewModel, myTicketControlViewModelProvider).build());
        }

        @Override
        public Map getHiltViewModelAssistedMap() {
            // Returns Collections.emptyMap on every call, so no view model is looked up through
            // the assisted path.
            return Collections.emptyMap();
        }

        /**
         * Ids 0 to 45 are each used once. Id 3 is assigned before id 2, which has no effect
         * because get reads the fields only when it is called.
         */
        public final void initialize(SavedStateHandle lifecycleOwner, ViewModelLifecycle viewModelStoreOwner) {
            addTicketHolderViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 0);
            allTicketsViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 1);
            scopedPaymentServiceProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 3);
            buyTicketViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 2);
            couponingViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 4);
            dBBuyPreviewViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 5);
            dBProductsViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 6);
            deleteTicketHolderViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 7);
            mainViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 8);
            moreViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 9);
            myAccountViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 10);
            newTicketControlViewViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 11);
            myTicketDetailsViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 12);
            myTicketsViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 13);
            networkPlanMapsViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 14);
            networkPlansViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 15);
            onboardingContentLocationViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 16);
            onboardingContentTOSViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 17);
            onboardingContentTrackingViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 18);
            personalInformationViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 19);
            prepaidAccountTopUpViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 20);
            prepaidAccountViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 21);
            privacySettingsViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 22);
            rMVOnSitePartnerSelectionViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 23);
            searchProductResultsViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 24);
            sparPassBuyViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 25);
            sparPassDetailsViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 26);
            ticketHolderViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 27);
            ticketRefundOrCancelViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 28);
            ticketsViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 29);
            barcodeImageViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 30);
            ciboCheckInStationsViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 31);
            ciboCustomercareViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 32);
            ciboJourneyDetailTicketViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 33);
            ciboJourneyDetailViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 34);
            ciboJourneyResultViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 35);
            ciboOnboardingActivateViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 36);
            ciboOnboardingActivityPermissionViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 37);
            ciboOnboardingBluetoothPermissionsViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 38);
            ciboOnboardingLocationPermissionsViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 39);
            ciboViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 40);
            contactFormReportIssueViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 41);
            contactFormViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 42);
            gyroRollViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 43);
            verifyCouponCodeViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 44);
            myTicketControlViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 45);
        }

        /**
         * The tracker is set only after the factory has returned. The instance therefore has no
         * tracker during its own construction.
         */
        public final com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel injectAllTicketsViewModel(com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel viewModel) {
            // Returns the instance it was given, so case 1 can return the call's result directly.
            AllTicketsViewModel_MembersInjector.injectTracker(viewModel, (TrackingService) appComponent.payloadProvider.get());
            return viewModel;
        }

        /**
         * ContactFormModule is installed in this component, so the API is built for each view
         * model that asks for it.
         */
        public final ContactFormAPI contactFormAPI() {
            // Called by cases 41 and 42. Each call makes a new API with a new authorization
            // interceptor. Only the serializer and, through the interceptor, AuthorizationService
            // are shared.
            return ContactFormModule_ProvideContactFormApiFactory.provideContactFormApi(contactFormModule, (Moshi) appComponent.serializerProvider.get(),
                    appComponent.authPackageAuthorizationInterceptor());
        }

        public final LazyPaymentService paymentServiceRegistry() {
            // Called only from case 2, so each BuyTicketViewModel gets its own registry. The first
            // two lazies wrap double-checked app providers (ids 46 and 47) and resolve to the
            // app-wide instances. The third wraps this component's unscoped id 3 provider, so its
            // prepaid service belongs to this registry alone.
            return new LazyPaymentService(DoubleCheck.lazy(appComponent.paymentServiceProvider), DoubleCheck.lazy(appComponent.payPalPaymentServiceProvider),
                    DoubleCheck.lazy(scopedPaymentServiceProvider));
        }

        public ViewModelComponentImpl(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent,
                SavedStateHandle lifecycleOwner, ViewModelLifecycle viewModelStoreOwner) {
            this.appComponent = appComponent;
            this.serviceComponent = serviceComponent;
            // The switching providers read this field at get time. Any case that passes a handle
            // therefore gets the one given to this component's builder.
            this.lifecycleOwner = lifecycleOwner;
            initialize(lifecycleOwner, viewModelStoreOwner);
        }

        // Creates the view model selected by id.
        public static final class ViewModelSwitchingProvider implements Provider {
            public final AppComponentImpl appComponent;
            public final ServiceComponentImpl serviceComponent;
            /**
             * The component this provider belongs to. Cases 1, 2, 41 and 42 call its helper
             * methods, and the cases that pass a saved state handle read its lifecycleOwner.
             */
            public final ViewModelComponentImpl viewModelComponent;
            public final int id;

            public ViewModelSwitchingProvider(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent,
                    ViewModelComponentImpl viewModelComponent, int id) {
                this.appComponent = appComponent;
                this.serviceComponent = serviceComponent;
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // Case numbers must match the ids given in initialize. For example, id 2 calls
                // paymentServiceRegistry, which brings in this component's id 3 provider, which
                // creates a new PrepaidPaymentService on each get.
                switch (id) {
                    case 0:
                        // Context plus the shared id 38 ticket holders repository.
                        return new com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (TicketHoldersRepository) appComponent.ticketHolderRepositoryProvider.get());
                    // Built by its factory and then passed through injectAllTicketsViewModel to
                    // receive the tracker.
                    case 1:
                        return viewModelComponent.injectAllTicketsViewModel(AllTicketsViewModel_Factory.newInstance((ProductsRepository) appComponent.productInfoRepositoryProvider.get(),
                                (UserLoginFlowHelper) appComponent.loginFlowControllerProvider.get(), viewModelComponent.lifecycleOwner));
                    case 2:
                        // Fifteen arguments. Apart from the context, the dispatcher, the registry
                        // and the saved state handle, every argument comes from a double-checked
                        // app provider. All BuyTicketViewModels therefore share those services,
                        // while each gets its own payment registry.
                        return new com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), appComponent.ioDispatcher(),
                                (SaveStatePurchaseArgsUseCase) appComponent.saveStatePurchaseArgsUseCaseProvider.get(),
                                (TicketsRepository) appComponent.ticketPurchaseServiceProvider.get(),
                                (TicketHoldersRepository) appComponent.ticketHolderRepositoryProvider.get(),
                                (UserRepository) appComponent.ticketAccountRepositoryProvider.get(), viewModelComponent.paymentServiceRegistry(),
                                (PrepaidAccountsRepository) appComponent.prepaidAccountManagerProvider.get(),
                                (AnnotatedStringService) appComponent.textSpanFormatterProvider.get(),
                                (ProductsRepository) appComponent.productInfoRepositoryProvider.get(),
                                (PreferencesStorage) appComponent.travelPreferencesProvider.get(),
                                (SparPassRepository) appComponent.sparpassSubscriptionManagerProvider.get(),
                                (LazySubscriptionPaymentAuthorizationService) appComponent.accountPaymentProviderProvider.get(),
                                (DTicketRepository) appComponent.dTicketRepositoryProvider.get(), viewModelComponent.lifecycleOwner);
                    case 3:
                        return new PrepaidPaymentService();
                    case 4:
                        // Context, AnnotatedStringService and TicketsRepository, with no saved
                        // state handle.
                        return new com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (AnnotatedStringService) appComponent.textSpanFormatterProvider.get(),
                                (TicketsRepository) appComponent.ticketPurchaseServiceProvider.get());
                    case 5:
                        // The handle first, then the ticket holders repository and the id 25
                        // repository.
                        return new com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewViewModel(viewModelComponent.lifecycleOwner, (TicketHoldersRepository) appComponent.ticketHolderRepositoryProvider.get(),
                                (DeutscheBahnRepository) appComponent.dbTicketLoaderProvider.get());
                    case 6:
                        // The same id 25 repository as case 5, with the handle last.
                        return new com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsViewModel((DeutscheBahnRepository) appComponent.dbTicketLoaderProvider.get(),
                                (AnnotatedStringService) appComponent.textSpanFormatterProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule),
                                viewModelComponent.lifecycleOwner);
                    case 7:
                        // Only the ticket holders repository, as in case 27.
                        return new com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderViewModel((TicketHoldersRepository) appComponent.ticketHolderRepositoryProvider.get());
                    case 8:
                        // Twelve arguments. This case calls MiscModule.provideStringProvider
                        // directly instead of appEnvironment. It also builds a new SetupSdkUseCase
                        // and GetJourneyStateFlowUseCase, both over the same id 62 repository that
                        // is passed first.
                        return new com.miravex.rmv30.ui.MainViewModel(appComponent.ciboRepository(),
                                (TrackingService) appComponent.payloadProvider.get(), MiscModule.INSTANCE.provideStringProvider(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule)),
                                (UserRepository) appComponent.ticketAccountRepositoryProvider.get(), (UserLoginFlowHelper) appComponent.loginFlowControllerProvider.get(),
                                (MoreRepository) appComponent.infoboxProviderProvider.get(), appComponent.setupSdkUseCase(),
                                new GetJourneyStateFlowUseCase(appComponent.ciboRepository()), appComponent.ioDispatcher(),
                                (com.miravex.rmv30.util.coroutines.ConnectivityMonitor) appComponent.connectivityMonitorProvider.get(),
                                (com.miravex.rmv30.firebase.crashlytics.ICrashlyticsHelper) appComponent.crashlyticsHelperProvider.get(), viewModelComponent.lifecycleOwner);
                    case 9:
                        // Seven arguments, including the handle, the id 51 repository and the
                        // tracker.
                        return new com.miravex.rmv30.ui.more.MoreViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule),
                                (UserRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                (UserLoginFlowHelper) appComponent.loginFlowControllerProvider.get(),
                                (MoreRepository) appComponent.infoboxProviderProvider.get(), viewModelComponent.lifecycleOwner,
                                (ETicketRepository) appComponent.eTicketRepositoryProvider.get(), (TrackingService) appComponent.payloadProvider.get());
                    case 10:
                        // UserRepository, the cibo repository and the handle.
                        return new com.miravex.rmv30.ui.more.account.MyAccountViewModel((UserRepository) appComponent.ticketAccountRepositoryProvider.get(), appComponent.ciboRepository(), viewModelComponent.lifecycleOwner);
                    case 11:
                        // getTicketControlDataUseCaseProvider is unscoped, so each of these view
                        // models gets its own use case and mapper.
                        return new com.miravex.rmv30.ui.tickets.mytickets.NewTicketControlViewViewModel(viewModelComponent.lifecycleOwner, (GetTicketControlDataUseCase) appComponent.getTicketControlDataUseCaseProvider.get(),
                                (TrackingService) appComponent.payloadProvider.get(), appComponent.ioDispatcher());
                    case 12:
                        // The id 63 repository arrives as DoubleCheck.lazy. This view model does
                        // not build it until it reads the lazy, and then receives the shared
                        // instance.
                        return new com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), viewModelComponent.lifecycleOwner,
                                (TicketsRepository) appComponent.ticketPurchaseServiceProvider.get(),
                                (SubscriptionRepository) appComponent.subscriptionServiceProvider.get(),
                                (ProductsRepository) appComponent.productInfoRepositoryProvider.get(),
                                (UserLoginFlowHelper) appComponent.loginFlowControllerProvider.get(),
                                (UserRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                DoubleCheck.lazy(appComponent.dTicketRepositoryProvider), appComponent.ioDispatcher());
                    case 13:
                        // Ten arguments. This is the only case that takes both the IO and the
                        // default dispatcher.
                        return new com.miravex.rmv30.ui.tickets.mytickets.MyTicketsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (TicketsRepository) appComponent.ticketPurchaseServiceProvider.get(),
                                (ProductsRepository) appComponent.productInfoRepositoryProvider.get(),
                                (UserLoginFlowHelper) appComponent.loginFlowControllerProvider.get(),
                                (DeutscheBahnRepository) appComponent.dbTicketLoaderProvider.get(),
                                (SparPassRepository) appComponent.sparpassSubscriptionManagerProvider.get(), appComponent.ciboRepository(),
                                (ETicketRepository) appComponent.eTicketRepositoryProvider.get(), (UserRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                appComponent.ioDispatcher(), appComponent.defaultDispatcher());
                    case 14:
                        // Context and the id 16 repository. Case 15 uses the same repository
                        // without the context.
                        return new com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (NetworkPlansRepository) appComponent.networkPlansLoaderProvider.get());
                    case 15:
                        return new com.miravex.rmv30.ui.more.networkplans.NetworkPlansViewModel((NetworkPlansRepository) appComponent.networkPlansLoaderProvider.get());
                    case 16:
                        // Context and PreferencesStorage.
                        return new com.miravex.rmv30.ui.onboarding.OnboardingContentLocationViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (PreferencesStorage) appComponent.travelPreferencesProvider.get());
                    case 17:
                        // Takes neither the context nor the handle.
                        return new com.miravex.rmv30.ui.onboarding.OnboardingContentTOSViewModel((AnnotatedStringService) appComponent.textSpanFormatterProvider.get(),
                                (PreferencesStorage) appComponent.travelPreferencesProvider.get());
                    case 18:
                        // Handle, AnnotatedStringService and context.
                        return new com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingViewModel(viewModelComponent.lifecycleOwner, (AnnotatedStringService) appComponent.textSpanFormatterProvider.get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 19:
                        // UserRepository alone.
                        return new com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationViewModel((UserRepository) appComponent.ticketAccountRepositoryProvider.get());
                    case 20:
                        // Like case 21, but also takes the saved state handle.
                        return new com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (PrepaidAccountsRepository) appComponent.prepaidAccountManagerProvider.get(),
                                (AnnotatedStringService) appComponent.textSpanFormatterProvider.get(), viewModelComponent.lifecycleOwner);
                    case 21:
                        return new com.miravex.rmv30.ui.more.account.PrepaidAccountViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (PrepaidAccountsRepository) appComponent.prepaidAccountManagerProvider.get(),
                                (AnnotatedStringService) appComponent.textSpanFormatterProvider.get());
                    case 22:
                        // Context only.
                        return new com.miravex.rmv30.ui.more.privacy.PrivacySettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 23:
                        // Context and MoreRepository.
                        return new com.miravex.rmv30.ui.more.partners.RMVOnSitePartnerSelectionViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (MoreRepository) appComponent.infoboxProviderProvider.get());
                    case 24:
                        // The last argument is the id 35 LiveData that injectSearchProduct and
                        // injectRecommended also hand to their fragments, so all three hold one
                        // object.
                        return new com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsViewModel(MiscModule.INSTANCE.provideAppConfig(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule),
                                (ProductsRepository) appComponent.productInfoRepositoryProvider.get(),
                                (UserLoginFlowHelper) appComponent.loginFlowControllerProvider.get(), (TrackingService) appComponent.payloadProvider.get(),
                                (MutableLiveData) appComponent.searchStateProvider.get());
                    case 25:
                        // Eight arguments and no handle. The id 50 service comes in already built,
                        // while the account payment service inside it stays behind its lazy.
                        return new com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SaveStatePurchaseArgsUseCase) appComponent.saveStatePurchaseArgsUseCaseProvider.get(),
                                (ProductsRepository) appComponent.productInfoRepositoryProvider.get(),
                                (LazySubscriptionPaymentAuthorizationService) appComponent.accountPaymentProviderProvider.get(),
                                (SparPassRepository) appComponent.sparpassSubscriptionManagerProvider.get(),
                                (TrackingService) appComponent.payloadProvider.get(),
                                (UserRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                (AnnotatedStringService) appComponent.textSpanFormatterProvider.get());
                    case 26:
                        // Handle, SparPassRepository, login flow helper and UserRepository.
                        return new com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsViewModel(viewModelComponent.lifecycleOwner,
                                (SparPassRepository) appComponent.sparpassSubscriptionManagerProvider.get(),
                                (UserLoginFlowHelper) appComponent.loginFlowControllerProvider.get(),
                                (UserRepository) appComponent.ticketAccountRepositoryProvider.get());
                    case 27:
                        // The same single argument as case 7.
                        return new com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderViewModel((TicketHoldersRepository) appComponent.ticketHolderRepositoryProvider.get());
                    case 28:
                        // The last argument comes from ticketAssetServiceProvider, which holds the
                        // id 53 TicketRefundRepository.
                        return new com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), viewModelComponent.lifecycleOwner,
                                (TicketsRepository) appComponent.ticketPurchaseServiceProvider.get(),
                                (SubscriptionRepository) appComponent.subscriptionServiceProvider.get(),
                                (ProductsRepository) appComponent.productInfoRepositoryProvider.get(),
                                (TicketRefundRepository) appComponent.ticketAssetServiceProvider.get());
                    case 29:
                        // Four repositories and the handle. TicketsViewModel is imported rather
                        // than written with its full name.
                        return new TicketsViewModel((TicketsRepository) appComponent.ticketPurchaseServiceProvider.get(),
                                (DeutscheBahnRepository) appComponent.dbTicketLoaderProvider.get(),
                                (SparPassRepository) appComponent.sparpassSubscriptionManagerProvider.get(),
                                (DTicketRepository) appComponent.dTicketRepositoryProvider.get(), viewModelComponent.lifecycleOwner);
                    case 30:
                        // Only the default dispatcher.
                        return new com.miravex.rmv30.ui.tickets.mytickets.BarcodeImageViewModel(appComponent.defaultDispatcher());
                    case 31:
                        // ciboRepository is called three times, but each call returns the id 62
                        // instance. The view model and both use cases therefore share one
                        // repository.
                        return new com.miravex.rmv30.ui.cibo.checkin.CiboCheckInStationsViewModel(appComponent.ciboRepository(),
                                new GetSelectedStationUseCase(appComponent.ciboRepository()), new SetSelectedStationUseCase(appComponent.ciboRepository()));
                    case 32:
                        // Context and UserRepository.
                        return new com.miravex.rmv30.ui.cibo.customercare.CiboCustomercareViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule),
                                (UserRepository) appComponent.ticketAccountRepositoryProvider.get());
                    case 33:
                        // The cibo repository, TicketsRepository, UserRepository and the login
                        // flow helper.
                        return new com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketViewModel(appComponent.ciboRepository(),
                                (TicketsRepository) appComponent.ticketPurchaseServiceProvider.get(), (UserRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                (UserLoginFlowHelper) appComponent.loginFlowControllerProvider.get());
                    case 34:
                        return new com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailViewModel(appComponent.ciboRepository(),
                                (UserRepository) appComponent.ticketAccountRepositoryProvider.get());
                    case 35:
                        // GetJourneyResultStateFlowUseCase is new for each view model but wraps
                        // the shared repository.
                        return new com.miravex.rmv30.ui.cibo.result.CiboJourneyResultViewModel(appComponent.ciboRepository(),
                                (UserRepository) appComponent.ticketAccountRepositoryProvider.get(), new GetJourneyResultStateFlowUseCase(appComponent.ciboRepository()));
                    case 36:
                        // The cibo repository, motics and AnnotatedStringService.
                        return new com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateViewModel(appComponent.ciboRepository(),
                                (com.miravex.rmv30.ticketing.motics.IMotics) appComponent.moticsProvider.get(), (AnnotatedStringService) appComponent.textSpanFormatterProvider.get());
                    case 37:
                        // Cases 37, 38 and 39 each take only the cibo repository, so all three
                        // view models read the same instance.
                        return new com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivityPermissionViewModel(appComponent.ciboRepository());
                    case 38:
                        return new com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingBluetoothPermissionsViewModel(appComponent.ciboRepository());
                    case 39:
                        return new com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingLocationPermissionsViewModel(appComponent.ciboRepository());
                    case 40:
                        // Eleven arguments. The sparpass holder use case and three cibo use cases
                        // are new objects for each view model, and the time provider is asked from
                        // MiscModule afresh.
                        return new com.miravex.rmv30.ui.cibo.CiboViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), appComponent.ciboRepository(), appComponent.isSparpassHolderUseCase(),
                                viewModelComponent.lifecycleOwner, new GetSelectedStationFlowUseCase(appComponent.ciboRepository()),
                                new GetSelectedStationUseCase(appComponent.ciboRepository()), (UserRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                (AnnotatedStringService) appComponent.textSpanFormatterProvider.get(), new GetJourneyResultStateFlowUseCase(appComponent.ciboRepository()),
                                MiscModule.INSTANCE.provideTimeProvider(), (com.miravex.rmv30.ticketing.motics.IMotics) appComponent.moticsProvider.get());
                    case 41:
                        // Each contact-form view model gets its own API from contactFormAPI.
                        return new com.miravex.rmv.contactform.ContactFormReportIssueViewModel(viewModelComponent.contactFormAPI());
                    case 42:
                        return new com.miravex.rmv.contactform.ContactFormViewModel(viewModelComponent.contactFormAPI());
                    case 43:
                        // Reaches no app provider. The sensor manager comes from
                        // SystemServiceModule for the application context and is wrapped in a new
                        // SensorStrategyBuilder.
                        return new com.miravex.rmv30.design.gyroscope.GyroRollViewModel(new SensorStrategyBuilder(SystemServiceModule.INSTANCE.provideSensorManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule))));
                    case 44:
                        // Only TicketsRepository.
                        return new com.miravex.rmv30.ui.tickets.alltickets.buyticket.VerifyCouponCodeViewModel((TicketsRepository) appComponent.ticketPurchaseServiceProvider.get());
                    case 45:
                        // The handle and the id 52 TicketLayoutService, whose first get also
                        // builds TicketsRepository.
                        return new MyTicketControlViewModel(viewModelComponent.lifecycleOwner, (TicketLayoutService) appComponent.ticketLayoutServiceProvider.get());
                    default:
                        // Ids outside 0 to 45 are never assigned by initialize.
                        throw new AssertionError(id);
                }
            }
        }

        // Class names used as keys of the view model map.
        public abstract static class ViewModelClassNames {
            /**
             * These keys are fixed strings, so renaming or moving a view model class does not
             * change them. ActivityClassNames holds the same 45 strings.
             */
            public static String com_miravex_rmv30_ui_more_privacy_PrivacySettingsViewModel = "com.miravex.rmv30.ui.more.privacy.PrivacySettingsViewModel";
            public static String com_miravex_rmv30_ui_MainViewModel = "com.miravex.rmv30.ui.MainViewModel";
            public static String com_miravex_rmv30_ui_onboarding_OnboardingContentTrackingViewModel = "com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingViewModel";
            public static String com_miravex_rmv30_ui_onboarding_OnboardingContentLocationViewModel = "com.miravex.rmv30.ui.onboarding.OnboardingContentLocationViewModel";
            public static String com_miravex_rmv30_ui_tickets_deutschebahn_DBBuyPreviewViewModel = "com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewViewModel";
            public static String com_miravex_rmv30_ui_more_MoreViewModel = "com.miravex.rmv30.ui.more.MoreViewModel";
            public static String com_miravex_rmv30_ui_tickets_mytickets_MyTicketDetailsViewModel = "com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_AddTicketHolderViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderViewModel";
            public static String com_miravex_rmv30_ui_tickets_mytickets_NewTicketControlViewViewModel = "com.miravex.rmv30.ui.tickets.mytickets.NewTicketControlViewViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_AllTicketsViewModel = "com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel";
            public static String com_miravex_rmv30_ui_more_account_personalinformation_PersonalInformationViewModel = "com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationViewModel";
            public static String com_miravex_rmv30_ui_onboarding_OnboardingContentTOSViewModel = "com.miravex.rmv30.ui.onboarding.OnboardingContentTOSViewModel";
            public static String com_miravex_rmv30_ui_more_account_PrepaidAccountViewModel = "com.miravex.rmv30.ui.more.account.PrepaidAccountViewModel";
            public static String com_miravex_rmv30_ui_more_networkplans_networkplanmaps_NetworkPlanMapsViewModel = "com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsViewModel";
            public static String com_miravex_rmv30_ui_tickets_deutschebahn_DBProductsViewModel = "com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsViewModel";
            public static String com_miravex_rmv30_ui_tickets_TicketsViewModel = "com.miravex.rmv30.ui.tickets.TicketsViewModel";
            public static String com_miravex_rmv30_ui_more_partners_RMVOnSitePartnerSelectionViewModel = "com.miravex.rmv30.ui.more.partners.RMVOnSitePartnerSelectionViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_CouponingViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingViewModel";
            public static String com_miravex_rmv30_ui_more_networkplans_NetworkPlansViewModel = "com.miravex.rmv30.ui.more.networkplans.NetworkPlansViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_DeleteTicketHolderViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_TicketHolderViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_searchproduct_SearchProductResultsViewModel = "com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsViewModel";
            public static String com_miravex_rmv30_ui_tickets_sparpass_SparPassBuyViewModel = "com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyViewModel";
            public static String com_miravex_rmv30_ui_tickets_mytickets_MyTicketsViewModel = "com.miravex.rmv30.ui.tickets.mytickets.MyTicketsViewModel";
            public static String com_miravex_rmv30_ui_more_account_MyAccountViewModel = "com.miravex.rmv30.ui.more.account.MyAccountViewModel";
            public static String com_miravex_rmv30_ui_more_account_PrepaidAccountTopUpViewModel = "com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpViewModel";
            public static String com_miravex_rmv30_ui_tickets_mytickets_TicketRefundOrCancelViewModel = "com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_BuyTicketViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketViewModel";
            public static String com_miravex_rmv30_ui_tickets_sparpass_SparPassDetailsViewModel = "com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsViewModel";
            public static String com_miravex_rmv30_ui_tickets_mytickets_BarcodeImageViewModel = "com.miravex.rmv30.ui.tickets.mytickets.BarcodeImageViewModel";
            public static String com_miravex_rmv30_ui_cibo_checkin_CiboCheckInStationsViewModel = "com.miravex.rmv30.ui.cibo.checkin.CiboCheckInStationsViewModel";
            public static String com_miravex_rmv30_ui_cibo_customercare_CiboCustomercareViewModel = "com.miravex.rmv30.ui.cibo.customercare.CiboCustomercareViewModel";
            public static String com_miravex_rmv30_ui_cibo_journeydetail_CiboJourneyDetailTicketViewModel = "com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketViewModel";
            public static String com_miravex_rmv30_ui_cibo_journeydetail_CiboJourneyDetailViewModel = "com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailViewModel";
            public static String com_miravex_rmv30_ui_cibo_result_CiboJourneyResultViewModel = "com.miravex.rmv30.ui.cibo.result.CiboJourneyResultViewModel";
            public static String com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingActivateViewModel = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateViewModel";
            public static String com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingActivityPermissionViewModel = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivityPermissionViewModel";
            public static String com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingBluetoothPermissionsViewModel = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingBluetoothPermissionsViewModel";
            public static String com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingLocationPermissionsViewModel = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingLocationPermissionsViewModel";
            public static String com_miravex_rmv30_ui_cibo_CiboViewModel = "com.miravex.rmv30.ui.cibo.CiboViewModel";
            public static String com_miravex_rmv_contactform_ContactFormReportIssueViewModel = "com.miravex.rmv.contactform.ContactFormReportIssueViewModel";
            public static String com_miravex_rmv_contactform_ContactFormViewModel = "com.miravex.rmv.contactform.ContactFormViewModel";
            public static String com_miravex_rmv30_design_gyroscope_GyroRollViewModel = "com.miravex.rmv30.design.gyroscope.GyroRollViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_VerifyCouponCodeViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.VerifyCouponCodeViewModel";
            /**
             * The one key outside the other package trees: its string names a class in this
             * package.
             */
            public static String talnolor_MyTicketControlViewModel = "talnolor.MyTicketControlViewModel";
        }
    }

    /**
     * Activity component. It injects MainActivity and DBBookingActivity, hands out fragment, view
     * and view-model builders, and supplies the key map used by Hilt's default view-model factory.
     * It keeps the app and retained components and resolves everything through them.
     */
    public static final class ActivityComponentImpl extends RMVApplication_HiltComponents.ActivityC {
        public final ActivityComponentImpl self = this;
        public final AppComponentImpl appComponent;
        public final ServiceComponentImpl serviceComponent;

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Pairs a fresh key map with a new ViewModelCBuilder under this activity's retained
            // component, building both anew on each call. A view model requested through the
            // result is built by a component with the same app and retained parents as every other
            // view model of this activity.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(appComponent, serviceComponent));
        }

        @Override
        public void injectMainActivity(MainActivity activity) {
            // Delegates to injectMain and drops the returned activity.
            injectMain(activity);
        }

        @Override
        public void injectDBBookingActivity(DBBookingActivity activity) {
            // Delegates to injectDbBooking and drops the returned activity.
            injectDbBooking(activity);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // A new builder on each call. It carries this component so each fragment component can
            // reach the activity's view-model factory.
            return new FragmentCBuilder(appComponent, serviceComponent, self);
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Builds view models under the same retained component as the factory returned by
            // getHiltInternalFactoryFactory.
            return new ViewModelCBuilder(appComponent, serviceComponent);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // A new builder on each call; its build requires a view.
            return new ViewCBuilder(appComponent, serviceComponent, self);
        }

        /**
         * Same 45 keys as ViewModelComponentImpl.getHiltViewModelMap, taken here from
         * ActivityClassNames. Each value is the result of its key module's static provide(), or true
         * for MyTicketControlViewModel, which has no key module.
         */
        @Override
        public Map getViewModelKeys() {
            // The KeyModule provide methods are called again each time this method runs. Three of
            // them are reached as nested KeyModule classes rather than _ProvideFactory classes:
            // those for MainViewModel, MoreViewModel and TicketsViewModel.
            return LazyClassKeyMap.of(MapBuilder.<String, Boolean>newMapBuilder(45).put(ActivityClassNames.com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_AddTicketHolderViewModel, com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(ActivityClassNames.com_miravex_rmv30_ui_tickets_alltickets_AllTicketsViewModel, com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_tickets_alltickets_buyticket_BuyTicketViewModel, com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_tickets_alltickets_buyticket_CouponingViewModel, com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(ActivityClassNames.com_miravex_rmv30_ui_tickets_deutschebahn_DBBuyPreviewViewModel, com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_tickets_deutschebahn_DBProductsViewModel, com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(ActivityClassNames.com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_DeleteTicketHolderViewModel, com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_MainViewModel, com.miravex.rmv30.ui.MainViewModel_HiltModules.KeyModule.provide()).put(ActivityClassNames.com_miravex_rmv30_ui_more_MoreViewModel, com.miravex.rmv30.ui.more.MoreViewModel_HiltModules.KeyModule.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_more_account_MyAccountViewModel, com.miravex.rmv30.ui.more.account.MyAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(ActivityClassNames.com_miravex_rmv30_ui_tickets_mytickets_NewTicketControlViewViewModel, com.miravex.rmv30.ui.tickets.mytickets.NewTicketControlViewViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_tickets_mytickets_MyTicketDetailsViewModel, com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(ActivityClassNames.com_miravex_rmv30_ui_tickets_mytickets_MyTicketsViewModel, com.miravex.rmv30.ui.tickets.mytickets.MyTicketsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_more_networkplans_networkplanmaps_NetworkPlanMapsViewModel, com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(ActivityClassNames.com_miravex_rmv30_ui_more_networkplans_NetworkPlansViewModel, com.miravex.rmv30.ui.more.networkplans.NetworkPlansViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(ActivityClassNames.com_miravex_rmv30_ui_onboarding_OnboardingContentLocationViewModel, com.miravex.rmv30.ui.onboarding.OnboardingContentLocationViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_onboarding_OnboardingContentTOSViewModel, com.miravex.rmv30.ui.onboarding.OnboardingContentTOSViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(ActivityClassNames.com_miravex_rmv30_ui_onboarding_OnboardingContentTrackingViewModel, com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(ActivityClassNames.com_miravex_rmv30_ui_more_account_personalinformation_PersonalInformationViewModel, com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_more_account_PrepaidAccountTopUpViewModel, com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(ActivityClassNames.com_miravex_rmv30_ui_more_account_PrepaidAccountViewModel, com.miravex.rmv30.ui.more.account.PrepaidAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(ActivityClassNames.com_miravex_rmv30_ui_more_privacy_PrivacySettingsViewModel, com.miravex.rmv30.ui.more.privacy.PrivacySettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_more_partners_RMVOnSitePartnerSelectionViewModel, com.miravex.rmv30.ui.more.partners.RMVOnSitePartnerSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_tickets_alltickets_searchproduct_SearchProductResultsViewModel, com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_tickets_sparpass_SparPassBuyViewModel, com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(ActivityClassNames.com_miravex_rmv30_ui_tickets_sparpass_SparPassDetailsViewModel, com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(ActivityClassNames.com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_TicketHolderViewModel, com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_tickets_mytickets_TicketRefundOrCancelViewModel, com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(ActivityClassNames.com_miravex_rmv30_ui_tickets_TicketsViewModel, com.miravex.rmv30.ui.tickets.TicketsViewModel_HiltModules.KeyModule.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_tickets_mytickets_BarcodeImageViewModel, com.miravex.rmv30.ui.tickets.mytickets.BarcodeImageViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_cibo_checkin_CiboCheckInStationsViewModel, com.miravex.rmv30.ui.cibo.checkin.CiboCheckInStationsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_cibo_customercare_CiboCustomercareViewModel, com.miravex.rmv30.ui.cibo.customercare.CiboCustomercareViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_cibo_journeydetail_CiboJourneyDetailTicketViewModel, com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_cibo_journeydetail_CiboJourneyDetailViewModel, com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_cibo_result_CiboJourneyResultViewModel, com.miravex.rmv30.ui.cibo.result.CiboJourneyResultViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingActivateViewModel, com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingActivityPermissionViewModel, com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivityPermissionViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingBluetoothPermissionsViewModel, com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingBluetoothPermissionsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingLocationPermissionsViewModel, com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingLocationPermissionsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_cibo_CiboViewModel, com.miravex.rmv30.ui.cibo.CiboViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv_contactform_ContactFormReportIssueViewModel, com.miravex.rmv.contactform.ContactFormReportIssueViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv_contactform_ContactFormViewModel, com.miravex.rmv.contactform.ContactFormViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_design_gyroscope_GyroRollViewModel, com.miravex.rmv30.design.gyroscope.GyroRollViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.com_miravex_rmv30_ui_tickets_alltickets_buyticket_VerifyCouponCodeViewModel, com.miravex.rmv30.ui.tickets.alltickets.buyticket.VerifyCouponCodeViewModel_HiltModules_KeyModule_ProvideFactory.provide())
                    .put(ActivityClassNames.talnolor_MyTicketControlViewModel, true).build());
        }

        public final DBBookingActivity injectDbBooking(DBBookingActivity activity) {
            // Two shared app instances: the loading state service and the id 25 repository.
            // Getting the repository on first use brings in its eight dependencies.
            DBBookingActivity_MembersInjector.injectLoadingStateService(activity, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            DBBookingActivity_MembersInjector.injectDeutscheBahnRepository(activity, (DeutscheBahnRepository) appComponent.dbTicketLoaderProvider.get());
            return activity;
        }

        public final MainActivity injectMain(MainActivity activity) {
            // Fields are assigned directly, not through a members injector. The set built third is
            // what first creates MoreRepository, NetworkPlansRepository and
            // TicketLayoutRepository, and the set built fifth pulls the reminder scheduler and the
            // subscription chain, unless those already exist.
            activity.prefs = (PreferencesStorage) appComponent.travelPreferencesProvider.get();
            activity.assetRepository = (AssetRepository) appComponent.assetRepositoryProvider.get();
            activity.assetPrefetching = createTicketsSet();
            activity.localNotificationService = (com.miravex.rmv30.data.services.notification.LocalNotificationService) appComponent.localNotificationServiceProvider.get();
            activity.localNotificationScheduling = createEventsSet();
            activity.loadingStateService = (LoadingStateService) appComponent.loadingStateServiceProvider.get();
            return activity;
        }

        public final Set createTicketsSet() {
            // newSetBuilder(1) sizes the builder for one contribution. addAll then copies every
            // element of repositorySet, so the result is as large as that set, not one element.
            return SetBuilder.newSetBuilder(1).addAll(appComponent.repositorySet()).build();
        }

        public final Set createEventsSet() {
            // The result holds the single TicketReminderScheduler from id 19.
            return SetBuilder.newSetBuilder(1).addAll(appComponent.reminderSchedulerSet()).build();
        }

        public ActivityComponentImpl(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent, Activity activity) {
            // Keeps the two parent components. Every binding this component hands out comes from
            // them or from builders made on demand.
            this.appComponent = appComponent;
            this.serviceComponent = serviceComponent;
        }

        // Class names used as keys of the view model key map.
        public abstract static class ActivityClassNames {
            /**
             * The same strings as ViewModelClassNames in a different order. The order has no
             * effect, because each field is read only by name.
             */
            public static String com_miravex_rmv30_ui_onboarding_OnboardingContentLocationViewModel = "com.miravex.rmv30.ui.onboarding.OnboardingContentLocationViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_DeleteTicketHolderViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderViewModel";
            public static String com_miravex_rmv30_ui_more_account_PrepaidAccountViewModel = "com.miravex.rmv30.ui.more.account.PrepaidAccountViewModel";
            public static String com_miravex_rmv30_ui_tickets_mytickets_MyTicketDetailsViewModel = "com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsViewModel";
            public static String com_miravex_rmv30_ui_tickets_sparpass_SparPassBuyViewModel = "com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyViewModel";
            public static String com_miravex_rmv30_ui_onboarding_OnboardingContentTrackingViewModel = "com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingViewModel";
            public static String com_miravex_rmv30_ui_tickets_sparpass_SparPassDetailsViewModel = "com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_searchproduct_SearchProductResultsViewModel = "com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsViewModel";
            public static String com_miravex_rmv30_ui_tickets_TicketsViewModel = "com.miravex.rmv30.ui.tickets.TicketsViewModel";
            public static String com_miravex_rmv30_ui_onboarding_OnboardingContentTOSViewModel = "com.miravex.rmv30.ui.onboarding.OnboardingContentTOSViewModel";
            public static String com_miravex_rmv30_ui_more_MoreViewModel = "com.miravex.rmv30.ui.more.MoreViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_TicketHolderViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderViewModel";
            public static String com_miravex_rmv30_ui_more_account_MyAccountViewModel = "com.miravex.rmv30.ui.more.account.MyAccountViewModel";
            public static String com_miravex_rmv30_ui_more_account_personalinformation_PersonalInformationViewModel = "com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationViewModel";
            public static String com_miravex_rmv30_ui_tickets_deutschebahn_DBProductsViewModel = "com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsViewModel";
            public static String com_miravex_rmv30_ui_more_networkplans_NetworkPlansViewModel = "com.miravex.rmv30.ui.more.networkplans.NetworkPlansViewModel";
            public static String com_miravex_rmv30_ui_tickets_mytickets_TicketRefundOrCancelViewModel = "com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelViewModel";
            public static String com_miravex_rmv30_ui_tickets_mytickets_MyTicketsViewModel = "com.miravex.rmv30.ui.tickets.mytickets.MyTicketsViewModel";
            public static String com_miravex_rmv30_ui_more_privacy_PrivacySettingsViewModel = "com.miravex.rmv30.ui.more.privacy.PrivacySettingsViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_ticketholder_AddTicketHolderViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderViewModel";
            public static String com_miravex_rmv30_ui_more_partners_RMVOnSitePartnerSelectionViewModel = "com.miravex.rmv30.ui.more.partners.RMVOnSitePartnerSelectionViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_CouponingViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingViewModel";
            public static String com_miravex_rmv30_ui_tickets_mytickets_NewTicketControlViewViewModel = "com.miravex.rmv30.ui.tickets.mytickets.NewTicketControlViewViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_AllTicketsViewModel = "com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel";
            public static String com_miravex_rmv30_ui_MainViewModel = "com.miravex.rmv30.ui.MainViewModel";
            public static String com_miravex_rmv30_ui_more_networkplans_networkplanmaps_NetworkPlanMapsViewModel = "com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_BuyTicketViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketViewModel";
            public static String com_miravex_rmv30_ui_more_account_PrepaidAccountTopUpViewModel = "com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpViewModel";
            public static String com_miravex_rmv30_ui_tickets_deutschebahn_DBBuyPreviewViewModel = "com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewViewModel";
            public static String com_miravex_rmv30_ui_tickets_mytickets_BarcodeImageViewModel = "com.miravex.rmv30.ui.tickets.mytickets.BarcodeImageViewModel";
            public static String com_miravex_rmv30_ui_cibo_checkin_CiboCheckInStationsViewModel = "com.miravex.rmv30.ui.cibo.checkin.CiboCheckInStationsViewModel";
            public static String com_miravex_rmv30_ui_cibo_customercare_CiboCustomercareViewModel = "com.miravex.rmv30.ui.cibo.customercare.CiboCustomercareViewModel";
            public static String com_miravex_rmv30_ui_cibo_journeydetail_CiboJourneyDetailTicketViewModel = "com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketViewModel";
            public static String com_miravex_rmv30_ui_cibo_journeydetail_CiboJourneyDetailViewModel = "com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailViewModel";
            public static String com_miravex_rmv30_ui_cibo_result_CiboJourneyResultViewModel = "com.miravex.rmv30.ui.cibo.result.CiboJourneyResultViewModel";
            public static String com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingActivateViewModel = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateViewModel";
            public static String com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingActivityPermissionViewModel = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivityPermissionViewModel";
            public static String com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingBluetoothPermissionsViewModel = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingBluetoothPermissionsViewModel";
            public static String com_miravex_rmv30_ui_cibo_onboarding_CiboOnboardingLocationPermissionsViewModel = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingLocationPermissionsViewModel";
            public static String com_miravex_rmv30_ui_cibo_CiboViewModel = "com.miravex.rmv30.ui.cibo.CiboViewModel";
            public static String com_miravex_rmv_contactform_ContactFormReportIssueViewModel = "com.miravex.rmv.contactform.ContactFormReportIssueViewModel";
            public static String com_miravex_rmv_contactform_ContactFormViewModel = "com.miravex.rmv.contactform.ContactFormViewModel";
            public static String com_miravex_rmv30_design_gyroscope_GyroRollViewModel = "com.miravex.rmv30.design.gyroscope.GyroRollViewModel";
            public static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_VerifyCouponCodeViewModel = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.VerifyCouponCodeViewModel";
            public static String talnolor_MyTicketControlViewModel = "talnolor.MyTicketControlViewModel";
        }
    }

    /**
     * Fragment component, built once per fragment through FragmentCBuilder, and also an
     * implementation of MyTicketControlViewEntryPoint. Its one fragment-scoped binding is the
     * BookingFlowHelper in fragmentHelper. Every other value its injectors set comes from an
     * app-level provider.
     */
    public static final class FragmentComponentImpl extends RMVApplication_HiltComponents.FragmentC implements MyTicketControlViewEntryPoint {
        /**
         * Double-checked, so this component builds at most one BookingFlowHelper, tied to the
         * fragment stored here. Another fragment gets another component and another helper.
         */
        public Provider fragmentHelper;
        public final FragmentComponentImpl self = this;
        public final AppComponentImpl appComponent;
        public final ServiceComponentImpl serviceComponent;
        public final ActivityComponentImpl activityComponent;
        /**
         * The fragment this component was built for. FragmentSwitchingProvider passes it to
         * BookingFlowHelper.
         */
        public final Fragment fragment;

        /**
         * Nothing is injected into this type. Like the other empty overloads, the override exists
         * only because FragmentC declares it.
         */
        @Override
        public void injectTicketsFragment(TicketsFragment fragment) {}

        @Override
        public void injectOnboardingContentTOSFragment(OnboardingContentTOSFragment fragment) {}

        @Override
        public void injectAllTicketsFragment(AllTicketsFragment fragment) {
            // Delegates to injectAllTickets, which sets three fields.
            injectAllTickets(fragment);
        }

        @Override
        public void injectMyTicketsFragment(MyTicketsFragment fragment) {
            // Delegates to injectMyTickets, which sets four fields.
            injectMyTickets(fragment);
        }

        @Override
        public void injectPrivacySettingsFragment(PrivacySettingsFragment fragment) {
            // Delegates to injectPrivacy, which sets only the AnnotatedStringService.
            injectPrivacy(fragment);
        }

        @Override
        public void injectNetworkPlanMapsFragment(NetworkPlanMapsFragment fragment) {}

        @Override
        public void injectMyAccountFragment(MyAccountFragment fragment) {}

        @Override
        public void injectMyTicketDetailsOverflowMenu(MyTicketDetailsOverflowMenu menu) {}

        @Override
        public void injectDeleteTicketHolderDialog(DeleteTicketHolderDialog dialog) {}

        @Override
        public void injectPersonalInformationFragment(PersonalInformationFragment fragment) {
            // Delegates to injectPersonalInfo, which sets only the tracker.
            injectPersonalInfo(fragment);
        }

        @Override
        public void injectFragment(MyTicketControlViewFragment fragment) {}

        @Override
        public void injectBuyTicketFragment(BuyTicketFragment fragment) {
            // Delegates to injectBuyTicket.
            injectBuyTicket(fragment);
        }

        @Override
        public void injectTOSListFragment(TOSListFragment fragment) {
            // Delegates to injectTosList, which sets the same pair of fields as injectLegalNotice.
            injectTosList(fragment);
        }

        @Override
        public void injectMainFragment(MainFragment fragment) {
            // Delegates to injectMain for fragments, an overload of the activity component's
            // method of the same name, not that method itself.
            injectMain(fragment);
        }

        @Override
        public void injectPrepaidPaymentDetailsFragment(PrepaidPaymentDetailsFragment fragment) {}

        public final void initialize(Fragment fragment) {
            // Thanks to DoubleCheck, the helper is built only when an injector first asks for it.
            // In the code here, that is MainFragment or DBBuyPreviewFragment injection.
            fragmentHelper = DoubleCheck.provider(new FragmentSwitchingProvider(appComponent, serviceComponent, activityComponent, self, 0));
        }

        public final AllTicketsFragment injectAllTickets(AllTicketsFragment fragment) {
            // Tracker, purchase-args use case and loading state service, all app-wide instances.
            AllTicketsFragment_MembersInjector.injectTracker(fragment, (TrackingService) appComponent.payloadProvider.get());
            AllTicketsFragment_MembersInjector.injectSaveStatePurchaseArgsUseCase(fragment, (SaveStatePurchaseArgsUseCase) appComponent.saveStatePurchaseArgsUseCaseProvider.get());
            AllTicketsFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            return fragment;
        }

        public final BuyTicketFragment injectBuyTicket(BuyTicketFragment fragment) {
            // Loading state service, tracker and AnnotatedStringService.
            BuyTicketFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            BuyTicketFragment_MembersInjector.injectTracker(fragment, (TrackingService) appComponent.payloadProvider.get());
            BuyTicketFragment_MembersInjector.injectAnnotatedStringService(fragment, (AnnotatedStringService) appComponent.textSpanFormatterProvider.get());
            return fragment;
        }

        public final CouponingFragment injectCoupon(CouponingFragment fragment) {
            // Only the loading state service.
            CouponingFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            return fragment;
        }

        public final DBBuyPreviewFragment injectDbBuyPreview(DBBuyPreviewFragment fragment) {
            DBBuyPreviewFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            // fragmentHelper.get builds the helper for this component's fragment on first use,
            // pulling in the id 25 repository.
            DBBuyPreviewFragment_MembersInjector.injectBookingFlowHelper(fragment, (BookingFlowHelper) fragmentHelper.get());
            return fragment;
        }

        public final DBDataHandoffConsentDialogFragment injectDbDataHandoff(DBDataHandoffConsentDialogFragment fragment) {
            // Only the AnnotatedStringService.
            DBDataHandoffConsentDialogFragment_MembersInjector.injectAnnotatedStringService(fragment, (AnnotatedStringService) appComponent.textSpanFormatterProvider.get());
            return fragment;
        }

        public final DBProductsFragment injectDbProducts(DBProductsFragment fragment) {
            DBProductsFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            // Loading state service and the id 37 login flow helper.
            DBProductsFragment_MembersInjector.injectUserLoginFlowHelper(fragment, (UserLoginFlowHelper) appComponent.loginFlowControllerProvider.get());
            return fragment;
        }

        public final LegalNoticeFragment injectLegalNotice(LegalNoticeFragment fragment) {
            // MoreRepository and the tracker, the same pair injectTosList sets.
            LegalNoticeFragment_MembersInjector.injectRepository(fragment, (MoreRepository) appComponent.infoboxProviderProvider.get());
            LegalNoticeFragment_MembersInjector.injectTracker(fragment, (TrackingService) appComponent.payloadProvider.get());
            return fragment;
        }

        public final LoyaltyProgramFragment injectLoyalty(LoyaltyProgramFragment fragment) {
            // Set through the fragment's setter, unlike the other injectors, which use
            // members-injector classes or direct field writes.
            fragment.setAnnotatedStringService((AnnotatedStringService) appComponent.textSpanFormatterProvider.get());
            return fragment;
        }

        public final MainFragment injectMain(MainFragment fragment) {
            // Getting fragmentHelper here ties the BookingFlowHelper to this MainFragment, and
            // builds the id 25 repository if nothing has yet.
            MainFragment_MembersInjector.injectBookingFlowHelper(fragment, (BookingFlowHelper) fragmentHelper.get());
            // MainFragment receives mainStateProvider, while the search fragments receive
            // searchStateProvider. Both are typed MutableLiveData. The search state (id 35) is built
            // from the main state (id 32).
            MainFragment_MembersInjector.injectUserConnectionInfo(fragment, (MutableLiveData) appComponent.mainStateProvider.get());
            // The same LocalNotificationService that the application's worker factory and id 62
            // use.
            MainFragment_MembersInjector.injectLocalNotificationService(fragment,
                    (com.miravex.rmv30.data.services.notification.LocalNotificationService) appComponent.localNotificationServiceProvider.get());
            // The id 62 instance shared by the cibo view models.
            MainFragment_MembersInjector.injectCiboRepository(fragment, appComponent.ciboRepository());
            MainFragment_MembersInjector.injectTracker(fragment, (TrackingService) appComponent.payloadProvider.get());
            return fragment;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Defers to the activity component, so a fragment's view models use the activity's key
            // map and a new builder under the same retained component.
            return activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // A new builder on each call, carrying this fragment component as well as its parents.
            return new ViewWithFragmentCBuilder(appComponent, serviceComponent, activityComponent, self);
        }

        @Override
        public void injectCiboActiveJourneyFragment(com.miravex.rmv30.ui.cibo.active.CiboActiveJourneyFragment fragment) {
            // Injected inline rather than through a helper method: the loading state service and
            // the notification service.
            com.miravex.rmv30.ui.cibo.active.CiboActiveJourneyFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            com.miravex.rmv30.ui.cibo.active.CiboActiveJourneyFragment_MembersInjector.injectLocalNotificationService(fragment,
                    (com.miravex.rmv30.data.services.notification.LocalNotificationService) appComponent.localNotificationServiceProvider.get());
        }

        @Override
        public void injectCiboCheckInFragment(com.miravex.rmv30.ui.cibo.checkin.CiboCheckInFragment fragment) {
            // Only the AnnotatedStringService, set inline.
            com.miravex.rmv30.ui.cibo.checkin.CiboCheckInFragment_MembersInjector.injectAnnotatedStringService(fragment, (AnnotatedStringService) appComponent.textSpanFormatterProvider.get());
        }

        @Override
        public void injectCiboCheckInStationsFragment(com.miravex.rmv30.ui.cibo.checkin.CiboCheckInStationsFragment fragment) {}

        @Override
        public void injectCiboCustomercareFragment(com.miravex.rmv30.ui.cibo.customercare.CiboCustomercareFragment fragment) {}

        @Override
        public void injectCiboDeactivateFragment(com.miravex.rmv30.ui.cibo.CiboDeactivateFragment fragment) {
            // Only the loading state service, set inline.
            com.miravex.rmv30.ui.cibo.CiboDeactivateFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
        }

        @Override
        public void injectCiboFragment(com.miravex.rmv30.ui.cibo.CiboFragment fragment) {}

        @Override
        public void injectCiboInformationFragment(com.miravex.rmv30.ui.cibo.CiboInformationFragment fragment) {}

        @Override
        public void injectCiboJourneyDetailFragment(com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailFragment fragment) {
            // Same two values as CiboActiveJourneyFragment: loading state service and notification
            // service.
            com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailFragment_MembersInjector.injectLocalNotificationService(fragment,
                    (com.miravex.rmv30.data.services.notification.LocalNotificationService) appComponent.localNotificationServiceProvider.get());
        }

        @Override
        public void injectCiboJourneyDetailTicketFragment(com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketFragment fragment) {
            // Only the loading state service.
            com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
        }

        @Override
        public void injectCiboJourneyResultFragment(com.miravex.rmv30.ui.cibo.result.CiboJourneyResultFragment fragment) {
            // Only the AnnotatedStringService.
            com.miravex.rmv30.ui.cibo.result.CiboJourneyResultFragment_MembersInjector.injectAnnotatedStringService(fragment, (AnnotatedStringService) appComponent.textSpanFormatterProvider.get());
        }

        @Override
        public void injectCiboOnboardingActivateFragment(com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateFragment fragment) {
            // Only the loading state service.
            com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
        }

        @Override
        public void injectCiboOnboardingActivityPermissionFragment(com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivityPermissionFragment fragment) {}

        @Override
        public void injectCiboOnboardingBluetoothPermissionFragment(com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingBluetoothPermissionFragment fragment) {}

        @Override
        public void injectCiboOnboardingLocationPermissionsFragment(com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingLocationPermissionsFragment fragment) {}

        @Override
        public void injectCiboPriceOptimizationDialog(com.miravex.rmv30.ui.cibo.CiboPriceOptimizationDialog dialog) {
            // Only the AnnotatedStringService.
            com.miravex.rmv30.ui.cibo.CiboPriceOptimizationDialog_MembersInjector.injectAnnotatedStringService(dialog, (AnnotatedStringService) appComponent.textSpanFormatterProvider.get());
        }

        @Override
        public void injectContactFormFragment(com.miravex.rmv.contactform.ContactFormFragment fragment) {
            // Only the loading state service, as for the report-issue fragment.
            com.miravex.rmv.contactform.ContactFormFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
        }

        @Override
        public void injectContactFormReportIssueFragment(com.miravex.rmv.contactform.ContactFormReportIssueFragment fragment) {
            // Only the loading state service.
            com.miravex.rmv.contactform.ContactFormReportIssueFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
        }

        @Override
        public void injectInformationFragment(com.miravex.rmv30.ui.information.InformationFragment fragment) {}

        @Override
        public void injectNewTicketControlViewFragment(com.miravex.rmv30.ui.tickets.mytickets.NewTicketControlViewFragment fragment) {}

        public final MoreFragment injectMore(MoreFragment fragment) {
            // Only the tracker.
            MoreFragment_MembersInjector.injectTracker(fragment, (TrackingService) appComponent.payloadProvider.get());
            return fragment;
        }

        @Override
        public void inject(LoyaltyProgramFragment fragment) {
            // This override is named inject rather than following the injectXFragment pattern. It
            // delegates to injectLoyalty, which uses the fragment's setter.
            injectLoyalty(fragment);
        }

        public final MyTicketDetailsFragment injectMyTicketDetails(MyTicketDetailsFragment fragment) {
            // Loading state service, tracker and purchase-args use case.
            MyTicketDetailsFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            MyTicketDetailsFragment_MembersInjector.injectTracker(fragment, (TrackingService) appComponent.payloadProvider.get());
            MyTicketDetailsFragment_MembersInjector.injectSaveStatePurchaseArgsUseCase(fragment, (SaveStatePurchaseArgsUseCase) appComponent.saveStatePurchaseArgsUseCaseProvider.get());
            return fragment;
        }

        @Override
        public void injectBuyTicketAdditionalHoldersFragment(BuyTicketAdditionalHoldersFragment fragment) {}

        public final MyTicketsFragment injectMyTickets(MyTicketsFragment fragment) {
            // Four app-wide values, as many as injectSearchResults sets.
            MyTicketsFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            MyTicketsFragment_MembersInjector.injectTracker(fragment, (TrackingService) appComponent.payloadProvider.get());
            MyTicketsFragment_MembersInjector.injectAnnotatedStringService(fragment, (AnnotatedStringService) appComponent.textSpanFormatterProvider.get());
            MyTicketsFragment_MembersInjector.injectSaveStatePurchaseArgsUseCase(fragment, (SaveStatePurchaseArgsUseCase) appComponent.saveStatePurchaseArgsUseCaseProvider.get());
            return fragment;
        }

        @Override
        public void injectRMVOnSiteFragment(RMVOnSiteFragment fragment) {}

        public final NetworkPlansFragment injectNetworkPlans(NetworkPlansFragment fragment) {
            // Only the tracker.
            NetworkPlansFragment_MembersInjector.injectTracker(fragment, (TrackingService) appComponent.payloadProvider.get());
            return fragment;
        }

        @Override
        public void injectRMVOnSitePartnerSelectionDialog(RMVOnSitePartnerSelectionDialog dialog) {}

        public final PersonalInformationFragment injectPersonalInfo(PersonalInformationFragment fragment) {
            // Only the tracker.
            PersonalInformationFragment_MembersInjector.injectTracker(fragment, (TrackingService) appComponent.payloadProvider.get());
            return fragment;
        }

        @Override
        public void injectRecommendedProductsFragment(RecommendedProductsFragment fragment) {
            // Delegates to injectRecommended, which sets the search query.
            injectRecommended(fragment);
        }

        public final PrepaidAccountFragment injectPrepaidAccount(PrepaidAccountFragment fragment) {
            // Loading state service and tracker, as for the top-up fragment.
            PrepaidAccountFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            PrepaidAccountFragment_MembersInjector.injectTracker(fragment, (TrackingService) appComponent.payloadProvider.get());
            return fragment;
        }

        @Override
        public void injectTicketHolderDialog(TicketHolderDialog dialog) {}

        public final PrepaidAccountTopUpFragment injectPrepaidTopUp(PrepaidAccountTopUpFragment fragment) {
            // Loading state service and tracker.
            PrepaidAccountTopUpFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            PrepaidAccountTopUpFragment_MembersInjector.injectTracker(fragment, (TrackingService) appComponent.payloadProvider.get());
            return fragment;
        }

        @Override
        public void injectDBProductsFragment(DBProductsFragment fragment) {
            // Delegates to injectDbProducts.
            injectDbProducts(fragment);
        }

        public final PrivacySettingsFragment injectPrivacy(PrivacySettingsFragment fragment) {
            // Only the AnnotatedStringService.
            PrivacySettingsFragment_MembersInjector.injectAnnotatedStringService(fragment, (AnnotatedStringService) appComponent.textSpanFormatterProvider.get());
            return fragment;
        }

        @Override
        public void injectOnboardingContentTrackingFragment(OnboardingContentTrackingFragment fragment) {}

        public final RecommendedProductsFragment injectRecommended(RecommendedProductsFragment fragment) {
            // Receives the id 35 search query, the same LiveData given to SearchProductFragment
            // and view-model case 24.
            RecommendedProductsFragment_MembersInjector.injectSearchProductsQuery(fragment, (MutableLiveData) appComponent.searchStateProvider.get());
            return fragment;
        }

        @Override
        public void injectTicketRefundOrCancelFragment(TicketRefundOrCancelFragment fragment) {
            // Delegates to injectTicketRefund, which sets only the loading state service.
            injectTicketRefund(fragment);
        }

        public final SearchProductFragment injectSearchProduct(SearchProductFragment fragment) {
            // Tracker and the shared id 35 search query.
            SearchProductFragment_MembersInjector.injectTracker(fragment, (TrackingService) appComponent.payloadProvider.get());
            SearchProductFragment_MembersInjector.injectSearchProductsQuery(fragment, (MutableLiveData) appComponent.searchStateProvider.get());
            return fragment;
        }

        @Override
        public void injectCouponingFragment(CouponingFragment fragment) {
            // Delegates to injectCoupon.
            injectCoupon(fragment);
        }

        public final SearchProductResultsFragment injectSearchResults(SearchProductResultsFragment fragment) {
            // Four app-wide values, including the id 36 SparPassRepository, which no other
            // fragment injector sets.
            SearchProductResultsFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            SearchProductResultsFragment_MembersInjector.injectTracker(fragment, (TrackingService) appComponent.payloadProvider.get());
            SearchProductResultsFragment_MembersInjector.injectSaveStatePurchaseArgsUseCase(fragment, (SaveStatePurchaseArgsUseCase) appComponent.saveStatePurchaseArgsUseCaseProvider.get());
            SearchProductResultsFragment_MembersInjector.injectSparPassRepository(fragment, (SparPassRepository) appComponent.sparpassSubscriptionManagerProvider.get());
            return fragment;
        }

        @Override
        public void injectNetworkPlanMapDetailFragment(NetworkPlanMapDetailFragment fragment) {}

        public final SparPassBuyFragment injectSparPassBuy(SparPassBuyFragment fragment) {
            // Only the loading state service.
            SparPassBuyFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            return fragment;
        }

        @Override
        public void injectSparPassDetailsFragment(SparPassDetailsFragment fragment) {
            // Delegates to injectSparPassDetails.
            injectSparPassDetails(fragment);
        }

        public final SparPassDetailsFragment injectSparPassDetails(SparPassDetailsFragment fragment) {
            // Tracker, loading state service and AnnotatedStringService.
            SparPassDetailsFragment_MembersInjector.injectTracker(fragment, (TrackingService) appComponent.payloadProvider.get());
            SparPassDetailsFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            SparPassDetailsFragment_MembersInjector.injectAnnotatedStringService(fragment, (AnnotatedStringService) appComponent.textSpanFormatterProvider.get());
            return fragment;
        }

        @Override
        public void injectOnboardingContentLocationFragment(OnboardingContentLocationFragment fragment) {}

        public final TOSListFragment injectTosList(TOSListFragment fragment) {
            // MoreRepository and the tracker.
            TOSListFragment_MembersInjector.injectRepository(fragment, (MoreRepository) appComponent.infoboxProviderProvider.get());
            TOSListFragment_MembersInjector.injectTracker(fragment, (TrackingService) appComponent.payloadProvider.get());
            return fragment;
        }

        @Override
        public void injectLegalNoticeFragment(LegalNoticeFragment fragment) {
            // Delegates to injectLegalNotice.
            injectLegalNotice(fragment);
        }

        public final TicketRefundOrCancelFragment injectTicketRefund(TicketRefundOrCancelFragment fragment) {
            // Only the loading state service.
            TicketRefundOrCancelFragment_MembersInjector.injectLoadingStateService(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            return fragment;
        }

        @Override
        public void injectSearchProductResultsFragment(SearchProductResultsFragment fragment) {
            // Delegates to injectSearchResults.
            injectSearchResults(fragment);
        }

        @Override
        public void injectSparPassBuyFragment(SparPassBuyFragment fragment) {
            // Delegates to injectSparPassBuy.
            injectSparPassBuy(fragment);
        }

        @Override
        public void injectMoreFragment(MoreFragment fragment) {
            // Delegates to injectMore.
            injectMore(fragment);
        }

        @Override
        public void injectAddTicketHolderDialog(AddTicketHolderDialog dialog) {}

        @Override
        public void injectPrepaidAccountFragment(PrepaidAccountFragment fragment) {
            // Delegates to injectPrepaidAccount.
            injectPrepaidAccount(fragment);
        }

        @Override
        public void injectMyTicketDetailsFragment(MyTicketDetailsFragment fragment) {
            // Delegates to injectMyTicketDetails.
            injectMyTicketDetails(fragment);
        }

        @Override
        public void injectSearchProductFragment(SearchProductFragment fragment) {
            // Delegates to injectSearchProduct.
            injectSearchProduct(fragment);
        }

        @Override
        public void injectNetworkPlansFragment(NetworkPlansFragment fragment) {
            // Delegates to injectNetworkPlans.
            injectNetworkPlans(fragment);
        }

        @Override
        public void injectDBDataHandoffConsentDialogFragment(DBDataHandoffConsentDialogFragment fragment) {
            // Delegates to injectDbDataHandoff.
            injectDbDataHandoff(fragment);
        }

        @Override
        public void injectDBBuyPreviewFragment(DBBuyPreviewFragment fragment) {
            // Delegates to injectDbBuyPreview, which is what may first build this component's
            // BookingFlowHelper.
            injectDbBuyPreview(fragment);
        }

        @Override
        public void injectPrepaidAccountTopUpFragment(PrepaidAccountTopUpFragment fragment) {
            // Delegates to injectPrepaidTopUp.
            injectPrepaidTopUp(fragment);
        }

        public FragmentComponentImpl(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent,
                ActivityComponentImpl activityComponent, Fragment fragment) {
            this.appComponent = appComponent;
            this.serviceComponent = serviceComponent;
            this.activityComponent = activityComponent;
            this.fragment = fragment;
            // fragment is stored before initialize, and the switching provider reads it only at
            // get time, so the helper always receives this component's fragment.
            initialize(fragment);
        }

        /**
         * Only id 0 is valid. get builds a BookingFlowHelper from the app's DeutscheBahnRepository
         * (id 25) and this component's fragment.
         */
        public static final class FragmentSwitchingProvider implements Provider {
            public final AppComponentImpl appComponent;
            public final ServiceComponentImpl serviceComponent;
            public final ActivityComponentImpl activityComponent;
            public final FragmentComponentImpl fragmentComponent;
            public final int id;

            public FragmentSwitchingProvider(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent,
                    ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent, int id) {
                this.appComponent = appComponent;
                this.serviceComponent = serviceComponent;
                this.activityComponent = activityComponent;
                this.fragmentComponent = fragmentComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // Builds a new helper on each get. The DoubleCheck in initialize keeps that to one
                // per component.
                return new BookingFlowHelper((DeutscheBahnRepository) appComponent.dbTicketLoaderProvider.get(), fragmentComponent.fragment, MiscModule.INSTANCE.provideAppConfig());
            }
        }
    }

    /**
     * Both setters must be called before build, because build checks each field first. Each build
     * call builds a new ViewModelComponentImpl from the owners set most recently.
     */
    public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        /**
         * Holds the SavedStateHandle. It is passed to the component and from there to the view
         * models that take a handle.
         */
        public SavedStateHandle lifecycleOwner;
        /**
         * Holds the ViewModelLifecycle passed on to the component's initialize.
         */
        public ViewModelLifecycle viewModelStoreOwner;
        public final AppComponentImpl appComponent;
        public final ServiceComponentImpl serviceComponent;

        @Override
        public RMVApplication_HiltComponents.ViewModelC build() {
            // A missing value throws IllegalStateException here, with the handle checked before
            // the lifecycle.
            Preconditions.checkBuilderRequirement(lifecycleOwner, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelStoreOwner, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(appComponent, serviceComponent, lifecycleOwner, viewModelStoreOwner);
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle owner) {
            // A null handle is rejected at once by checkNotNull.
            lifecycleOwner = (SavedStateHandle) Preconditions.checkNotNull(owner);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle owner) {
            // A null lifecycle is rejected at once by checkNotNull.
            viewModelStoreOwner = (ViewModelLifecycle) Preconditions.checkNotNull(owner);
            return this;
        }

        /**
         * Created by the activity component for each factory or builder request, with the shared
         * app and retained components.
         */
        public ViewModelCBuilder(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent) {
            this.appComponent = appComponent;
            this.serviceComponent = serviceComponent;
        }
    }

    /**
     * fragment must be called before build. Each build call builds a new FragmentComponentImpl for the fragment
     * given most recently.
     */
    public static final class FragmentCBuilder implements FragmentComponentBuilder {
        /**
         * Null until the fragment setter runs; build checks it.
         */
        public Fragment fragment;
        public final AppComponentImpl appComponent;
        public final ServiceComponentImpl serviceComponent;
        public final ActivityComponentImpl activityComponent;

        @Override
        public RMVApplication_HiltComponents.FragmentC build() {
            // Throws IllegalStateException when no fragment was set.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(appComponent, serviceComponent, activityComponent, fragment);
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            // A null fragment is rejected at once by checkNotNull.
            this.fragment = (Fragment) Preconditions.checkNotNull(fragment);
            return this;
        }

        /**
         * Created by the activity component's fragmentComponentBuilder, so every fragment
         * component shares that activity component.
         */
        public FragmentCBuilder(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent, ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.serviceComponent = serviceComponent;
            this.activityComponent = activityComponent;
        }
    }

    /**
     * activity must be called before build. Each build call builds a new ActivityComponentImpl under the same app
     * and service components.
     */
    public static final class ActivityCBuilder implements ActivityComponentBuilder {
        /**
         * Null until the activity setter runs; build checks it.
         */
        public Activity activity;
        public final AppComponentImpl appComponent;
        public final ServiceComponentImpl serviceComponent;

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // A null activity is rejected at once by checkNotNull.
            this.activity = (Activity) Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public RMVApplication_HiltComponents.ActivityC build() {
            // Throws IllegalStateException when no activity was set.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(appComponent, serviceComponent, activity);
        }

        /**
         * Created by the retained component's activityComponentBuilder.
         */
        public ActivityCBuilder(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent) {
            this.appComponent = appComponent;
            this.serviceComponent = serviceComponent;
        }
    }

    /**
     * savedStateHandleHolder must be called before build. Each build call builds a new ServiceComponentImpl under the same app
     * component.
     */
    public static final class ServiceCBuilder implements ActivityRetainedComponentBuilder {
        /**
         * Holds the SavedStateHandleHolder that ServiceComponentImpl receives in its constructor.
         */
        public SavedStateHandleHolder module;
        public final AppComponentImpl appComponent;

        @Override
        public RMVApplication_HiltComponents.ActivityRetainedC build() {
            // Throws IllegalStateException when savedStateHandleHolder was not called.
            Preconditions.checkBuilderRequirement(module, SavedStateHandleHolder.class);
            return new ServiceComponentImpl(appComponent, module);
        }

        @Override
        public ServiceCBuilder savedStateHandleHolder(SavedStateHandleHolder module) {
            // A null holder is rejected at once by checkNotNull.
            this.module = (SavedStateHandleHolder) Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Created by retainedComponentBuilder on the app component.
         */
        public ServiceCBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Builder for the view component. build checks that a view was given and returns a new
     * ViewComponentImpl.
     */
    public static final class ViewCBuilder implements ViewComponentBuilder {
        /**
         * Null until the view setter runs; build checks it.
         */
        public View view;
        public final AppComponentImpl appComponent;
        public final ServiceComponentImpl serviceComponent;
        public final ActivityComponentImpl activityComponent;

        @Override
        public ViewCBuilder view(View view) {
            // A null view is rejected at once by checkNotNull.
            this.view = (View) Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public RMVApplication_HiltComponents.ViewC build() {
            // Throws IllegalStateException when no view was set.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewComponentImpl();
        }

        /**
         * Created by the activity component's viewComponentBuilder.
         */
        public ViewCBuilder(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent, ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.serviceComponent = serviceComponent;
            this.activityComponent = activityComponent;
        }
    }

    /**
     * Same pattern for views inside fragments. It carries the fragment component as well as its
     * parents.
     */
    public static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
        public View view;
        public final AppComponentImpl appComponent;
        public final ServiceComponentImpl serviceComponent;
        public final ActivityComponentImpl activityComponent;
        public final FragmentComponentImpl fragmentComponent;

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            // A null view is rejected at once by checkNotNull.
            this.view = (View) Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public RMVApplication_HiltComponents.ViewWithFragmentC build() {
            // Throws IllegalStateException when no view was set.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentComponentImpl();
        }

        /**
         * Created by the fragment component's viewWithFragmentComponentBuilder.
         */
        public ViewWithFragmentCBuilder(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent,
                ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent) {
            this.appComponent = appComponent;
            this.serviceComponent = serviceComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }
    }

    /**
     * No view is injected: the view components only pass on the bindings above them.
     */
    public static final class ViewComponentImpl extends RMVApplication_HiltComponents.ViewC {}

    /**
     * No members, like ViewComponentImpl. Built by ViewWithFragmentCBuilder.
     */
    public static final class ViewWithFragmentComponentImpl extends RMVApplication_HiltComponents.ViewWithFragmentC {}

    /**
     * The component of a Service, child of AppComponentImpl. RMVMessagingService has no injected
     * fields.
     */
    public static final class ServiceCImplBuilder implements ServiceComponentBuilder {
        /**
         * Null until the service setter runs; build checks it.
         */
        public Service service;
        public final AppComponentImpl appComponent;

        @Override
        public ServiceCImplBuilder service(Service service) {
            // A null service is rejected at once by checkNotNull.
            this.service = (Service) Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public RMVApplication_HiltComponents.ServiceC build() {
            // Throws IllegalStateException when no service was set.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceCImpl();
        }

        /**
         * Created by serviceComponentBuilder on the app component.
         */
        public ServiceCImplBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Built fresh by each ServiceCImplBuilder.build. It holds no reference to any other component.
     */
    public static final class ServiceCImpl extends RMVApplication_HiltComponents.ServiceC {
        @Override
        public void injectRMVMessagingService(RMVMessagingService service) {}
    }

}
