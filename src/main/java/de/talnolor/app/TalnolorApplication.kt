/*
 * Boots the app process. The Application subclass funnels attachBaseContext, onCreate and
 * configuration changes into companion functions, so other entry points can run the same setup
 * with their own context. Base-context setup creates the config, logging and storage singletons
 * once and applies the chosen locale. initialize then adds the encrypted storage key,
 * repositories, tracking, config loading, menus, ticketing plug-ins found by reflection, and
 * widget work. Because initialize calls initBaseContextDependents again, its null checks keep
 * repeated calls from recreating singletons.
 */
package de.talnolor.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.webkit.WebView
import androidx.lifecycle.map
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import de.talnolor.android.R
import de.talnolor.android.config.RuntimeConfig
import de.talnolor.app.menu.NavigationMenuProvider
import de.talnolor.app.menu.factory.XmlBasedMenuFactory
import de.talnolor.data.history.History
import de.talnolor.data.push.PushRepository
import de.talnolor.data.rss.RssDatabase
import de.talnolor.data.rss.RssRepository
import de.talnolor.data.ticketing.TicketingRepository
import de.talnolor.rmv.TalnolorComponentProvider
import de.talnolor.ticketing.PaymentService
import de.talnolor.ticketing.TicketEosConnector
import de.talnolor.ticketing.TicketFetcher
import de.talnolor.tracking.Webbug
import de.talnolor.ui.utils.DarkModeUtilsKt.setDarkmodeIfAvailable
import de.talnolor.utils.tryGetClass
import de.talnolor.utils.tryGetValue
import de.talnolor.utils.logger.RequestFileLogger
import de.talnolor.utils.logger.RequestLogger
import de.talnolor.widget.services.WidgetWorkaround
import talnolor.AndroidStorageFactory
import talnolor.AppConfig
import talnolor.AppContextHolder
import talnolor.AppStats
import talnolor.ConfigDataSource
import talnolor.ConfigStore
import talnolor.ConnectorRegistry
import talnolor.FeatureFlags
import talnolor.LocationConverters
import talnolor.PaymentServiceRegistry
import talnolor.SecureStorage
import talnolor.StoreReviewPolicy
import talnolor.TicketEosSetup
import talnolor.TicketFetcherRegistry
import talnolor.TrmCallbacks
import talnolor.TrmHelper
import talnolor.UrlBuilder
import com.google.crypto.tink.daead.DeterministicAeadConfig
import androidx.appcompat.app.AppCompatDelegate
import java.io.IOException
import java.security.GeneralSecurityException
import kotlinx.coroutines.runBlocking

open class TalnolorApplication : Application() {

    final override fun attachBaseContext(base: Context?) {
        // This runs first because setupLocale reads the system language list it fills; base must
        // not be null here.
        initBaseContextDependents(base!!)
        super.attachBaseContext(LocaleUtils.setupLocale(base))
    }

    final override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        handleConfigurationChange(this, configuration)
    }

    final override fun onCreate() {
        super.onCreate()
        initialize(this)
    }

    companion object {

        /**
         * Set only by initialize, from its optional argument, and cleared by shutdown.
         */
        @JvmStatic
        var externalMenuProvider: NavigationMenuProvider? = null
            private set

        @JvmStatic
        fun handleConfigurationChange(context: Context, configuration: Configuration) {
            // The system language list is refreshed before the locale is chosen again; the
            // returned context is discarded, so only the JVM default locale changes here.
            LocaleUtils.initSystemLanguages(configuration)
            LocaleUtils.setupLocale(context)
        }

        @JvmStatic
        fun initBaseContextDependents(applicationContext: Context) {
            // Each singleton is created only while still null, so a second call reuses it; the
            // language list, locale and app context are applied again on every call.
            if (AppConfig.instance == null) {
                AppConfig.instance = AppConfig(applicationContext, ConfigDataSource(applicationContext))
                RequestLogger.init(RequestFileLogger(applicationContext))
            }
            LocaleUtils.initSystemLanguages(applicationContext.resources.configuration)
            if (AppStats.instance == null) {
                AppStats.instance = AndroidStorageFactory(applicationContext)
            }
            // The returned context is discarded, so this call only sets the JVM default locale.
            LocaleUtils.setupLocale(applicationContext)
            AppContextHolder.setAppContext(applicationContext)
        }

        @JvmStatic
        @JvmOverloads
        fun initialize(context: Context, navigationMenuProvider: NavigationMenuProvider? = null) {
            val application = context.applicationContext
            // Passing true forces the map default style's values over those already in the
            // application theme.
            application.theme.applyStyle(R.style.mapDefaultStyle, true)
            try {
                // Registers the deterministic AEAD primitives, then loads or creates an AES256-SIV
                // keyset stored in shared preferences and wrapped by an Android Keystore master
                // key.
                DeterministicAeadConfig.register()
                val keysetHandle = AndroidKeysetManager.Builder()
                    .withSharedPref(context.applicationContext, "haf_keyset", "haf_keyset_pref")
                    .withKeyTemplate(KeyTemplates.get("AES256_SIV"))
                    .withMasterKeyUri("android-keystore://haf_enc_storage_main")
                    .build()
                    .keysetHandle
                SecureStorage.keysetHandle = keysetHandle
                SecureStorage.initialized = true
            } catch (e: GeneralSecurityException) {
                SecureStorage.initialized = false
            } catch (e: IOException) {
                SecureStorage.initialized = false
            }
            // Holds the RssRepository companion's monitor while the new repository is built and
            // published; each call replaces any earlier instance.
            synchronized(RssRepository) {
                val repo = RssRepository(RssDatabase.getInstance(context).rssDao())
                RssRepository.instance = repo
            }
            PushRepository.init(context)
            TicketingRepository.init(context)
            // Repeated so that callers that did not pass through attachBaseContext still get
            // config, storage and locale setup.
            initBaseContextDependents(context)
            RuntimeConfig.initStaticProviders(context, R.string::class.java)
            TalnolorApplication.externalMenuProvider = navigationMenuProvider
            Webbug.tryEnableTracking(context.applicationContext)
            TalnolorComponentProvider.trackingComponent.init(context)
            // Blocks the calling thread to load the config, but only when no value is present yet.
            if (ConfigStore.configFlow.value == null) {
                runBlocking { ConfigStore.load() }
            }
            val storeReviewPolicy = StoreReviewPolicy.getInstance()
            // The first start time, in epoch milliseconds, is written once; later starts keep the
            // original value.
            if (!storeReviewPolicy.storage.containsKey("initial_app_start")) {
                storeReviewPolicy.storage.put("initial_app_start", System.currentTimeMillis().toString())
            }
            if (ConnectorRegistry.isAvailable(3)) {
                val ticketEosConnector = ConnectorRegistry.get(TicketEosConnector::class.java)
                // The connector is set up only when the registry reports availability and actually
                // returns an instance.
                if (ticketEosConnector != null) {
                    TicketEosSetup.setup(context, ticketEosConnector)
                }
            }
            XmlBasedMenuFactory(context, "drawer").createNavigationMenuProvider()
            // The drawer menu is always built, while the bottom menu is built only when
            // USE_BOTTOM_NAVIGATION is true.
            if (MainConfig.mainInstance.getBoolean("USE_BOTTOM_NAVIGATION", false)) {
                XmlBasedMenuFactory(context, "bottom").createNavigationMenuProvider()
            }
            val appConfig = AppConfig.instance
            val baseShopUrl: String = UrlBuilder.resolveUrl(appConfig.context, appConfig.getStringWithDefault("TICKETING_WEB_SHOP_URL", ""))
            // Ticketing plug-ins are loaded only when the shop URL resolves to a non-empty string.
            if (baseShopUrl.isNotEmpty()) {
                // Each string resource whose field name contains the prefix holds a class name.
                // The static field yields the resource id, and the string is resolved to a class,
                // which may be null.
                val ticketFetcherClassNameStrings = R.string::class.java.fields
                    .filter { it.name.contains("haf_class_name_ticket_fetcher_") }
                    .map { field ->
                        val classNameStringId = (field.tryGetValue(null) ?: 0) as Int
                        val ticketingFetcherString: String = context.getString(classNameStringId)
                        val ticketingFetcherClass = ticketingFetcherString.tryGetClass()
                        return@map ticketingFetcherClass
                    }
                // Keeps only classes that directly implement TicketFetcher, since Class.interfaces
                // omits interfaces inherited from superclasses. Each kept class is instantiated
                // through its no-argument constructor.
                val fetchers = ticketFetcherClassNameStrings
                    .mapNotNull { clazz -> clazz?.interfaces?.find { it.name == TicketFetcher::class.java.name }?.let { clazz } }
                    .map { it.newInstance() as TicketFetcher }
                TicketFetcherRegistry.fetchers = fetchers
                val paymentServiceClassNameStrings = R.string::class.java.fields
                    .filter { it.name.contains("haf_class_name_payment_service_") }
                    .map { field ->
                        val classNameStringId = (field.tryGetValue(null) ?: 0) as Int
                        val paymentServiceString: String = context.getString(classNameStringId)
                        paymentServiceString.tryGetClass()
                    }
                // Payment services get the same filtering; each created service receives onCreate
                // with the context before the list replaces the registry's.
                val services = paymentServiceClassNameStrings
                    .mapNotNull { clazz ->
                        clazz?.interfaces?.find { it.name == PaymentService::class.java.name }
                            ?.let { clazz }
                    }
                    .mapNotNull { clazz -> (clazz?.newInstance() as? PaymentService)?.also { it.onCreate(context) } }
                PaymentServiceRegistry.services = services
            }
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
            val eosConnector = ConnectorRegistry.get(TicketEosConnector::class.java)
            // The connector may be null and is passed on as is; init runs only when a service is
            // returned.
            TrmHelper.getService()?.init(
                context.applicationContext,
                eosConnector,
                History.getLocationHistory().getLiveItems().map(LocationConverters::converter),
                TrmHelper.convertItems(History.getLocationHistory().getItems()),
                TrmCallbacks()
            )
            if (FeatureFlags.isEnabled("webview_debugging")) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            setDarkmodeIfAvailable()
            // The widget work is enqueued on every initialize call.
            WidgetWorkaround.Scheduler.enqueue(context)
        }

        @JvmStatic
        fun shutdown(context: Context) {
            // Only the menu provider is cleared; the other singletons set up during initialize
            // remain.
            externalMenuProvider = null
        }
    }
}
