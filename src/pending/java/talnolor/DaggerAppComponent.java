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

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Root of the component tree. Each builder call yields one AppComponentImpl. Service, activity,
 * view model and fragment components are created below it through the C builders, and each child
 * keeps references to its parents and reads their provider fields directly.
 */
public abstract class DaggerAppComponent {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * setAppModule must be called before build. Otherwise appModule is still null when build hands
     * it to sq4.a and then to AppComponentImpl.
     */
    public static final class Builder {
        public ui appModule;

        public Builder setAppModule(ui uiVar) {
            appModule = (ui) sq4.b(uiVar);
            return this;
        }

        /**
         * Each call creates a new AppComponentImpl with its own provider fields, so two builds
         * share no application-level providers.
         */
        public uy4 build() {
            sq4.a(appModule, ui.class);
            return new AppComponentImpl(appModule);
        }

        public Builder() {}
    }

    /**
     * Holds one provider field per application binding. The constructor calls initialize, which
     * assigns every field. Before that the fields are null.
     */
    public static final class AppComponentImpl extends uy4 {
        public ix4 loadingStateServiceProvider;
        public ix4 offerApiProvider;
        public ix4 offerRepositoryProvider;
        public ix4 dbTicketApiProvider;
        public ix4 dBTicketStorageDatabaseProvider;
        public ix4 ticketRepositoryProvider;
        public ix4 fileUriHelperProvider;
        public ix4 dbTicketLoaderProvider;
        public ix4 mainStateProvider;
        public ix4 textSpanFormatterProvider;
        public ix4 saveStatePurchaseArgsUseCaseProvider;
        public ix4 searchStateProvider;
        public ix4 sparpassSubscriptionManagerProvider;
        public ix4 loginFlowControllerProvider;
        public ix4 ticketHolderRepositoryProvider;
        public ix4 productServiceProvider;
        public ix4 productInfoRepositoryProvider;
        public ix4 purchaseApiProvider;
        public ix4 ticketOrderApiProvider;
        public ix4 ticketStorageDatabaseProvider;
        public ix4 ticketStorageProvider;
        public ix4 ticketPurchaseServiceProvider;
        public ix4 paymentServiceProvider;
        public ix4 payPalPaymentServiceProvider;
        public ix4 prepaidAccountApiProvider;
        public ix4 prepaidAccountManagerProvider;
        public ix4 accountPaymentProviderProvider;
        public ix4 eTicketRepositoryProvider;
        public ix4 localNotificationServiceProvider;
        public ix4 ticketLayoutServiceProvider;
        public ix4 localNotificationWorkerFactoryProvider;
        public ix4 ticketAssetServiceProvider;
        public ix4 serializerProvider;
        public ix4 travelPreferencesProvider;
        public ix4 httpClientProvider;
        public ix4 ticketCardRepoTypeProvider;
        public ix4 antiFraudServiceProvider;
        public ix4 authApiProvider;
        public ix4 authServiceProvider;
        public ix4 coreApiProvider;
        public ix4 assetApiProvider;
        public ix4 assetRepositoryProvider;
        public ix4 agbVersionRepositoryProvider;
        public ix4 ticketAccountRepositoryProvider;
        public ix4 payloadProvider;
        public ix4 infoboxProviderProvider;
        public ix4 networkPlansApiProvider;
        public ix4 networkPlansLoaderProvider;
        public ix4 ticketLayoutRepositoryProvider;
        public ix4 subscriptionApiProvider;
        public ix4 subscriptionStorageDatabaseProvider;
        public ix4 subscriptionStorageRepositoryProvider;
        public ix4 subscriptionServiceProvider;
        public ix4 ticketReminderSchedulerProvider;
        /**
         * Field initializers run before the constructor body, so self already equals this when
         * initialize passes it to each SwitchingProvider.
         */
        public final AppComponentImpl self = this;
        public final ui appModule;

        @Override
        public void inject(RMVApplication application) {
            injectApplication(application);
        }

        @Override
        public Set b() {
            return Collections.emptySet();
        }

        /**
         * Returns a new ServiceCBuilder on each call, and that builder needs b(module) before a().
         */
        @Override
        public y3 c() {
            return new ServiceCBuilder(self);
        }

        /**
         * Calls payloadProvider.get() straight away, so building the holder builds the Payload and
         * everything it depends on.
         */
        public final ki createPayloadHolder() {
            return new ki((Payload) payloadProvider.get());
        }

        public final ak2 createWorkerFactory() {
            return t47.a(workerFactoryMap());
        }

        /**
         * Assignment order here does not follow the ids and does not need to.
         * SwitchingProvider.get reads the sibling fields only when it runs, and by then this
         * method has assigned them all. Every id from 0 to 53 is used exactly once. An id with no
         * case in SwitchingProvider.get ends in AssertionError on its first get.
         */
        public final void initialize(ui uiVar) {
            localNotificationServiceProvider = xk1.b(new SwitchingProvider(self, 1));
            // Unlike every other field here, this one goes through pq5.a instead of xk1.b.
            localNotificationWorkerFactoryProvider = pq5.a(new SwitchingProvider(self, 0));
            serializerProvider = xk1.b(new SwitchingProvider(self, 5));
            travelPreferencesProvider = xk1.b(new SwitchingProvider(self, 4));
            httpClientProvider = xk1.b(new SwitchingProvider(self, 8));
            ticketCardRepoTypeProvider = xk1.b(new SwitchingProvider(self, 7));
            antiFraudServiceProvider = xk1.b(new SwitchingProvider(self, 9));
            authApiProvider = xk1.b(new SwitchingProvider(self, 11));
            authServiceProvider = xk1.b(new SwitchingProvider(self, 10));
            coreApiProvider = xk1.b(new SwitchingProvider(self, 6));
            assetApiProvider = xk1.b(new SwitchingProvider(self, 14));
            assetRepositoryProvider = xk1.b(new SwitchingProvider(self, 13));
            agbVersionRepositoryProvider = xk1.b(new SwitchingProvider(self, 12));
            ticketAccountRepositoryProvider = xk1.b(new SwitchingProvider(self, 3));
            payloadProvider = xk1.b(new SwitchingProvider(self, 2));
            infoboxProviderProvider = xk1.b(new SwitchingProvider(self, 15));
            networkPlansApiProvider = xk1.b(new SwitchingProvider(self, 17));
            networkPlansLoaderProvider = xk1.b(new SwitchingProvider(self, 16));
            ticketLayoutRepositoryProvider = xk1.b(new SwitchingProvider(self, 18));
            subscriptionApiProvider = xk1.b(new SwitchingProvider(self, 21));
            subscriptionStorageDatabaseProvider = xk1.b(new SwitchingProvider(self, 23));
            subscriptionStorageRepositoryProvider = xk1.b(new SwitchingProvider(self, 22));
            subscriptionServiceProvider = xk1.b(new SwitchingProvider(self, 20));
            ticketReminderSchedulerProvider = xk1.b(new SwitchingProvider(self, 19));
            loadingStateServiceProvider = xk1.b(new SwitchingProvider(self, 24));
            offerApiProvider = xk1.b(new SwitchingProvider(self, 27));
            offerRepositoryProvider = xk1.b(new SwitchingProvider(self, 26));
            dbTicketApiProvider = xk1.b(new SwitchingProvider(self, 28));
            dBTicketStorageDatabaseProvider = xk1.b(new SwitchingProvider(self, 30));
            ticketRepositoryProvider = xk1.b(new SwitchingProvider(self, 29));
            fileUriHelperProvider = xk1.b(new SwitchingProvider(self, 31));
            dbTicketLoaderProvider = xk1.b(new SwitchingProvider(self, 25));
            mainStateProvider = xk1.b(new SwitchingProvider(self, 32));
            textSpanFormatterProvider = xk1.b(new SwitchingProvider(self, 33));
            saveStatePurchaseArgsUseCaseProvider = xk1.b(new SwitchingProvider(self, 34));
            searchStateProvider = xk1.b(new SwitchingProvider(self, 35));
            sparpassSubscriptionManagerProvider = xk1.b(new SwitchingProvider(self, 36));
            loginFlowControllerProvider = xk1.b(new SwitchingProvider(self, 37));
            ticketHolderRepositoryProvider = xk1.b(new SwitchingProvider(self, 38));
            productServiceProvider = xk1.b(new SwitchingProvider(self, 40));
            productInfoRepositoryProvider = xk1.b(new SwitchingProvider(self, 39));
            purchaseApiProvider = xk1.b(new SwitchingProvider(self, 42));
            ticketOrderApiProvider = xk1.b(new SwitchingProvider(self, 43));
            ticketStorageDatabaseProvider = xk1.b(new SwitchingProvider(self, 45));
            ticketStorageProvider = xk1.b(new SwitchingProvider(self, 44));
            ticketPurchaseServiceProvider = xk1.b(new SwitchingProvider(self, 41));
            paymentServiceProvider = xk1.b(new SwitchingProvider(self, 46));
            payPalPaymentServiceProvider = xk1.b(new SwitchingProvider(self, 47));
            prepaidAccountApiProvider = xk1.b(new SwitchingProvider(self, 49));
            prepaidAccountManagerProvider = xk1.b(new SwitchingProvider(self, 48));
            accountPaymentProviderProvider = xk1.b(new SwitchingProvider(self, 50));
            eTicketRepositoryProvider = xk1.b(new SwitchingProvider(self, 51));
            ticketLayoutServiceProvider = xk1.b(new SwitchingProvider(self, 52));
            ticketAssetServiceProvider = xk1.b(new SwitchingProvider(self, 53));
        }

        /**
         * Worked chain: createPayloadHolder gets the Payload (id 2), which needs
         * isUserLoggedInUsecase and so TicketAccountRepository (3). That pulls TravelPreferences
         * (4) with the serializer (5), and CoreApi (6) with the ticket card repo type (7) and HTTP
         * client (8). It also pulls AntiFraudService (9), AuthService (10) with its API (11), and
         * AgbVersionRepository (12) with AssetRepository (13) and its API (14). Injecting the
         * application therefore reaches ids 2 through 14.
         */
        public final RMVApplication injectApplication(RMVApplication application) {
            // The worker factory is set first. createWorkerFactory passes only the provider field
            // of id 0 inside the map, not a value taken from it.
            wy4.a(application, createWorkerFactory());
            wy4.b(application, createPayloadHolder());
            return application;
        }

        /**
         * Not held in a provider field. Each call builds a new use case around the
         * TicketAccountRepository from its provider.
         */
        public final IsUserLoggedInUsecase isUserLoggedInUsecase() {
            return new IsUserLoggedInUsecase((TicketAccountRepository) ticketAccountRepositoryProvider.get());
        }

        /**
         * The key is written out as a string, not taken from LocalNotificationWorker.class.
         * Renaming or moving that class leaves this key stale. The map has exactly one entry, and
         * no other worker class is listed.
         */
        public final Map workerFactoryMap() {
            return Collections.singletonMap("com.miravex.rmv30.data.services.notification.LocalNotificationWorker", localNotificationWorkerFactoryProvider);
        }

        /**
         * Not stored, like appEnvironment and notificationWorkScheduler. Each call runs sv3.a on
         * the module's vi.a value again.
         */
        public final p84 notificationPreferences() {
            return sv3.a(vi.a(appModule));
        }

        /**
         * Calls get on four providers, so building the set reaches InfoboxProvider (15),
         * NetworkPlansLoader (16), TicketLayoutRepository (18) and AgbVersionRepository (12).
         */
        public final Set repositorySet() {
            return z44.a((InfoboxProvider) infoboxProviderProvider.get(), (NetworkPlansLoader) networkPlansLoaderProvider.get(),
                    (TicketLayoutRepository) ticketLayoutRepositoryProvider.get(), (AgbVersionRepository) agbVersionRepositoryProvider.get());
        }

        /**
         * Getting the scheduler (19) pulls SubscriptionService (20). That in turn pulls its API
         * (21), TicketAccountRepository (3), AntiFraudService (9) and the subscription storage
         * repository (22) with its database (23).
         */
        public final Set reminderSchedulerSet() {
            return xv3.a((TicketReminderScheduler) ticketReminderSchedulerProvider.get());
        }

        public final b16 appEnvironment() {
            return uv3.a(vi.a(appModule));
        }

        public final w37 notificationWorkScheduler() {
            return wv3.a(vi.a(appModule));
        }

        /**
         * appModule is stored before initialize runs. Every case that calls
         * vi.a(appComponent.appModule) relies on it being set.
         */
        public AppComponentImpl(ui appModule) {
            this.appModule = appModule;
            initialize(appModule);
        }

        // Creates the application-scoped binding selected by id.
        public static final class SwitchingProvider implements ix4 {
            /**
             * Each instance is bound to one id for its whole life. get switches on that id and
             * reads the parent component's provider fields, so a case can use any binding that
             * initialize has assigned. The cases call each other's providers, but none of them
             * reaches back to its own provider.
             */
            public final AppComponentImpl appComponent;
            public final int id;

            public SwitchingProvider(AppComponentImpl appComponent, int id) {
                this.appComponent = appComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                switch (id) {
                    // The returned factory gets LocalNotificationService (id 1) each time its a
                    // method is called, not when the factory itself is made. Creating the factory
                    // therefore does not create the service.
                    case 0:
                        return new q47() {
                            @Override
                            public LocalNotificationWorker a(Context context, WorkerParameters parameters) {
                                return new LocalNotificationWorker(context, parameters,
                                        (com.miravex.rmv30.data.services.notification.LocalNotificationService) appComponent.localNotificationServiceProvider.get());
                            }
                        };
                    // notificationPreferences and notificationWorkScheduler are computed afresh
                    // for this call rather than read from a provider field.
                    case 1:
                        return new com.miravex.rmv30.data.services.notification.LocalNotificationService(vi.a(appComponent.appModule),
                                appComponent.notificationPreferences(), appComponent.notificationWorkScheduler());
                    case 2:
                        // Payload depends on TicketAccountRepository through
                        // isUserLoggedInUsecase. See injectApplication for the chain this starts.
                        return yi6.a(pv3.a(), appComponent.isUserLoggedInUsecase());
                    case 3:
                        return new TicketAccountRepository(pv3.a(), (TravelPreferences) appComponent.travelPreferencesProvider.get(),
                                (CoreApi) appComponent.coreApiProvider.get(), (AuthService) appComponent.authServiceProvider.get(),
                                (AntiFraudService) appComponent.antiFraudServiceProvider.get(),
                                (AgbVersionRepository) appComponent.agbVersionRepositoryProvider.get());
                    case 4:
                        return new TravelPreferences(vi.a(appComponent.appModule), (gy3) appComponent.serializerProvider.get());
                    case 5:
                        return h54.a();
                    case 6:
                        return c54.a((TicketCardRepoType) appComponent.ticketCardRepoTypeProvider.get(), (z94) appComponent.httpClientProvider.get(),
                                (AntiFraudService) appComponent.antiFraudServiceProvider.get(), pv3.a(),
                                (AuthService) appComponent.authServiceProvider.get());
                    case 7:
                        return m54.a((z94) appComponent.httpClientProvider.get(), (gy3) appComponent.serializerProvider.get(), pv3.a());
                    case 8:
                        return j54.a(vi.a(appComponent.appModule), pv3.a());
                    case 9:
                        return new AntiFraudService(vi.a(appComponent.appModule));
                    case 10:
                        return b54.a(pv3.a(), vi.a(appComponent.appModule), (TravelPreferences) appComponent.travelPreferencesProvider.get(),
                                (yc4) appComponent.authApiProvider.get());
                    case 11:
                        return k54.a((TicketCardRepoType) appComponent.ticketCardRepoTypeProvider.get());
                    case 12:
                        return new AgbVersionRepository((AssetRepository) appComponent.assetRepositoryProvider.get(),
                                (TravelPreferences) appComponent.travelPreferencesProvider.get(), (gy3) appComponent.serializerProvider.get());
                    case 13:
                        return new AssetRepository(vi.a(appComponent.appModule), (rk) appComponent.assetApiProvider.get(),
                                (gy3) appComponent.serializerProvider.get(), pv3.a());
                    case 14:
                        return a54.a((TicketCardRepoType) appComponent.ticketCardRepoTypeProvider.get());
                    case 15:
                        return new InfoboxProvider(vi.a(appComponent.appModule), (TicketAccountRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                (AssetRepository) appComponent.assetRepositoryProvider.get(), (TravelPreferences) appComponent.travelPreferencesProvider.get(),
                                (gy3) appComponent.serializerProvider.get(), qv3.a());
                    case 16:
                        return new NetworkPlansLoader(vi.a(appComponent.appModule), (AssetRepository) appComponent.assetRepositoryProvider.get(),
                                (gy3) appComponent.serializerProvider.get(), (g64) appComponent.networkPlansApiProvider.get());
                    case 17:
                        return i54.a((TicketCardRepoType) appComponent.ticketCardRepoTypeProvider.get());
                    case 18:
                        return new TicketLayoutRepository(vi.a(appComponent.appModule), (AssetRepository) appComponent.assetRepositoryProvider.get());
                    case 19:
                        return new TicketReminderScheduler((SubscriptionService) appComponent.subscriptionServiceProvider.get(), pv3.a(),
                                appComponent.appEnvironment());
                    case 20:
                        return new SubscriptionService((SubscriptionApi) appComponent.subscriptionApiProvider.get(),
                                (TicketAccountRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                (AntiFraudService) appComponent.antiFraudServiceProvider.get(),
                                (SubscriptionStorageRepository) appComponent.subscriptionStorageRepositoryProvider.get());
                    case 21:
                        return n54.a((TicketCardRepoType) appComponent.ticketCardRepoTypeProvider.get(), (z94) appComponent.httpClientProvider.get(),
                                pv3.a(), (AuthService) appComponent.authServiceProvider.get());
                    case 22:
                        return new SubscriptionStorageRepository((SubscriptionStorageDatabase) appComponent.subscriptionStorageDatabaseProvider.get());
                    case 23:
                        return mb5.a(vi.a(appComponent.appModule));
                    case 24:
                        return rv3.a();
                    case 25:
                        return new DbTicketLoader(vi.a(appComponent.appModule), (OfferRepository) appComponent.offerRepositoryProvider.get(),
                                (TravelPreferences) appComponent.travelPreferencesProvider.get(),
                                (TicketAccountRepository) appComponent.ticketAccountRepositoryProvider.get(), (ih1) appComponent.dbTicketApiProvider.get(),
                                (TicketRepository) appComponent.ticketRepositoryProvider.get(), (FileUriHelper) appComponent.fileUriHelperProvider.get());
                    case 26:
                        return new OfferRepository((OfferRepository.OfferApi) appComponent.offerApiProvider.get(), (gy3) appComponent.serializerProvider.get());
                    case 27:
                        return e54.a((TicketCardRepoType) appComponent.ticketCardRepoTypeProvider.get());
                    case 28:
                        return f54.a((TicketCardRepoType) appComponent.ticketCardRepoTypeProvider.get());
                    case 29:
                        return new TicketRepository((DBTicketStorageDatabase) appComponent.dBTicketStorageDatabaseProvider.get());
                    case 30:
                        return lb5.a(vi.a(appComponent.appModule));
                    case 31:
                        return new FileUriHelper(vi.a(appComponent.appModule));
                    case 32:
                        return vv3.a();
                    case 33:
                        return new TextSpanFormatter(vi.a(appComponent.appModule));
                    case 34:
                        return new SaveStatePurchaseArgsUseCase(vi.a(appComponent.appModule), (gy3) appComponent.serializerProvider.get());
                    // Needs the value of mainStateProvider (id 32) before the search state can be
                    // built.
                    case 35:
                        return tv3.a((k04) appComponent.mainStateProvider.get());
                    case 36:
                        return new SparpassSubscriptionManager(vi.a(appComponent.appModule), (SubscriptionService) appComponent.subscriptionServiceProvider.get(),
                                (CoreApi) appComponent.coreApiProvider.get(), (FileUriHelper) appComponent.fileUriHelperProvider.get(),
                                appComponent.appEnvironment());
                    case 37:
                        return new LoginFlowController(vi.a(appComponent.appModule), (TicketAccountRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                (TextSpanFormatter) appComponent.textSpanFormatterProvider.get(),
                                (LoadingStateService) appComponent.loadingStateServiceProvider.get(), (Payload) appComponent.payloadProvider.get());
                    case 38:
                        return new TicketHolderRepository((TravelPreferences) appComponent.travelPreferencesProvider.get(),
                                (TicketAccountRepository) appComponent.ticketAccountRepositoryProvider.get());
                    case 39:
                        return new ProductInfoRepository(vi.a(appComponent.appModule), (ProductService) appComponent.productServiceProvider.get(),
                                (TravelPreferences) appComponent.travelPreferencesProvider.get(), pv3.a());
                    case 40:
                        return g54.a((TicketCardRepoType) appComponent.ticketCardRepoTypeProvider.get(), (z94) appComponent.httpClientProvider.get(),
                                pv3.a());
                    case 41:
                        return new TicketPurchaseService(vi.a(appComponent.appModule), (CoreApi) appComponent.coreApiProvider.get(),
                                (h11) appComponent.purchaseApiProvider.get(), (rf6) appComponent.ticketOrderApiProvider.get(),
                                (TravelPreferences) appComponent.travelPreferencesProvider.get(), pv3.a(),
                                (AntiFraudService) appComponent.antiFraudServiceProvider.get(), (FileUriHelper) appComponent.fileUriHelperProvider.get(),
                                (TicketStorage) appComponent.ticketStorageProvider.get(),
                                (TicketAccountRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                (ProductInfoRepository) appComponent.productInfoRepositoryProvider.get());
                    case 42:
                        return d54.a((TicketCardRepoType) appComponent.ticketCardRepoTypeProvider.get(), (z94) appComponent.httpClientProvider.get(),
                                pv3.a(), (AuthService) appComponent.authServiceProvider.get());
                    case 43:
                        return o54.a((TicketCardRepoType) appComponent.ticketCardRepoTypeProvider.get(), (z94) appComponent.httpClientProvider.get(),
                                pv3.a(), (AuthService) appComponent.authServiceProvider.get());
                    case 44:
                        return new TicketStorage((TicketStorageDatabase) appComponent.ticketStorageDatabaseProvider.get(),
                                (gy3) appComponent.serializerProvider.get());
                    case 45:
                        return nb5.a(vi.a(appComponent.appModule));
                    case 46:
                        return new n2();
                    case 47:
                        return new PayPalPaymentService(vi.a(appComponent.appModule), pv3.a(), (CoreApi) appComponent.coreApiProvider.get());
                    case 48:
                        return new PrepaidAccountManager((PrepaidAccountApi) appComponent.prepaidAccountApiProvider.get(), pv3.a(),
                                (TicketAccountRepository) appComponent.ticketAccountRepositoryProvider.get());
                    case 49:
                        return l54.a((TicketCardRepoType) appComponent.ticketCardRepoTypeProvider.get(), (z94) appComponent.httpClientProvider.get(),
                                pv3.a(), (AuthService) appComponent.authServiceProvider.get());
                    // Receives paymentServiceProvider passed through xk1.a, rather than the result
                    // of its get as most other cases do.
                    case 50:
                        return new AccountPaymentProvider(xk1.a(appComponent.paymentServiceProvider));
                    case 51:
                        return new ETicketRepository(vi.a(appComponent.appModule), (TravelPreferences) appComponent.travelPreferencesProvider.get(),
                                pv3.a());
                    // Needs TicketPurchaseService (41), whose own graph includes ids 3, 4, 6, 9,
                    // 31, 39 and 40, and 42 to 45.
                    case 52:
                        return new xe6((TicketLayoutRepository) appComponent.ticketLayoutRepositoryProvider.get(),
                                (TicketPurchaseService) appComponent.ticketPurchaseServiceProvider.get());
                    case 53:
                        return new qf6(vi.a(appComponent.appModule), (AssetRepository) appComponent.assetRepositoryProvider.get(),
                                (gy3) appComponent.serializerProvider.get());
                    default:
                        // Reached only for an id that initialize never assigns; valid ids run from
                        // 0 to 53.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Child of AppComponentImpl, created by ServiceCBuilder. Activity components built from it
     * keep a reference to it and to the app component.
     */
    public static final class ServiceComponentImpl extends sy4 {
        public ix4 serviceProvider;
        public final ServiceComponentImpl self = this;
        public final AppComponentImpl appComponent;

        @Override
        public b4 a() {
            return (b4) serviceProvider.get();
        }

        @Override
        public e3 b() {
            return new ActivityCBuilder(appComponent, self);
        }

        /**
         * The only binding of this component. ServiceSwitchingProvider accepts no id other than 0.
         */
        public final void initialize(ff5 module) {
            serviceProvider = xk1.b(new ServiceSwitchingProvider(appComponent, self, 0));
        }

        public ServiceComponentImpl(AppComponentImpl appComponent, ff5 module) {
            this.appComponent = appComponent;
            initialize(module);
        }

        public static final class ServiceSwitchingProvider implements ix4 {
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
                // Any other id throws before a4.a is reached.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                return a4.a();
            }
        }
    }

    /**
     * A new instance is built for each ViewModelCBuilder.a call, holding the lifecycle owner that
     * builder was given. Its providers are stored without the xk1.b wrapper used at app level.
     * Every case except 1 constructs with new on each get, so each get yields a fresh object.
     */
    public static final class ViewModelComponentImpl extends vy4 {
        public ix4 mu4Provider;
        public ix4 gz4Provider;
        public ix4 searchproductDProvider;
        public ix4 hv5Provider;
        public ix4 pv5Provider;
        public ix4 ef6Provider;
        public ix4 of6Provider;
        public ix4 ticketsViewModelProvider;
        public ix4 m4Provider;
        public ix4 a7Provider;
        public ix4 scopedPaymentServiceProvider;
        public ix4 buyticketBProvider;
        public ix4 m11Provider;
        public ix4 o51Provider;
        public ix4 deutschebahnEProvider;
        public ix4 cg1Provider;
        public ix4 wk3Provider;
        public ix4 moreCProvider;
        public ix4 r14Provider;
        public ix4 x14Provider;
        public ix4 myticketsBProvider;
        public ix4 r24Provider;
        public ix4 y54Provider;
        public ix4 h64Provider;
        public ix4 zb4Provider;
        public ix4 ec4Provider;
        public ix4 jc4Provider;
        public ix4 gl4Provider;
        public ix4 bs4Provider;
        public ix4 ds4Provider;
        public final ViewModelComponentImpl self = this;
        public final AppComponentImpl appComponent;
        public final ServiceComponentImpl serviceComponent;
        /**
         * Kept because cases 1, 5, 6, 8, 9, 10, 11, 12, 18, 20, 26, 28 and 29 pass it into the
         * view model.
         */
        public final androidx.lifecycle.p lifecycleOwner;

        /**
         * 29 entries, matching the 29 passed to gl3.b; keep the two in step when a view model is
         * added or removed. Keys are class-name strings from ViewModelClassNames. The same 29
         * strings key ActivityComponentImpl.createInjectorMap. scopedPaymentServiceProvider (id 3)
         * is left out, so only paymentServiceRegistry reaches it.
         */
        @Override
        public Map a() {
            return p73.b(gl3.b(29).c(ViewModelClassNames.haf_m4, m4Provider).c(ViewModelClassNames.haf_a7, a7Provider)
                    .c(ViewModelClassNames.com_miravex_rmv30_ui_tickets_alltickets_buyticket_b, buyticketBProvider)
                    .c(ViewModelClassNames.haf_m11, m11Provider).c(ViewModelClassNames.haf_o51, o51Provider)
                    .c(ViewModelClassNames.com_miravex_rmv30_ui_tickets_deutschebahn_e, deutschebahnEProvider)
                    .c(ViewModelClassNames.haf_cg1, cg1Provider).c(ViewModelClassNames.haf_wk3, wk3Provider)
                    .c(ViewModelClassNames.com_miravex_rmv30_ui_more_c, moreCProvider).c(ViewModelClassNames.haf_r14, r14Provider)
                    .c(ViewModelClassNames.haf_x14, x14Provider)
                    .c(ViewModelClassNames.com_miravex_rmv30_ui_tickets_mytickets_b, myticketsBProvider)
                    .c(ViewModelClassNames.haf_r24, r24Provider).c(ViewModelClassNames.haf_y54, y54Provider)
                    .c(ViewModelClassNames.haf_h64, h64Provider).c(ViewModelClassNames.haf_zb4, zb4Provider)
                    .c(ViewModelClassNames.haf_ec4, ec4Provider).c(ViewModelClassNames.haf_jc4, jc4Provider)
                    .c(ViewModelClassNames.haf_gl4, gl4Provider).c(ViewModelClassNames.haf_bs4, bs4Provider)
                    .c(ViewModelClassNames.haf_ds4, ds4Provider).c(ViewModelClassNames.haf_mu4, mu4Provider)
                    .c(ViewModelClassNames.haf_gz4, gz4Provider)
                    .c(ViewModelClassNames.com_miravex_rmv30_ui_tickets_alltickets_searchproduct_d, searchproductDProvider)
                    .c(ViewModelClassNames.haf_hv5, hv5Provider).c(ViewModelClassNames.haf_pv5, pv5Provider)
                    .c(ViewModelClassNames.haf_ef6, ef6Provider).c(ViewModelClassNames.haf_of6, of6Provider)
                    .c(ViewModelClassNames.com_miravex_rmv30_ui_tickets_TicketsViewModel, ticketsViewModelProvider).a());
        }

        @Override
        public Map b() {
            return Collections.emptyMap();
        }

        /**
         * Ids 0 to 29 are each used once. Id 3 is assigned before id 2, which has no effect
         * because get reads the fields only when it is called.
         */
        public final void initialize(androidx.lifecycle.p lifecycleOwner, vw6 viewModelStoreOwner) {
            m4Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 0);
            a7Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 1);
            scopedPaymentServiceProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 3);
            buyticketBProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 2);
            m11Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 4);
            o51Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 5);
            deutschebahnEProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 6);
            cg1Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 7);
            wk3Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 8);
            moreCProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 9);
            r14Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 10);
            x14Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 11);
            myticketsBProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 12);
            r24Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 13);
            y54Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 14);
            h64Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 15);
            zb4Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 16);
            ec4Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 17);
            jc4Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 18);
            gl4Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 19);
            bs4Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 20);
            ds4Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 21);
            mu4Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 22);
            gz4Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 23);
            searchproductDProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 24);
            hv5Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 25);
            pv5Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 26);
            ef6Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 27);
            of6Provider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 28);
            ticketsViewModelProvider = new ViewModelSwitchingProvider(appComponent, serviceComponent, self, 29);
        }

        /**
         * Payload is set only after b7.a has returned. The instance therefore has no Payload
         * during its own construction.
         */
        public final a7 injectA7(a7 viewModel) {
            d7.a(viewModel, (Payload) appComponent.payloadProvider.get());
            return viewModel;
        }

        /**
         * Builds a new registry on every call. It combines the two app-level payment providers
         * with this component's own id 3 provider. Only case 2 of ViewModelSwitchingProvider calls
         * it.
         */
        public final x93 paymentServiceRegistry() {
            return new x93(xk1.a(appComponent.paymentServiceProvider), xk1.a(appComponent.payPalPaymentServiceProvider),
                    xk1.a(scopedPaymentServiceProvider));
        }

        /**
         * lifecycleOwner is assigned before initialize, so it is already set whenever a provider's
         * get reads it.
         */
        public ViewModelComponentImpl(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent,
                androidx.lifecycle.p lifecycleOwner, vw6 viewModelStoreOwner) {
            this.appComponent = appComponent;
            this.serviceComponent = serviceComponent;
            this.lifecycleOwner = lifecycleOwner;
            initialize(lifecycleOwner, viewModelStoreOwner);
        }

        // Creates the view model selected by id.
        public static final class ViewModelSwitchingProvider implements ix4 {
            public final AppComponentImpl appComponent;
            public final ServiceComponentImpl serviceComponent;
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
                // creates a new js4 on each get.
                switch (id) {
                    case 0:
                        return new m4(vi.a(appComponent.appModule), (TicketHolderRepository) appComponent.ticketHolderRepositoryProvider.get());
                    // Built by b7.a and then passed through injectA7 to receive the Payload.
                    case 1:
                        return viewModelComponent.injectA7(b7.a((ProductInfoRepository) appComponent.productInfoRepositoryProvider.get(),
                                (LoginFlowController) appComponent.loginFlowControllerProvider.get(), viewModelComponent.lifecycleOwner));
                    // Calls paymentServiceRegistry, so each view model made here gets a new
                    // registry.
                    case 2:
                        return new com.miravex.rmv30.ui.tickets.alltickets.buyticket.b(vi.a(appComponent.appModule),
                                (SaveStatePurchaseArgsUseCase) appComponent.saveStatePurchaseArgsUseCaseProvider.get(),
                                (TicketPurchaseService) appComponent.ticketPurchaseServiceProvider.get(),
                                (TicketHolderRepository) appComponent.ticketHolderRepositoryProvider.get(),
                                (TicketAccountRepository) appComponent.ticketAccountRepositoryProvider.get(), viewModelComponent.paymentServiceRegistry(),
                                (PrepaidAccountManager) appComponent.prepaidAccountManagerProvider.get(),
                                (TextSpanFormatter) appComponent.textSpanFormatterProvider.get(),
                                (ProductInfoRepository) appComponent.productInfoRepositoryProvider.get(),
                                (TravelPreferences) appComponent.travelPreferencesProvider.get(),
                                (SparpassSubscriptionManager) appComponent.sparpassSubscriptionManagerProvider.get(),
                                (AccountPaymentProvider) appComponent.accountPaymentProviderProvider.get(),
                                (TicketReminderScheduler) appComponent.ticketReminderSchedulerProvider.get());
                    // Not a key in the view model map; only paymentServiceRegistry reaches this
                    // id.
                    case 3:
                        return new js4();
                    case 4:
                        return new m11(vi.a(appComponent.appModule), (TextSpanFormatter) appComponent.textSpanFormatterProvider.get(),
                                (TicketPurchaseService) appComponent.ticketPurchaseServiceProvider.get());
                    case 5:
                        return new o51(viewModelComponent.lifecycleOwner, (TicketHolderRepository) appComponent.ticketHolderRepositoryProvider.get(),
                                (DbTicketLoader) appComponent.dbTicketLoaderProvider.get());
                    case 6:
                        return new com.miravex.rmv30.ui.tickets.deutschebahn.e((DbTicketLoader) appComponent.dbTicketLoaderProvider.get(),
                                (TextSpanFormatter) appComponent.textSpanFormatterProvider.get(), vi.a(appComponent.appModule),
                                viewModelComponent.lifecycleOwner);
                    case 7:
                        return new cg1((TicketHolderRepository) appComponent.ticketHolderRepositoryProvider.get());
                    case 8:
                        return new wk3((TicketPurchaseService) appComponent.ticketPurchaseServiceProvider.get(),
                                (Payload) appComponent.payloadProvider.get(), viewModelComponent.lifecycleOwner);
                    case 9:
                        return new com.miravex.rmv30.ui.more.c(vi.a(appComponent.appModule),
                                (TicketAccountRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                (LoginFlowController) appComponent.loginFlowControllerProvider.get(),
                                (InfoboxProvider) appComponent.infoboxProviderProvider.get(), viewModelComponent.lifecycleOwner,
                                (ETicketRepository) appComponent.eTicketRepositoryProvider.get());
                    case 10:
                        return new r14((TicketAccountRepository) appComponent.ticketAccountRepositoryProvider.get(), viewModelComponent.lifecycleOwner);
                    case 11:
                        return new x14(viewModelComponent.lifecycleOwner, (xe6) appComponent.ticketLayoutServiceProvider.get(),
                                (Payload) appComponent.payloadProvider.get());
                    case 12:
                        return new com.miravex.rmv30.ui.tickets.mytickets.b(vi.a(appComponent.appModule), viewModelComponent.lifecycleOwner,
                                (xe6) appComponent.ticketLayoutServiceProvider.get(),
                                (TicketPurchaseService) appComponent.ticketPurchaseServiceProvider.get(),
                                (SubscriptionService) appComponent.subscriptionServiceProvider.get(),
                                (ProductInfoRepository) appComponent.productInfoRepositoryProvider.get(),
                                (LoginFlowController) appComponent.loginFlowControllerProvider.get(),
                                (TicketAccountRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                xk1.a(appComponent.ticketReminderSchedulerProvider));
                    case 13:
                        return new r24(vi.a(appComponent.appModule), (TicketPurchaseService) appComponent.ticketPurchaseServiceProvider.get(),
                                (ProductInfoRepository) appComponent.productInfoRepositoryProvider.get(),
                                (LoginFlowController) appComponent.loginFlowControllerProvider.get(),
                                (DbTicketLoader) appComponent.dbTicketLoaderProvider.get(),
                                (SparpassSubscriptionManager) appComponent.sparpassSubscriptionManagerProvider.get(),
                                (ETicketRepository) appComponent.eTicketRepositoryProvider.get());
                    case 14:
                        return new y54(vi.a(appComponent.appModule), (NetworkPlansLoader) appComponent.networkPlansLoaderProvider.get());
                    case 15:
                        return new h64((NetworkPlansLoader) appComponent.networkPlansLoaderProvider.get());
                    case 16:
                        return new zb4(vi.a(appComponent.appModule), (TravelPreferences) appComponent.travelPreferencesProvider.get());
                    case 17:
                        return new ec4((TextSpanFormatter) appComponent.textSpanFormatterProvider.get(),
                                (TravelPreferences) appComponent.travelPreferencesProvider.get());
                    case 18:
                        return new jc4(viewModelComponent.lifecycleOwner, (TextSpanFormatter) appComponent.textSpanFormatterProvider.get(),
                                vi.a(appComponent.appModule));
                    case 19:
                        return new gl4((TicketAccountRepository) appComponent.ticketAccountRepositoryProvider.get());
                    case 20:
                        return new bs4(vi.a(appComponent.appModule), (PrepaidAccountManager) appComponent.prepaidAccountManagerProvider.get(),
                                (TextSpanFormatter) appComponent.textSpanFormatterProvider.get(), viewModelComponent.lifecycleOwner);
                    case 21:
                        return new ds4(vi.a(appComponent.appModule), (PrepaidAccountManager) appComponent.prepaidAccountManagerProvider.get(),
                                (TextSpanFormatter) appComponent.textSpanFormatterProvider.get());
                    case 22:
                        return new mu4(vi.a(appComponent.appModule));
                    case 23:
                        return new gz4(vi.a(appComponent.appModule), (InfoboxProvider) appComponent.infoboxProviderProvider.get());
                    case 24:
                        return new com.miravex.rmv30.ui.tickets.alltickets.searchproduct.d(pv3.a(), vi.a(appComponent.appModule),
                                (ProductInfoRepository) appComponent.productInfoRepositoryProvider.get(),
                                (LoginFlowController) appComponent.loginFlowControllerProvider.get(), (Payload) appComponent.payloadProvider.get(),
                                (k04) appComponent.searchStateProvider.get());
                    case 25:
                        return new hv5(vi.a(appComponent.appModule), (SaveStatePurchaseArgsUseCase) appComponent.saveStatePurchaseArgsUseCaseProvider.get(),
                                (ProductInfoRepository) appComponent.productInfoRepositoryProvider.get(),
                                (AccountPaymentProvider) appComponent.accountPaymentProviderProvider.get(),
                                (SparpassSubscriptionManager) appComponent.sparpassSubscriptionManagerProvider.get(),
                                (Payload) appComponent.payloadProvider.get(),
                                (TicketAccountRepository) appComponent.ticketAccountRepositoryProvider.get(),
                                (TextSpanFormatter) appComponent.textSpanFormatterProvider.get());
                    case 26:
                        return new pv5(viewModelComponent.lifecycleOwner,
                                (SparpassSubscriptionManager) appComponent.sparpassSubscriptionManagerProvider.get(),
                                (LoginFlowController) appComponent.loginFlowControllerProvider.get(),
                                (TicketAccountRepository) appComponent.ticketAccountRepositoryProvider.get());
                    case 27:
                        return new ef6((TicketHolderRepository) appComponent.ticketHolderRepositoryProvider.get());
                    case 28:
                        return new of6(vi.a(appComponent.appModule), viewModelComponent.lifecycleOwner,
                                (TicketPurchaseService) appComponent.ticketPurchaseServiceProvider.get(),
                                (SubscriptionService) appComponent.subscriptionServiceProvider.get(),
                                (ProductInfoRepository) appComponent.productInfoRepositoryProvider.get(),
                                (qf6) appComponent.ticketAssetServiceProvider.get());
                    case 29:
                        return new TicketsViewModel((TicketPurchaseService) appComponent.ticketPurchaseServiceProvider.get(),
                                (DbTicketLoader) appComponent.dbTicketLoaderProvider.get(),
                                (SparpassSubscriptionManager) appComponent.sparpassSubscriptionManagerProvider.get(),
                                (TicketReminderScheduler) appComponent.ticketReminderSchedulerProvider.get(), viewModelComponent.lifecycleOwner);
                    default:
                        // Ids outside 0 to 29 are never assigned by initialize.
                        throw new AssertionError(id);
                }
            }
        }

        // Class names used as keys of the view model map.
        public abstract static class ViewModelClassNames {
            /**
             * These keys are fixed strings, so renaming or moving a view model class does not
             * change them. ActivityClassNames holds the same 29 strings.
             */
            public static String haf_mu4 = "haf.mu4";
            public static String haf_wk3 = "haf.wk3";
            public static String haf_jc4 = "haf.jc4";
            public static String haf_zb4 = "haf.zb4";
            public static String haf_o51 = "haf.o51";
            public static String com_miravex_rmv30_ui_more_c = "com.miravex.rmv30.ui.more.c";
            public static String com_miravex_rmv30_ui_tickets_mytickets_b = "com.miravex.rmv30.ui.tickets.mytickets.b";
            public static String haf_m4 = "haf.m4";
            public static String haf_x14 = "haf.x14";
            public static String haf_a7 = "haf.a7";
            public static String haf_gl4 = "haf.gl4";
            public static String haf_ec4 = "haf.ec4";
            public static String haf_ds4 = "haf.ds4";
            public static String haf_y54 = "haf.y54";
            public static String com_miravex_rmv30_ui_tickets_deutschebahn_e = "com.miravex.rmv30.ui.tickets.deutschebahn.e";
            public static String com_miravex_rmv30_ui_tickets_TicketsViewModel = "com.miravex.rmv30.ui.tickets.TicketsViewModel";
            public static String haf_gz4 = "haf.gz4";
            public static String haf_m11 = "haf.m11";
            public static String haf_h64 = "haf.h64";
            public static String haf_cg1 = "haf.cg1";
            public static String haf_ef6 = "haf.ef6";
            public static String com_miravex_rmv30_ui_tickets_alltickets_searchproduct_d = "com.miravex.rmv30.ui.tickets.alltickets.searchproduct.d";
            public static String haf_hv5 = "haf.hv5";
            public static String haf_r24 = "haf.r24";
            public static String haf_r14 = "haf.r14";
            public static String haf_bs4 = "haf.bs4";
            public static String haf_of6 = "haf.of6";
            public static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_b = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.b";
            public static String haf_pv5 = "haf.pv5";
        }
    }

    /**
     * Child of a service component. Fragment components created through d() keep a reference to
     * it, and their a() delegates here.
     */
    public static final class ActivityComponentImpl extends ry4 {
        public final ActivityComponentImpl self = this;
        public final AppComponentImpl appComponent;
        public final ServiceComponentImpl serviceComponent;

        /**
         * Builds a new injector map and a new ViewModelCBuilder on every call. The builder shares
         * this component's app and service parents.
         */
        @Override
        public xd1.c a() {
            return yd1.a(createInjectorMap(), new ViewModelCBuilder(appComponent, serviceComponent));
        }

        @Override
        public void inject(MainActivity activity) {
            injectMain(activity);
        }

        @Override
        public void inject(DBBookingActivity activity) {
            injectDbBooking(activity);
        }

        @Override
        public s72 d() {
            return new FragmentCBuilder(appComponent, serviceComponent, self);
        }

        /**
         * Same 29 keys as ViewModelComponentImpl.a, taken here from ActivityClassNames. Each value
         * is the result of a static a() on its own class.
         */
        public Map createInjectorMap() {
            return p73.b(gl3.b(29).c(ActivityClassNames.haf_m4, n4.a()).c(ActivityClassNames.haf_a7, c7.a())
                    .c(ActivityClassNames.com_miravex_rmv30_ui_tickets_alltickets_buyticket_b, sz.a())
                    .c(ActivityClassNames.haf_m11, n11.a()).c(ActivityClassNames.haf_o51, p51.a())
                    .c(ActivityClassNames.com_miravex_rmv30_ui_tickets_deutschebahn_e, a61.a()).c(ActivityClassNames.haf_cg1, dg1.a())
                    .c(ActivityClassNames.haf_wk3, xk3.a()).c(ActivityClassNames.com_miravex_rmv30_ui_more_c, fy3.a())
                    .c(ActivityClassNames.haf_r14, s14.a()).c(ActivityClassNames.haf_x14, y14.a())
                    .c(ActivityClassNames.com_miravex_rmv30_ui_tickets_mytickets_b, o24.a()).c(ActivityClassNames.haf_r24, s24.a())
                    .c(ActivityClassNames.haf_y54, z54.a()).c(ActivityClassNames.haf_h64, i64.a()).c(ActivityClassNames.haf_zb4, ac4.a())
                    .c(ActivityClassNames.haf_ec4, fc4.a()).c(ActivityClassNames.haf_jc4, kc4.a()).c(ActivityClassNames.haf_gl4, hl4.a())
                    .c(ActivityClassNames.haf_bs4, cs4.a()).c(ActivityClassNames.haf_ds4, es4.a()).c(ActivityClassNames.haf_mu4, nu4.a())
                    .c(ActivityClassNames.haf_gz4, hz4.a())
                    .c(ActivityClassNames.com_miravex_rmv30_ui_tickets_alltickets_searchproduct_d, ji5.a())
                    .c(ActivityClassNames.haf_hv5, iv5.a()).c(ActivityClassNames.haf_pv5, qv5.a()).c(ActivityClassNames.haf_ef6, ff6.a())
                    .c(ActivityClassNames.haf_of6, pf6.a()).c(ActivityClassNames.com_miravex_rmv30_ui_tickets_TicketsViewModel, bg6.a()).a());
        }

        public final DBBookingActivity injectDbBooking(DBBookingActivity activity) {
            x41.b(activity, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            x41.a(activity, (DbTicketLoader) appComponent.dbTicketLoaderProvider.get());
            return activity;
        }

        /**
         * Building the two sets here reaches ids 12, 15, 16 and 18 through repositorySet. It also
         * reaches the reminder chain of ids 19 to 23, with 3 and 9.
         */
        public final MainActivity injectMain(MainActivity activity) {
            nk3.f(activity, (TravelPreferences) appComponent.travelPreferencesProvider.get());
            nk3.b(activity, (AssetRepository) appComponent.assetRepositoryProvider.get());
            nk3.a(activity, createTicketsSet());
            nk3.e(activity, (com.miravex.rmv30.data.services.notification.LocalNotificationService) appComponent.localNotificationServiceProvider.get());
            nk3.d(activity, createEventsSet());
            nk3.c(activity, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            return activity;
        }

        /**
         * The 1 matches the single set added through a.
         */
        public final Set createTicketsSet() {
            return em5.c(1).a(appComponent.repositorySet()).b();
        }

        /**
         * The 1 matches the single set added through a.
         */
        public final Set createEventsSet() {
            return em5.c(1).a(appComponent.reminderSchedulerSet()).b();
        }

        public ActivityComponentImpl(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent, Activity activity) {
            this.appComponent = appComponent;
            this.serviceComponent = serviceComponent;
        }

        // Class names used as keys of the view model key map.
        public abstract static class ActivityClassNames {
            /**
             * Same strings as ViewModelClassNames, in a different order. Order does not matter
             * because each string is used only as a map key.
             */
            public static String haf_zb4 = "haf.zb4";
            public static String haf_cg1 = "haf.cg1";
            public static String haf_ds4 = "haf.ds4";
            public static String com_miravex_rmv30_ui_tickets_mytickets_b = "com.miravex.rmv30.ui.tickets.mytickets.b";
            public static String haf_hv5 = "haf.hv5";
            public static String haf_jc4 = "haf.jc4";
            public static String haf_pv5 = "haf.pv5";
            public static String com_miravex_rmv30_ui_tickets_alltickets_searchproduct_d = "com.miravex.rmv30.ui.tickets.alltickets.searchproduct.d";
            public static String com_miravex_rmv30_ui_tickets_TicketsViewModel = "com.miravex.rmv30.ui.tickets.TicketsViewModel";
            public static String haf_ec4 = "haf.ec4";
            public static String com_miravex_rmv30_ui_more_c = "com.miravex.rmv30.ui.more.c";
            public static String haf_ef6 = "haf.ef6";
            public static String haf_r14 = "haf.r14";
            public static String haf_gl4 = "haf.gl4";
            public static String com_miravex_rmv30_ui_tickets_deutschebahn_e = "com.miravex.rmv30.ui.tickets.deutschebahn.e";
            public static String haf_h64 = "haf.h64";
            public static String haf_of6 = "haf.of6";
            public static String haf_r24 = "haf.r24";
            public static String haf_mu4 = "haf.mu4";
            public static String haf_m4 = "haf.m4";
            public static String haf_gz4 = "haf.gz4";
            public static String haf_m11 = "haf.m11";
            public static String haf_x14 = "haf.x14";
            public static String haf_a7 = "haf.a7";
            public static String haf_wk3 = "haf.wk3";
            public static String haf_y54 = "haf.y54";
            public static String com_miravex_rmv30_ui_tickets_alltickets_buyticket_b = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.b";
            public static String haf_bs4 = "haf.bs4";
            public static String haf_o51 = "haf.o51";
        }
    }

    /**
     * One instance per fragment. fragmentHelper belongs to this component, so each fragment gets a
     * DbTicketFragmentLoader tied to its own fragment.
     */
    public static final class FragmentComponentImpl extends ty4 {
        public ix4 fragmentHelper;
        public final FragmentComponentImpl self = this;
        public final AppComponentImpl appComponent;
        public final ServiceComponentImpl serviceComponent;
        public final ActivityComponentImpl activityComponent;
        public final Fragment fragment;

        /**
         * Nothing is injected into this type. Like the other empty overloads, the override exists
         * only because ty4 declares it.
         */
        @Override
        public void inject(TicketsFragment fragment) {}

        @Override
        public void inject(OnboardingContentTOSFragment fragment) {}

        @Override
        public void inject(AllTicketsFragment fragment) {
            injectAllTickets(fragment);
        }

        @Override
        public void inject(MyTicketsFragment fragment) {
            injectMyTickets(fragment);
        }

        @Override
        public void inject(PrivacySettingsFragment fragment) {
            injectPrivacy(fragment);
        }

        @Override
        public void inject(NetworkPlanMapsFragment fragment) {}

        @Override
        public void inject(MyAccountFragment fragment) {}

        @Override
        public void inject(MyTicketDetailsOverflowMenu menu) {}

        @Override
        public void inject(DeleteTicketHolderDialog dialog) {}

        @Override
        public void inject(PersonalInformationFragment fragment) {
            injectPersonalInfo(fragment);
        }

        @Override
        public void inject(MyTicketControlViewFragment fragment) {}

        @Override
        public void inject(BuyTicketFragment fragment) {
            injectBuyTicket(fragment);
        }

        @Override
        public void inject(TOSListFragment fragment) {
            injectTosList(fragment);
        }

        @Override
        public void inject(MainFragment fragment) {
            injectMain(fragment);
        }

        @Override
        public void inject(PrepaidPaymentDetailsFragment fragment) {}

        /**
         * The only binding of this component. Its get reads fragmentComponent.fragment, which the
         * constructor assigns before calling initialize.
         */
        public final void initialize(Fragment fragment) {
            fragmentHelper = xk1.b(new FragmentSwitchingProvider(appComponent, serviceComponent, activityComponent, self, 0));
        }

        public final AllTicketsFragment injectAllTickets(AllTicketsFragment fragment) {
            z6.c(fragment, (Payload) appComponent.payloadProvider.get());
            z6.b(fragment, (SaveStatePurchaseArgsUseCase) appComponent.saveStatePurchaseArgsUseCaseProvider.get());
            z6.a(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            return fragment;
        }

        public final BuyTicketFragment injectBuyTicket(BuyTicketFragment fragment) {
            rz.b(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            rz.c(fragment, (Payload) appComponent.payloadProvider.get());
            rz.a(fragment, (TextSpanFormatter) appComponent.textSpanFormatterProvider.get());
            return fragment;
        }

        public final CouponingFragment injectCoupon(CouponingFragment fragment) {
            l11.a(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            return fragment;
        }

        public final DBBuyPreviewFragment injectDbBuyPreview(DBBuyPreviewFragment fragment) {
            n51.b(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            // The loader wraps the fragment given to FragmentCBuilder, not the argument passed to
            // this method.
            n51.a(fragment, (DbTicketFragmentLoader) fragmentHelper.get());
            return fragment;
        }

        public final DBDataHandoffConsentDialogFragment injectDbDataHandoff(DBDataHandoffConsentDialogFragment fragment) {
            s51.a(fragment, (TextSpanFormatter) appComponent.textSpanFormatterProvider.get());
            return fragment;
        }

        public final DBProductsFragment injectDbProducts(DBProductsFragment fragment) {
            z51.a(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            z51.b(fragment, (LoginFlowController) appComponent.loginFlowControllerProvider.get());
            return fragment;
        }

        public final LegalNoticeFragment injectLegalNotice(LegalNoticeFragment fragment) {
            ta3.a(fragment, (InfoboxProvider) appComponent.infoboxProviderProvider.get());
            ta3.b(fragment, (Payload) appComponent.payloadProvider.get());
            return fragment;
        }

        public final LoyaltyProgramFragment injectLoyalty(LoyaltyProgramFragment fragment) {
            oj3.a(fragment, (TextSpanFormatter) appComponent.textSpanFormatterProvider.get());
            return fragment;
        }

        public final MainFragment injectMain(MainFragment fragment) {
            // Uses the same fragmentHelper as injectDbBuyPreview, so both loaders are bound to
            // this component's fragment.
            tk3.a(fragment, (DbTicketFragmentLoader) fragmentHelper.get());
            // MainFragment receives mainStateProvider, while the search fragments receive
            // searchStateProvider. Both are typed k04. The search state (id 35) is built from the
            // main state (id 32).
            tk3.b(fragment, (k04) appComponent.mainStateProvider.get());
            return fragment;
        }

        /**
         * Delegates to the activity component, so fragments use the activity's injector map and
         * its view model builder parents.
         */
        @Override
        public xd1.c a() {
            return activityComponent.a();
        }

        public final MoreFragment injectMore(MoreFragment fragment) {
            dy3.a(fragment, (Payload) appComponent.payloadProvider.get());
            return fragment;
        }

        @Override
        public void inject(LoyaltyProgramFragment fragment) {
            injectLoyalty(fragment);
        }

        public final MyTicketDetailsFragment injectMyTicketDetails(MyTicketDetailsFragment fragment) {
            h24.a(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            h24.c(fragment, (Payload) appComponent.payloadProvider.get());
            h24.b(fragment, (SaveStatePurchaseArgsUseCase) appComponent.saveStatePurchaseArgsUseCaseProvider.get());
            return fragment;
        }

        @Override
        public void inject(BuyTicketAdditionalHoldersFragment fragment) {}

        public final MyTicketsFragment injectMyTickets(MyTicketsFragment fragment) {
            q24.b(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            q24.d(fragment, (Payload) appComponent.payloadProvider.get());
            q24.a(fragment, (TextSpanFormatter) appComponent.textSpanFormatterProvider.get());
            q24.c(fragment, (SaveStatePurchaseArgsUseCase) appComponent.saveStatePurchaseArgsUseCaseProvider.get());
            return fragment;
        }

        @Override
        public void inject(RMVOnSiteFragment fragment) {}

        public final NetworkPlansFragment injectNetworkPlans(NetworkPlansFragment fragment) {
            e64.a(fragment, (Payload) appComponent.payloadProvider.get());
            return fragment;
        }

        @Override
        public void inject(RMVOnSitePartnerSelectionDialog dialog) {}

        public final PersonalInformationFragment injectPersonalInfo(PersonalInformationFragment fragment) {
            fl4.a(fragment, (Payload) appComponent.payloadProvider.get());
            return fragment;
        }

        @Override
        public void inject(RecommendedProductsFragment fragment) {
            injectRecommended(fragment);
        }

        public final PrepaidAccountFragment injectPrepaidAccount(PrepaidAccountFragment fragment) {
            wr4.a(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            wr4.b(fragment, (Payload) appComponent.payloadProvider.get());
            return fragment;
        }

        @Override
        public void inject(TicketHolderDialog dialog) {}

        public final PrepaidAccountTopUpFragment injectPrepaidTopUp(PrepaidAccountTopUpFragment fragment) {
            as4.a(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            as4.b(fragment, (Payload) appComponent.payloadProvider.get());
            return fragment;
        }

        @Override
        public void inject(DBProductsFragment fragment) {
            injectDbProducts(fragment);
        }

        public final PrivacySettingsFragment injectPrivacy(PrivacySettingsFragment fragment) {
            lu4.a(fragment, (TextSpanFormatter) appComponent.textSpanFormatterProvider.get());
            return fragment;
        }

        @Override
        public void inject(OnboardingContentTrackingFragment fragment) {}

        public final RecommendedProductsFragment injectRecommended(RecommendedProductsFragment fragment) {
            p15.a(fragment, (k04) appComponent.searchStateProvider.get());
            return fragment;
        }

        @Override
        public void inject(TicketRefundOrCancelFragment fragment) {
            injectTicketRefund(fragment);
        }

        public final SearchProductFragment injectSearchProduct(SearchProductFragment fragment) {
            ai5.b(fragment, (Payload) appComponent.payloadProvider.get());
            ai5.a(fragment, (k04) appComponent.searchStateProvider.get());
            return fragment;
        }

        @Override
        public void inject(CouponingFragment fragment) {
            injectCoupon(fragment);
        }

        public final SearchProductResultsFragment injectSearchResults(SearchProductResultsFragment fragment) {
            hi5.a(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            hi5.d(fragment, (Payload) appComponent.payloadProvider.get());
            hi5.b(fragment, (SaveStatePurchaseArgsUseCase) appComponent.saveStatePurchaseArgsUseCaseProvider.get());
            hi5.c(fragment, (SparpassSubscriptionManager) appComponent.sparpassSubscriptionManagerProvider.get());
            return fragment;
        }

        @Override
        public void inject(NetworkPlanMapDetailFragment fragment) {}

        public final SparPassBuyFragment injectSparPassBuy(SparPassBuyFragment fragment) {
            gv5.a(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            return fragment;
        }

        @Override
        public void inject(SparPassDetailsFragment fragment) {
            injectSparPassDetails(fragment);
        }

        public final SparPassDetailsFragment injectSparPassDetails(SparPassDetailsFragment fragment) {
            ov5.c(fragment, (Payload) appComponent.payloadProvider.get());
            ov5.b(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            ov5.a(fragment, (TextSpanFormatter) appComponent.textSpanFormatterProvider.get());
            return fragment;
        }

        @Override
        public void inject(OnboardingContentLocationFragment fragment) {}

        public final TOSListFragment injectTosList(TOSListFragment fragment) {
            h86.a(fragment, (InfoboxProvider) appComponent.infoboxProviderProvider.get());
            h86.b(fragment, (Payload) appComponent.payloadProvider.get());
            return fragment;
        }

        @Override
        public void inject(LegalNoticeFragment fragment) {
            injectLegalNotice(fragment);
        }

        public final TicketRefundOrCancelFragment injectTicketRefund(TicketRefundOrCancelFragment fragment) {
            nf6.a(fragment, (LoadingStateService) appComponent.loadingStateServiceProvider.get());
            return fragment;
        }

        @Override
        public void inject(SearchProductResultsFragment fragment) {
            injectSearchResults(fragment);
        }

        @Override
        public void inject(SparPassBuyFragment fragment) {
            injectSparPassBuy(fragment);
        }

        @Override
        public void inject(MoreFragment fragment) {
            injectMore(fragment);
        }

        @Override
        public void inject(AddTicketHolderDialog dialog) {}

        @Override
        public void inject(PrepaidAccountFragment fragment) {
            injectPrepaidAccount(fragment);
        }

        @Override
        public void inject(MyTicketDetailsFragment fragment) {
            injectMyTicketDetails(fragment);
        }

        @Override
        public void inject(SearchProductFragment fragment) {
            injectSearchProduct(fragment);
        }

        @Override
        public void inject(NetworkPlansFragment fragment) {
            injectNetworkPlans(fragment);
        }

        @Override
        public void inject(DBDataHandoffConsentDialogFragment fragment) {
            injectDbDataHandoff(fragment);
        }

        @Override
        public void inject(DBBuyPreviewFragment fragment) {
            injectDbBuyPreview(fragment);
        }

        @Override
        public void inject(PrepaidAccountTopUpFragment fragment) {
            injectPrepaidTopUp(fragment);
        }

        /**
         * fragment is stored before initialize. FragmentSwitchingProvider reads it when get runs.
         */
        public FragmentComponentImpl(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent,
                ActivityComponentImpl activityComponent, Fragment fragment) {
            this.appComponent = appComponent;
            this.serviceComponent = serviceComponent;
            this.activityComponent = activityComponent;
            this.fragment = fragment;
            initialize(fragment);
        }

        /**
         * Only id 0 is valid. get builds a DbTicketFragmentLoader from the app's DbTicketLoader
         * (id 25) and this component's fragment.
         */
        public static final class FragmentSwitchingProvider implements ix4 {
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
                return new DbTicketFragmentLoader((DbTicketLoader) appComponent.dbTicketLoaderProvider.get(), fragmentComponent.fragment, pv3.a());
            }
        }
    }

    /**
     * Both b and c must be called before a, because a passes each field to sq4.a first. Each a
     * call builds a new ViewModelComponentImpl from the owners set most recently.
     */
    public static final class ViewModelCBuilder implements rw6 {
        public androidx.lifecycle.p lifecycleOwner;
        public vw6 viewModelStoreOwner;
        public final AppComponentImpl appComponent;
        public final ServiceComponentImpl serviceComponent;

        @Override
        public vy4 a() {
            sq4.a(lifecycleOwner, androidx.lifecycle.p.class);
            sq4.a(viewModelStoreOwner, vw6.class);
            return new ViewModelComponentImpl(appComponent, serviceComponent, lifecycleOwner, viewModelStoreOwner);
        }

        @Override
        public ViewModelCBuilder b(androidx.lifecycle.p owner) {
            lifecycleOwner = (androidx.lifecycle.p) sq4.b(owner);
            return this;
        }

        @Override
        public ViewModelCBuilder c(vw6 owner) {
            viewModelStoreOwner = (vw6) sq4.b(owner);
            return this;
        }

        public ViewModelCBuilder(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent) {
            this.appComponent = appComponent;
            this.serviceComponent = serviceComponent;
        }
    }

    /**
     * b must be called before a. Each a call builds a new FragmentComponentImpl for the fragment
     * given most recently.
     */
    public static final class FragmentCBuilder implements s72 {
        public Fragment fragment;
        public final AppComponentImpl appComponent;
        public final ServiceComponentImpl serviceComponent;
        public final ActivityComponentImpl activityComponent;

        @Override
        public ty4 a() {
            sq4.a(fragment, Fragment.class);
            return new FragmentComponentImpl(appComponent, serviceComponent, activityComponent, fragment);
        }

        @Override
        public FragmentCBuilder b(Fragment fragment) {
            this.fragment = (Fragment) sq4.b(fragment);
            return this;
        }

        public FragmentCBuilder(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent, ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.serviceComponent = serviceComponent;
            this.activityComponent = activityComponent;
        }
    }

    /**
     * b must be called before a. Each a call builds a new ActivityComponentImpl under the same app
     * and service components.
     */
    public static final class ActivityCBuilder implements e3 {
        public Activity activity;
        public final AppComponentImpl appComponent;
        public final ServiceComponentImpl serviceComponent;

        @Override
        public ActivityCBuilder b(Activity activity) {
            this.activity = (Activity) sq4.b(activity);
            return this;
        }

        @Override
        public ry4 a() {
            sq4.a(activity, Activity.class);
            return new ActivityComponentImpl(appComponent, serviceComponent, activity);
        }

        public ActivityCBuilder(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent) {
            this.appComponent = appComponent;
            this.serviceComponent = serviceComponent;
        }
    }

    /**
     * b must be called before a. Each a call builds a new ServiceComponentImpl under the same app
     * component.
     */
    public static final class ServiceCBuilder implements y3 {
        public ff5 module;
        public final AppComponentImpl appComponent;

        @Override
        public sy4 a() {
            sq4.a(module, ff5.class);
            return new ServiceComponentImpl(appComponent, module);
        }

        @Override
        public ServiceCBuilder b(ff5 module) {
            this.module = (ff5) sq4.b(module);
            return this;
        }

        public ServiceCBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }
}
