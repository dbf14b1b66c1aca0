/*
 * Implements an abstract host activity that runs the app's startup, builds its toolbar, drawer and
 * content frame, and turns incoming intents into screens on a NavigationStackManager. onCreate
 * wires up navigation and calls initializeApp, which queues sequential and parallel startup tasks
 * on a TaskScheduler. When StartupListenerImpl reports the end of startup, finishStartup inflates
 * the content via setupContentView, routes the intent through handleIntent and falls back to the
 * main stack. The flags dataStarted, starting, intentHandled and contentInflated gate each stage
 * so it does not run twice. onStart and onStop bind and release the location service and, in one
 * navigation mode, the navigation service.
 */
package de.talnolor.app

import android.app.ActivityManager
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import de.talnolor.android.CrashReporter
import de.talnolor.android.R
import de.talnolor.android.UniversalLinkHandler
import de.talnolor.android.config.RuntimeConfig
import de.talnolor.android.config.RuntimeConfigProvider
import de.talnolor.app.menu.NavigationActionProvider
import de.talnolor.app.menu.NavigationDrawerManager
import de.talnolor.app.menu.NavigationMenuProvider
import de.talnolor.app.menu.actions.ShowEmergencyMenuAction
import de.talnolor.app.menu.actions.ShowMyTrainMenuAction
import de.talnolor.app.menu.actions.ShowTicketsMenuAction
import de.talnolor.app.menu.actions.ShowTripPlannerMenuAction
import de.talnolor.app.menu.actions.SimpleMenuAction
import de.talnolor.app.menu.factory.XmlBasedMenuFactory
import de.talnolor.app.menu.navigationactions.ConnectionSearch
import de.talnolor.app.menu.navigationactions.Events
import de.talnolor.app.menu.navigationactions.Favorites
import de.talnolor.app.menu.navigationactions.Home
import de.talnolor.app.menu.navigationactions.LiveMap
import de.talnolor.app.menu.navigationactions.MobilityMap
import de.talnolor.app.menu.navigationactions.NetworkMaps
import de.talnolor.app.menu.navigationactions.News
import de.talnolor.app.menu.navigationactions.OnTime
import de.talnolor.app.menu.navigationactions.Push
import de.talnolor.app.menu.navigationactions.Settings
import de.talnolor.app.menu.navigationactions.StationTable
import de.talnolor.app.menu.navigationactions.TrafficNews
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.PushAbo
import de.talnolor.data.history.History
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.data.history.SmartLocationResourceProvider
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.map.screen.MapScreen
import de.talnolor.navigation.NavigationService
import de.talnolor.navigation.view.NavigationBannerView
import de.talnolor.planner.PlannerScreen
import de.talnolor.positioning.LocationService
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.reviews.view.SmartReviewView
import de.talnolor.shortcuts.ShortcutType
import de.talnolor.ticketing.TicketEosConnector
import de.talnolor.tooltip.TooltipManager
import de.talnolor.tracking.ExternalUsageTracker
import de.talnolor.tracking.Webbug
import de.talnolor.ui.history.listener.ConnectionTakeMeThereItemListener
import de.talnolor.ui.utils.DarkModeUtilsKt
import de.talnolor.utils.AppUtils
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.IconPickerProvider
import de.talnolor.utils.LocationSearchProvider
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.MessagingUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.wrapInCameraPermission
import de.talnolor.utils.extension.DateTimeExt
import de.talnolor.utils.material.SnackbarUtils
import talnolor.ActionMenuItem
import talnolor.ActivityStateHost
import talnolor.AppBadgeManager
import talnolor.AppConfig
import talnolor.AppStats
import talnolor.BackPressHandler
import talnolor.BackgroundStartupTask
import talnolor.BookingNavigationHost
import talnolor.ClientUpdateTask
import talnolor.ComponentContext
import talnolor.ConnectionNavigationScreen
import talnolor.ConnectionRequestStore
import talnolor.ConnectorRegistry
import talnolor.ContainerConfig
import talnolor.ContentUpdateListener
import talnolor.DatabaseWorker
import talnolor.DeferredStartupJob
import talnolor.DynamicShortcutsObserver
import talnolor.ExecutableNavigationAction
import talnolor.FavoriteLocationUtils
import talnolor.FinalQueueTask
import talnolor.FirstStartTask
import talnolor.HistorySyncTask
import talnolor.InitJobBase
import talnolor.IntentHandler
import talnolor.InterAppUriHandler
import talnolor.LateStartupTask
import talnolor.LifecycleProvider
import talnolor.LineSubscriptionFragment
import talnolor.LocationPrefetchTask
import talnolor.NavOperation
import talnolor.NavigationController2
import talnolor.NavigationStackManager
import talnolor.NavigationTrackingListener
import talnolor.NewsFeedScreen
import talnolor.NewsScreen
import talnolor.OnBackCallback
import talnolor.ParallelStartupJob
import talnolor.PermissionLauncher
import talnolor.PermissionLauncher2
import talnolor.PermissionTracker
import talnolor.ProviderUnregisterCoroutine
import talnolor.PushCenterMainScreen
import talnolor.PushStartupTask
import talnolor.RequestConfigResetTask
import talnolor.RssSyncWorker
import talnolor.ScopeArguments
import talnolor.LeaveTicketDialogGuard
import talnolor.ServerInfoAction
import talnolor.SessionCache
import talnolor.ShortcutRefresher
import talnolor.SimpleOptInDialogHandler
import talnolor.SmartReviewActionListener
import talnolor.SmartReviewFeature
import talnolor.SmartReviewStateListener
import talnolor.SplashDelayAction
import talnolor.StartStackScreen
import talnolor.StartupFinalTask
import talnolor.StartupListener
import talnolor.StartupQueueTask
import talnolor.StartupWorker
import talnolor.MessageLevel
import talnolor.StationTableLauncher
import talnolor.StationTableOverviewFragment
import talnolor.StationTableRequest
import talnolor.StopActionHandler
import talnolor.StopEventBuilder
import talnolor.showTakeMeTarget
import talnolor.TariffSelector
import talnolor.TaskScheduler
import talnolor.getMap
import talnolor.TicketLibInitializer
import talnolor.TicketListProvider
import talnolor.ToolbarVisibility
import talnolor.TooltipConfig
import talnolor.TooltipProvider
import talnolor.TripPlannerScreenMarker
import talnolor.TrmHelper
import talnolor.TutorialDialog
import talnolor.UpdateStartupJob
import talnolor.UrlBuilder
import talnolor.VersionChangeJob
import talnolor.WhatsNewAction
import talnolor.WidgetSettingsFragment
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.core.view.ViewCompat
import kotlinx.coroutines.launch
import java.time.ZonedDateTime
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlin.math.max

/**
 * Abstract base for the app's main activity. Subclasses may override hasNavigationDrawer,
 * hasBottomNavigation and handleIntent; most lifecycle callbacks are final, so the startup and
 * navigation order below cannot be changed by a subclass.
 */
abstract class TalnolorBaseApp : ComponentContext(), BookingNavigationHost, ActivityStateHost, TooltipProvider, LifecycleProvider,
    BackPressHandler {
    /**
     * Last known configuration orientation. onConfigurationChanged compares against it and only
     * re-flags the content for inflation when the value really changes.
     */
    var orientation = 0
    /**
     * Assigned by initViewNavigation during onCreate; reading it before that point throws, which
     * is why every later setup step in onCreate comes after that call.
     */
    lateinit var viewNavigation: NavigationStackManager
    override val navigation get() = viewNavigation
    /**
     * Set the first time setupContentView inflates the drawer layout; stays null while only the
     * splash is shown, so every user of it null-checks first.
     */
    var navigationBanner: NavigationBannerView? = null

    @JvmField
    var navigationDrawerManager: NavigationDrawerManager? = null

    @JvmField
    var mainMenuProvider: NavigationMenuProvider? = null
    /**
     * Non-null only when USE_BOTTOM_NAVIGATION is set; when present, updateSelectedItem uses it to
     * decide whether the toolbar shows a back arrow.
     */
    var bottomMenuProvider: NavigationMenuProvider? = null
    @JvmField
    var intentHandled = false
    /**
     * Created in onCreate; onStart binds it and keeps the returned token in locationBindToken, and
     * onStop releases with that same token, so the two calls must stay paired.
     */
    var locationService: LocationService? = null
    var locationBindToken = 0
    /**
     * Controller taken from the NavigationService binder; setupContentView and the service
     * connection both use it to drive the navigation banner.
     */
    var navigationSession: NavigationController2? = null
    /**
     * Non-null only between onStart and onStop when the configured navigation mode is 2; onStop
     * unbinds it and clears it.
     */
    var navigationConnection: NavigationServiceConnection? = null
    var bottomNavigationView: View? = null
    /**
     * Fed by observeCurrentTickets; onPrepareOptionsMenu only adds the tickets action while this
     * is true.
     */
    var ticketsAvailable = false
    /**
     * Action-to-handler map that handleIntent checks before any built-in routing; the methods here
     * only ever put ACTION_VIEW into it.
     */
    val intentActions = HashMap<String, IntentHandler>()
    @JvmField
    val dataStarted = AtomicBoolean(false)
    @JvmField
    var resumed = false
    /**
     * True while a startup run is in progress; together with dataStarted it keeps initializeApp
     * from creating a second scheduler.
     */
    var starting = false
    /**
     * Rebuilt from scratch on every onPrepareOptionsMenu and read by onOptionsItemSelected to find
     * the action behind a tapped item.
     */
    val menuActions = ArrayList<ActionMenuItem>()
    /**
     * Set the first time setupContentView inflates the drawer layout; afterwards it holds one
     * content container, which is swapped on each re-inflation.
     */
    var contentFrame: ViewGroup? = null
    /**
     * Cleared by initializeApp and set again in finishStartup, so back presses do nothing during
     * startup unless the drawer is open.
     */
    var backEnabled = true
    /**
     * Together with quitToast, tracks the two-second window of the "back" quit mode in
     * confirmQuit.
     */
    var quitPending = false
    var quitToast: Toast? = null

    // receives the scanned QR code or the information that the camera permission was denied
    val permissionLauncher: PermissionLauncher =
        wrapInCameraPermission(this, QrCodeContract()) { qrCode, permissionDenied ->
            handlePermissionResult(qrCode as String?, permissionDenied)
        }
    /**
     * Cleared on orientation change so the next showStack inflates a fresh content container
     * before showing the stack.
     */
    var contentInflated = false

    fun getHostContext(): Context {
        // Used by the emergency menu action's lambda to reach this activity as a Context.
        return this
    }

    final override fun attachBaseContext(newBase: Context) {
        // Every resource lookup in this activity goes through the context returned by
        // LocaleUtils.setupLocale.
        super.attachBaseContext(LocaleUtils.setupLocale(newBase))
    }

    final override fun getTalnolorViewNavigation(): NavigationStackManager {
        // Returns the same manager as the navigation property.
        return viewNavigation
    }

    final override fun setViewIntentHandler(handler: IntentHandler) {
        // Replaces any earlier view handler; because handleIntent checks intentActions first, a
        // registered handler overrides the built-in geo, inter-app and universal-link handling of
        // ACTION_VIEW intents.
        intentActions[Intent.ACTION_VIEW] = handler
    }

    final override fun removeViewIntentHandler() {
        // After removal, ACTION_VIEW intents fall back to the built-in data-URI routing in
        // handleIntent.
        intentActions.remove(Intent.ACTION_VIEW)
    }

    open fun hasNavigationDrawer(): Boolean {
        // Subclass hook; setupContentView and updateNavigationUi only create or enable the drawer
        // when this returns true.
        return true
    }

    open fun hasBottomNavigation(): Boolean {
        // Subclass hook; when false, no bottom menu is built and the bottom navigation view stays
        // hidden.
        return true
    }

    /**
     * Activity setup.
     *
     *
     * On first start, starts system init.
     */
    final override fun onCreate(bundle: Bundle?) {
        // The task description is set before super.onCreate, so the recents entry carries the app
        // name, launcher icon and action bar colour from the start.
        val title = getString(R.string.haf_app_name)
        val icon = BitmapFactory.decodeResource(resources, R.mipmap.haf_icon)
        val color = ContextCompat.getColor(this, R.color.haf_actionbar_background)
        setTaskDescription(ActivityManager.TaskDescription(title, icon, color))
        super.onCreate(bundle)
        // Startup begins before any view exists; if startup is already running or done, the call
        // returns at once. intentHandled is reset after it so that finishStartup still routes the
        // launch intent.
        initializeApp()
        intentHandled = false

        // The splash appears only when SHOW_SPLASH is set and the intent is not ACTION_GET_STOP;
        // an intent with no action, such as a null action, still counts as splash-worthy, while a
        // get-stop launch skips it.
        val splashConfig = AppConfig.instance.getBoolean("SHOW_SPLASH", false)
        val intent = intent
        val showSplash =
            intent == null || intent.action == null || intent.action != "de.talnolor.android.ACTION_GET_STOP"
        if (showSplash && splashConfig) {
            setContentView(R.layout.haf_talnolor_start)
            window.statusBarColor = ContextCompat.getColor(this, R.color.haf_splash_statusbar)
        }
        // PERL_POSITION_START, true by default, selects the PerlStart overlay, otherwise
        // PerlAfterTime; applying with force=true lets the overlay override attributes already in
        // the theme.
        val themeResId =
            if (AppConfig.instance.getBoolean("PERL_POSITION_START", true)) R.style.HaConTheme_PerlStart else R.style.HaConTheme_PerlAfterTime
        theme.applyStyle(themeResId, true)
        // These are process-wide system properties; the platform entry takes the device model
        // name.
        System.setProperty("microedition.platform", Build.MODEL)
        System.setProperty("microedition.pim.version", "1.0")
        System.setProperty("microedition.configuration", "1.1")
        // Stored as the baseline for onConfigurationChanged.
        orientation = resources.configuration.orientation

        // initialize navigation
        initViewNavigation()

        // initialize tariff selection for ticketing
        MessagingUtils.MessagingTariffHandler.init(this, TariffSelector(this, viewNavigation))
        // By this point initViewNavigation has assigned viewNavigation, which both the tariff
        // selector just above and the runtime config providers below receive; moving that call
        // later would make these lines throw.
        AppUtils.configureRotation(this)

        locationService = LocationServiceFactory.getLocationService(this)

        // Any pending session entry is dropped whenever the activity is created.
        SessionCache.pending = null

        // hide the TRM containers
        val top = findViewById<ViewGroup>(R.id.trm_main_container_top)
        // Only the splash layout, if any, is set now, so these lookups may return null; the safe
        // calls handle that. setupContentView repeats this after replacing the layout.
        val bottom = findViewById<ViewGroup>(R.id.trm_main_container_bottom)
        TrmHelper.mainContainer = null
        top?.visibility = View.GONE
        bottom?.visibility = View.GONE

        // With DYNAMIC_SHORTCUTS_ENABLED, the quick-access location history is observed, and each
        // change goes through ShortcutRefresher; the observation is tied to the lifecycle of the
        // observer's activity.
        if (AppConfig.instance.getBoolean("DYNAMIC_SHORTCUTS_ENABLED", false)) {
            val dynamicShortcutsObserver = DynamicShortcutsObserver(this)
            val liveItems = History.getQuickAccessLocationHistory().liveItems
            liveItems.observe(
                dynamicShortcutsObserver.activity,
                DynamicShortcutsObserver.ItemsObserver(ShortcutRefresher(dynamicShortcutsObserver))
            )
        }

        // register runtime config providers
        val providers = listOf<RuntimeConfigProvider<*>>(
            LocationSearchProvider(viewNavigation, this),
            IconPickerProvider(viewNavigation, this)
        )
        // Providers are registered globally here; the coroutine launched next receives the very
        // same list, so it acts on exactly these instances.
        for (provider in providers) {
            RuntimeConfig.registerProvider(provider)
        }
        // lifecycleScope is cancelled when the activity is destroyed, which bounds the lifetime of
        // this coroutine.
        lifecycleScope.launch { ProviderUnregisterCoroutine(this@TalnolorBaseApp, providers) }
    }

    /**
     * Stops startup-procedure and closes app.
     */
    final override fun onDestroy() {
        // Both flags drop so that this instance no longer counts as started or starting.
        dataStarted.set(false)
        starting = false
        super.onDestroy()
    }

    /**
     * Check and handle intent.
     *
     * @return TRUE, if intent is handled, FALSE otherwise.
     */
    open fun handleIntent(): Boolean {
        // Routes the current intent to a screen. A true result means the intent opened or consumed
        // something; finishStartup then marks it handled. A false result leaves the caller to show
        // the main stack.
        val intent = intent
        // handle intent
        if (intent == null || intent.action == null || intentHandled) return false
        // The same resolution order appears in setupContentView; whichever runs first fills
        // mainMenuProvider and the other then skips it.
        if (mainMenuProvider == null) {
            // check if configuration provided via intent
            @Suppress("DEPRECATION")
            var configProvider =
                getIntent().getParcelableExtra<Parcelable>("de.talnolor.app.menu.drawer") as NavigationMenuProvider?
            if (configProvider == null) {
                configProvider = TalnolorApplication.externalMenuProvider
            }
            if (configProvider == null) {
                configProvider = XmlBasedMenuFactory(this, "drawer").createNavigationMenuProvider()
            }
            mainMenuProvider = configProvider
        }
        // The tracker is taken from every intent with an action, including those that later return
        // false.
        ExternalUsageTracker.setTrackerFromIntent(intent)
        // Non-null here because a null action already returned false above.
        val action = intent.action!!
        val data = intent.data

        // first try to find callback handler
        val actionHandler = intentActions[action]
        // A registered handler consumes the intent and returns true without setting intentHandled.
        if (actionHandler != null) {
            actionHandler.handle(intent)
            return true
        }
        if (action == "ACTION_SHOW_STACK") {
            if (intent.hasExtra("EXTRA_STACK")) {
                // An unknown tag returns true without navigating, so the caller treats the intent
                // as handled and does not open anything else for it.
                val stackAction =
                    NavigationActionProvider.getActionByTag(intent.getStringExtra("EXTRA_STACK"))
                        ?: return true
                // Executable actions are shown as a stack on the navigation manager; any other
                // action is executed against this activity.
                if (stackAction is ExecutableNavigationAction) {
                    viewNavigation.showStack(stackAction, false)
                } else {
                    stackAction.execute(this)
                }
            } else if (AppUtils.isDebug()) {
                Log.e("TalnolorBaseApp", "Received showStack-Intent with missing stack-name! $intent")
            }
            return true
        }
        if (action == "de.talnolor.android.dbmtx.intent.action.QUIT") {
            // With ExitApp true the whole process ends; otherwise only this activity finishes.
            if (intent.getBooleanExtra("ExitApp", false)) {
                System.exit(0)
            } else {
                finish()
            }
            return true
        }
        // An intent with data goes to one of three URI handlers: geo URIs are parsed here, the
        // scheme named by haf_inter_app_scheme goes to InterAppUriHandler, and any other scheme to
        // UniversalLinkHandler, whose result becomes the return value.
        return if (data != null) {
            if (data.scheme == "geo") {
                // Newlines become spaces because the regex's trailing (.*) does not match across
                // lines, so a wrapped query is still captured whole.
                val scheme = data.schemeSpecificPart.replace('\n', ' ')
                // Groups 1 and 7 hold latitude and longitude, group 13 the parameter letter q or
                // z, and group 14 its value. For "52.52,13.405?q=Berlin+Mitte", group 1 is
                // "52.52", group 7 "13.405", group 13 "q" and group 14 "Berlin+Mitte".
                val pattern =
                    Pattern.compile("((-)?(\\d)+(\\.)?(\\d)*)(\\s*,\\s*)((-)?(\\d)+(\\.)?(\\d)*)(\\?([qz])=(.*))?")
                val matcher = pattern.matcher(scheme)
                var builder: Location.Builder? = null
                // find() is not anchored, so leading text before the coordinate pair is tolerated.
                if (matcher.find()) {
                    val latitudeString = matcher.group(1)
                    val longitudeString = matcher.group(7)
                    if (latitudeString != null && longitudeString != null) {
                        try {
                            val latitude = latitudeString.toFloat()
                            val longitude = longitudeString.toFloat()
                            // Coordinates are scaled to micro-degrees and truncated, for example
                            // 18.25 becomes 18250000 and -33.5 becomes -33500000.
                            val latitudeInt = (latitude * 1E6).toInt()
                            val longitudeInt = (longitude * 1E6).toInt()
                            val target = matcher.group(13)
                            // Without a q parameter, including z, the location is named from the
                            // nav-target string plus the current date and time; with q, the query
                            // text becomes the name, with '+' turned into spaces.
                            if (target == null || target != "q") {
                                val now = ZonedDateTime.now()
                                val name = getString(R.string.haf_nav_target) + " " +
                                        DateTimeExt.getDateString(now, this) + " " +
                                        DateTimeExt.getTimeString(now, this)
                                builder = Location.Builder(name, 3)
                                    .setCoordinates(latitudeInt, longitudeInt)
                            } else {
                                val query = matcher.group(14)
                                if (query != null) {
                                    val name = query.replace('+', ' ')
                                    builder = Location.Builder(name)
                                        .setCoordinates(latitudeInt, longitudeInt)
                                }
                            }
                        } catch (ignored: NumberFormatException) {
                        }
                    }
                }
                // If parsing failed or the q value was missing, builder stays null and the geo
                // intent is reported as not handled.
                var handled = false
                if (builder != null) {
                    builder.setExternal(true)
                    // The parsed point becomes the external target of a connection request whose
                    // start is a location of type 98, with a fresh MyCalendar for the time, and
                    // the planner opens with it.
                    val request = TalnolorConnectionRequestParams(
                        Location.Builder().setType(98).build(),
                        builder.build(), MyCalendar()
                    )
                    val plannerBuilder = PlannerScreen.PlannerScreenLauncher()
                    plannerBuilder.connectionRequestParams = request
                    plannerBuilder.show(viewNavigation, true)
                    handled = true
                }
                // The data is cleared, so the same geo URI is not routed again if this intent is
                // processed a second time.
                intent.data = null
                return handled
            }

            // Scheme names are compared case-sensitively against the resource string.
            if (data.scheme == resources.getString(R.string.haf_inter_app_scheme)) {
                InterAppUriHandler(this, viewNavigation, data).handle()
            } else {
                UniversalLinkHandler(this, viewNavigation, data).handle()
            }
        } else if ("de.talnolor.framework.TalnolorBaseApp.NAVIGATE" == action) {
            // Nothing is shown for this action; it only reports true when the extras carry a "tag"
            // string.
            intent.extras?.getString("tag") != null
        } else if (AppWidgetManager.ACTION_APPWIDGET_CONFIGURE == action) {
            val extras = intent.extras
            // A missing extras bundle yields id 0, which equals
            // AppWidgetManager.INVALID_APPWIDGET_ID, so configuration is aborted by the finish
            // below.
            val widgetId = extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) ?: 0
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            // RESULT_CANCELED is set first, so the widget host treats the configuration as
            // cancelled unless WidgetSettingsFragment later sets a different result.
            setResult(RESULT_CANCELED, resultValue)
            // Because the action is now null, any later handleIntent call for this intent returns
            // false at the first check.
            intent.action = null // do not handle again
            if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                finish()
            } else {
                // Tabs default to "STATIONTABLE:CONNECTION" and go to the settings fragment
                // together with the original setup intent and the widget id.
                val tabs = AppConfig.instance.getStringArray("WIDGET_TABS", "STATIONTABLE:CONNECTION")
                val configFragment = WidgetSettingsFragment()
                val args = Bundle()
                args.putParcelable("ARG_SETUP_INTENT", intent)
                args.putInt("ARG_WIDGET_ID", widgetId)
                args.putStringArray("ARG_WIDGET_TABS", tabs)
                configFragment.arguments = args
                viewNavigation.navigate(configFragment, Favorites, 12)
            }
            true
        } else if (action.startsWith("de.talnolor.notification.NotificationAction.")) {
            // The notification that triggered this intent is dismissed; a missing id gives 0, and
            // any failure while cancelling is ignored.
            val id = intent.getIntExtra("notification_id", 0)
            try {
                (getSystemService("notification") as NotificationManager).cancel(id)
            } catch (ignored: Exception) {
            }
            val sid = intent.getStringExtra(PushAbo.INTENT_EXTRA_SID)
            // The action suffix is mapped to a code 0 to 5 for the dispatch below; an unknown
            // suffix gives -1, which returns false without setting intentHandled.
            val notifyAction = when (action) {
                "de.talnolor.notification.NotificationAction.SHOW_RSS_NOTIFICATION" -> 0
                "de.talnolor.notification.NotificationAction.SHOW_LINE_NOTIFICATION" -> 1
                "de.talnolor.notification.NotificationAction.SHOW_PUSH_CENTER" -> 2
                "de.talnolor.notification.NotificationAction.SHOW_ALTERNATIVES" -> 3
                "de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES" -> 4
                "de.talnolor.notification.NotificationAction.SHOW_CONNECTION_DETAILS" -> 5
                else -> -1
            }
            when (notifyAction) {
                // For RSS notifications the news screen is opened first and the feed for the
                // subscription id is pushed on top of it.
                0 -> {
                    viewNavigation.navigate(NewsScreen(), News, 12)
                    val newsFeedScreen = NewsFeedScreen()
                    val newsFeedArgs = Bundle()
                    newsFeedArgs.putString("NewsFeedScreen.EXTRA_SUBSCRIPTION_ID", sid)
                    newsFeedScreen.arguments = newsFeedArgs
                    viewNavigation.navigate(newsFeedScreen, News, 7)
                }

                1 -> showLineNotification(sid)
                // Codes 2 to 5 all open the push center; it receives the full action string, so
                // that screen decides which part to show.
                2, 3, 4, 5 -> {
                    val mainScreen = PushCenterMainScreen()
                    val args = Bundle()
                    args.putString("de.talnolor.ui.notification.screen.PushCenterMainScreen.aboId", sid)
                    args.putString("de.talnolor.ui.notification.screen.PushCenterMainScreen.action", action)
                    mainScreen.arguments = args
                    viewNavigation.navigate(mainScreen, Push, 12)
                }

                else -> return false
            }
            true
        } else if ("de.talnolor.android.ACTION_SHOW_CONNECTION" == action) {
            // When trip-search calls are prevented by config, the intent is reported as not
            // handled and nothing is shown.
            if (!AppConfig.instance.isPreventTripSearchCall()) {
                showStack(ConnectionSearch)
                true
            } else {
                false
            }
        } else if ("de.talnolor.android.ACTION_SHOW_FAVORITES" == action) {
            showStack(Favorites)
            true
        } else if ("de.talnolor.android.ACTION_SHOW_STATIONBOARD" == action) {
            showStack(StationTable)
            true
        } else if ("de.talnolor.android.ACTION_SHOW_NEARBY" == action || "de.talnolor.android.ACTION_SHOW_MOBILITYMAP" == action) {
            showStack(MobilityMap)
            true
        } else if ("trafficnews" == action) {
            showStack(TrafficNews)
            true
        } else if ("de.talnolor.android.ACTION_SHOW_LIVEMAP" == action) {
            showStack(LiveMap)
            true
        } else if ("de.talnolor.android.ACTION_SHOW_PUSH" == action) {
            showStack(Push)
            true
        } else if ("de.talnolor.android.ACTION_SHOW_NETWORKMAPS" == action) {
            showStack(NetworkMaps)
            true
        } else if ("de.talnolor.android.ACTION_SHOW_ONTIME" == action) {
            showStack(OnTime)
            true
        } else if ("de.talnolor.android.ACTION_SHOW_SETTINGS" == action) {
            showStack(Settings)
            true
        } else if ("de.talnolor.android.ACTION_SHOW_EVENTS" == action) {
            showStack(Events)
            true
        } else if ("de.talnolor.android.ACTION_SHOW_HOMESCREEN" == action) {
            showStack(Home)
            true
        } else if (action == "de.talnolor.android.action.SHOW_NAVIGATION") {
            // The main stack is only shown when no other stack is pending, so a stack requested
            // earlier is kept.
            if (viewNavigation.pendingStack == null) {
                showStack(getMainStack())
            }
            // The navigation screen is only pushed when it is not already on top, so repeated
            // intents do not stack copies of it.
            if (viewNavigation.mainContent !is ConnectionNavigationScreen) {
                val navigationScreen = ConnectionNavigationScreen()
                // The map arguments use the "default" map config with 30 and a dedicated
                // view-model scope name.
                val args = MapScreen.createArguments("default", 30)
                args.putBoolean("de.talnolor.navigation.map.ARG_HIDE_START_STOP_BUTTON", false)
                args.putBoolean("de.talnolor.navigation.map.ARG_DETAILS_ACTION_AS_BACK", false)
                args.putString("de.talnolor.map.ARG_VIEWMODEL_SCOPE", "NavigationMapScreenScope")
                navigationScreen.arguments = args
                viewNavigation.changeView(navigationScreen, 7)
            }
            true
        } else if (action == "de.talnolor.android.actions.TAKE_ME") {
            // With OPEN_EDITOR, an empty planner is opened and the take-me-there target picker is
            // shown over it.
            if (intent.getBooleanExtra("de.talnolor.android.extras.OPEN_EDITOR", false)) {
                val builder = PlannerScreen.PlannerScreenLauncher()
                builder.connectionRequestParams = TalnolorConnectionRequestParams(null, null, null)
                builder.showAsNewScreen(viewNavigation)
                showTakeMeTarget(this, this, viewNavigation, false, null)
            } else {
                // The candidate comes from one of three sources: a boolean TEMPLATE_INDEX of true
                // gives the empty candidate; no TEMPLATE_INDEX at all looks up the quick-access
                // history by key; any other TEMPLATE_INDEX is read as an int index into the
                // template items.
                val templateIndex: SmartLocationCandidate =
                    if (intent.getBooleanExtra("de.talnolor.android.extras.TEMPLATE_INDEX", false)) {
                        SmartLocationCandidate.empty
                    } else if (!intent.hasExtra("de.talnolor.android.extras.TEMPLATE_INDEX")) {
                        val quicktripKey =
                            intent.getStringExtra("de.talnolor.android.extras.HISTORY_SMARTLOCATION_KEY")
                        // The first history item whose location history key equals the extra wins;
                        // if none matches, including when the key extra is absent, the empty
                        // candidate is used.
                        val historyItem = History.getQuickAccessLocationHistory().items.firstOrNull {
                            it.data.location.historyKey == quicktripKey
                        }
                        historyItem?.data ?: SmartLocationCandidate.empty
                    } else {
                        val index = intent.getIntExtra("de.talnolor.android.extras.TEMPLATE_INDEX", -1)
                        SmartLocationResourceProvider(this).templateItems!![index] as SmartLocationCandidate
                    }
                // A candidate without a location opens the planner and the quick-access dialog so
                // the user picks one; otherwise the planner opens and the candidate is fed to the
                // take-me-there listener as if selected.
                if (templateIndex.location == null) {
                    PlannerScreen.PlannerScreenLauncher().showAsNewScreen(viewNavigation)
                    FavoriteLocationUtils.showQuickAccessDialog(templateIndex, this)
                } else {
                    PlannerScreen.PlannerScreenLauncher().showAsNewScreen(viewNavigation)
                    ConnectionTakeMeThereItemListener(this, viewNavigation, this, 1)
                        .onItemSelected(null, templateIndex)
                }
            }
            true
        } else {
            if ("de.talnolor.actions.DEPARTURE_QR" == action) {
                // The launcher asks for the camera permission and scans a QR code; its result
                // arrives in handlePermissionResult, while the station table stack is shown at
                // once.
                permissionLauncher.launch(arrayOf("android.permission.CAMERA"))
                viewNavigation.replaceStack(StationTable)
            } else {
                val transicketExtras = intent.extras
                if (transicketExtras != null) {
                    // A missing source reads as 0, which matches neither branch below, so nothing
                    // opens, but the extras are still removed and true is returned.
                    val source = transicketExtras.getInt("de.talnolor.android.source")
                    val reqString = transicketExtras.getString("de.talnolor.android.requestdata")
                    if (reqString != null) {
                        // Request data arrives serialized as a string and is rebuilt here; a
                        // dynamic shortcut may swap it for a shared request below.
                        var requestData = TalnolorRequestParams.deserialize(reqString)
                        // handle dynamicShortcut extras
                        if (transicketExtras.containsKey("de.talnolor.android.dynamicshortcut.type") &&
                            transicketExtras.containsKey("de.talnolor.android.dynamicshortcut.key")
                        ) {
                            // valueOf throws for any type name that is not a ShortcutType
                            // constant.
                            val type = ShortcutType.valueOf(
                                transicketExtras.getString("de.talnolor.android.dynamicshortcut.type")!!
                            )
                            // Connection and take-me-there shortcuts reuse the shared request from
                            // ConnectionRequestStore with options reset, the current position as
                            // start and only the target taken from the shortcut.
                            if (type == ShortcutType.CONNECTION || type == ShortcutType.TAKE_ME_THERE) {
                                val talnolorConRequest = requestData as TalnolorConnectionRequestParams
                                val conRequest = ConnectionRequestStore.get()
                                requestData = conRequest
                                conRequest.resetOptions()
                                requestData.setStartLocation(LocationUtils.createCurrentPosition(this))
                                conRequest.setTargetLocation(talnolorConRequest.getTargetLocation())
                            } else if (type == ShortcutType.STATION_TABLE) {
                                // Station table shortcuts reuse the shared request with no
                                // possible destinations and only the start location taken from the
                                // shortcut.
                                val stationRequest = requestData as TalnolorStationTableRequestParams
                                val stationTableRequest =
                                    StationTableRequest.get()
                                requestData = stationTableRequest
                                stationTableRequest.setPossibleDestinations(arrayOf<Location>())
                                requestData.setStartLocation(stationRequest.getStartLocation())
                            }
                        }
                        // The "time" extra defaults to true, so the stored date is dropped unless
                        // the sender explicitly passes false.
                        if (intent.getBooleanExtra("de.talnolor.android.time", true)) {
                            requestData.date = null
                        }
                        // Source 2 opens the planner and starts the search at once when the
                        // "search" extra is true; source 1 opens the station table with the same
                        // flag.
                        val search = intent.getBooleanExtra("de.talnolor.android.search", false)
                        if (source == 2) {
                            val builder = PlannerScreen.PlannerScreenLauncher()
                            builder.connectionRequestParams = requestData as TalnolorConnectionRequestParams
                            builder.configuration.autoStartSearch = search
                            builder.show(viewNavigation, true)
                        } else if (source == 1) {
                            StationTableLauncher.show(
                                viewNavigation,
                                requestData as TalnolorStationTableRequestParams, search, false,
                                false
                            )
                        }
                        // All request-related extras are removed so that handling this intent
                        // again does not replay the request.
                        intent.removeExtra("de.talnolor.android.source")
                        intent.removeExtra("de.talnolor.android.requestdata")
                        intent.removeExtra("de.talnolor.android.time")
                        intent.removeExtra("de.talnolor.android.search")
                        intent.removeExtra("de.talnolor.android.dynamicshortcut.type")
                        intent.removeExtra("de.talnolor.android.dynamicshortcut.key")
                        return true
                    }
                    // EmptyStartScreen opens the planner with no start or target and the current
                    // time.
                    if (transicketExtras.getBoolean("EmptyStartScreen", false)) {
                        val builder = PlannerScreen.PlannerScreenLauncher()
                        builder.connectionRequestParams = TalnolorConnectionRequestParams(null, null, MyCalendar())
                        builder.show(viewNavigation, true)
                        return true
                    }
                }
            }
            // Nothing matched, so the intent is marked handled and false tells finishStartup to
            // show the main stack.
            intentHandled = true
            false
        }
    }

    /**
     * Populate the contents of the options menu for this activity.
     */
    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // clear old actions
        menuActions.clear()
        // Extra actions are only added when the top screen accepts default menu actions; otherwise
        // the menu keeps only what super provides.
        val topLevel = viewNavigation.mainContent
        if (topLevel != null && topLevel.hasDefaultMenuActions()) {
            // The tickets action needs both the config flag and a current valid ticket; when the
            // screen has a tooltip builder, a tooltip for the action is queued and shown.
            if (AppConfig.instance.getBoolean("SHOW_CURRENT_TICKETS_ACTION", false) && ticketsAvailable) {
                val ticketAction = ShowTicketsMenuAction(this)
                menuActions.add(ticketAction.addToMenu(menu))
                if (topLevel.getTooltipBuilder() != null) {
                    topLevel.getTooltipBuilder()!!
                        .enqueue(ticketAction.getTooltipKey(), 2, null, ticketAction.getItemId(), null, 0, null).showNextTooltip()
                }
            }
            if (AppConfig.instance.getBoolean("SHOW_MY_TRAIN_TOGGLE_COMMAND", false)) {
                // Trip planner screens get the trip-planner action and all other screens the
                // my-train action, so the toggle always points away from the current kind of
                // screen.
                val railAction = if (topLevel is TripPlannerScreenMarker) {
                    ShowTripPlannerMenuAction { getTalnolorViewNavigation() }
                } else {
                    ShowMyTrainMenuAction { getTalnolorViewNavigation() }
                }

                menuActions.add(railAction.addToMenu(menu))
            }
            val config = AppConfig.instance
            // The tutorial entry appears only when tutorials are enabled and
            // REMOVE_TUTORIAL_FROM_MENU is explicitly false, since it defaults to true.
            if (config.getBoolean("TUTORIAL_ENABLED", false) && !config.getBoolean("REMOVE_TUTORIAL_FROM_MENU", true)) {
                menuActions.add(
                    SimpleMenuAction({ showTutorial() }, R.string.haf_nav_title_tutorial)
                        .setTitleResId(R.string.haf_nav_title_tutorial)
                        .setPriority(15)
                        .setShowAsActionIfRoom(false)
                        .addToMenu(menu)
                )
            }
            // Each added action is stored in menuActions so onOptionsItemSelected can run it.
            if (AppConfig.instance.getBoolean("EMERGENCY_IN_MENU", false)) {
                menuActions.add(ShowEmergencyMenuAction { getHostContext() }.addToMenu(menu))
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    final override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The hardware menu key opens the options menu only when there is an action bar; otherwise
        // the key goes to the default handling.
        return if (keyCode == KeyEvent.KEYCODE_MENU && supportActionBar != null) {
            openOptionsMenu()
            true
        } else super.onKeyUp(keyCode, event)
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent replaces the old one, so a startup that is still running routes this
        // intent when it finishes.
        setIntent(intent)
        intentHandled = false
        // Before startup has completed, initializeApp is called, which returns at once while a
        // startup is running; after it, the intent is routed immediately.
        if (!dataStarted.get()) {
            initializeApp()
        } else {
            handleIntent()
        }
    }

    final override fun onPause() {
        // resumed stays false until the next onResume.
        resumed = false
        super.onPause()
    }

    final override fun onResume() {
        resumed = true
        super.onResume()

        // The drawer is refreshed on every resume, then the dark mode setting is applied.
        navigationDrawerManager?.forceUpdate()

        DarkModeUtilsKt.setDarkmodeIfAvailable()
    }

    /**
     * super is not called, so neither view nor fragment state is put into the bundle;
     * setupContentView removes any stale fragment it finds after recreation.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        // nothing is saved
    }

    final override fun onStart() {
        // The front event is tracked before super.onStart, on every start of the activity.
        Webbug.trackEvent("app-brought-to-front")
        super.onStart()
        // The menu selection and title are refreshed for the stack already shown.
        val currentStack = viewNavigation.currentStack
        if (currentStack != null) {
            updateSelectedItemAsync(currentStack.tag)
        }
        // The navigation service is bound only in navigation mode 2; onServiceConnected then
        // delivers the controller.
        if (AppConfig.instance.getNavigationMode() == 2) {
            val connection = NavigationServiceConnection()
            navigationConnection = connection
            bindService(Intent(this, NavigationService::class.java), connection, Context.BIND_AUTO_CREATE)
        }
        // The token returned here is the one onStop hands back to release.
        locationBindToken = locationService!!.bind()
    }

    final override fun onStop() {
        // Unbinding only happens when a connection was made in onStart, and the field is cleared
        // so the next stop does not unbind twice.
        super.onStop()
        navigationConnection?.let {
            unbindService(it)
            navigationConnection = null
        }
        // The banner's listener is detached from the navigation state under the listener list's
        // own lock, and the banner forgets it, so setupContentView or the next service connection
        // attaches a fresh one.
        navigationBanner?.let { banner ->
            banner.listener?.let { listener ->
                banner.navigationState?.let { state ->
                    synchronized(state.listeners) { state.listeners.remove(listener) }
                }
            }
            banner.listener = null
        }
        // Pairs with the bind in onStart through the same token.
        locationService!!.release(locationBindToken)
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        // The activity handles configuration changes in place here; the drawer is told first.
        super.onConfigurationChanged(newConfig)
        //support changing orientation without recreating activity
        navigationDrawerManager?.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        // Only a real orientation change, for example portrait (1) to landscape (2), clears
        // contentInflated; other configuration changes leave the content as it is.
        if (newOrientation != orientation) {
            orientation = newOrientation
            // update layout
            contentInflated = false
            val currentStack = viewNavigation.currentStack
            if (currentStack != null) {
                updateSelectedItemAsync(currentStack.tag)
            }
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The ticket-shop check runs only when connector 3 is registered.
        if (ConnectorRegistry.isAvailable(3)) {
            val mainStack = viewNavigation.pendingStack
            // The pending stack is checked, falling back to the main stack, and only a
            // "ticket_shop" tag goes on.
            if ("ticket_shop" == (mainStack ?: getMainStack()).tag) {
                // leave the app if the ticket shop was left via back press
                val connector = ConnectorRegistry.get(TicketEosConnector::class.java)
                // A result with the connector's request code and its back-press result code
                // finishes the activity, so backing out of the shop leaves the app.
                if (connector != null && requestCode == connector.requestCode &&
                    resultCode == connector.backPressResultCode
                ) {
                    finish()
                }
            }
        }
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val drawerManager = navigationDrawerManager
        // The drawer toggle gets the first chance; if it consumes the item nothing else runs.
        if (drawerManager != null && drawerManager.onOptionsItemSelected(item)) {
            return true
        }
        // The home button triggers a back press, and the item is then still offered to the menu
        // actions and to super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return ActionMenuItem.runSelectedAction(menuActions, item) || super.onOptionsItemSelected(item)
    }

    final override fun onBackPressed() {
        // handle drawer first, so "double back to tab" does not work if it is open
        val manager = navigationDrawerManager
        // An open drawer is closed first; otherwise the press only goes on when backEnabled, which
        // is false during startup.
        if (manager != null && manager.isDrawerOpen()) {
            manager.closeDrawer()
        } else if (backEnabled) {
            super.onBackPressed()
        }
    }

    final override fun setTitle(sequence: CharSequence) {
        // A null current title counts as empty, and an equal title is not set again.
        if (sequence != TalnolorTextUtils.nullToEmpty(title)) {
            super.setTitle(sequence)
        }
    }

    final override fun createTooltipManager(window: Window): TooltipManager? {
        // With TOOLTIPS_ENABLED off, no manager is created and null is returned.
        if (!AppConfig.instance.getBoolean("TOOLTIPS_ENABLED", false)) {
            return null
        }
        // Keys, texts, count limits and drawer items to highlight come from four resource arrays
        // that the config reads together.
        return TooltipManager(
            window,
            TooltipConfig(
                R.array.haf_tooltips_keys, R.array.haf_tooltips_texts, R.array.haf_tooltips_count_limit,
                R.array.haf_tooltip_side_drawer_items_to_highlight
            )
        )
    }

    /**
     * Used by the line-notification branch of handleIntent; the web view screen is built and
     * navigated through AppUtils.runOnUiThreadAndWait.
     */
    fun showLineNotification(subscriptionId: String?) = AppUtils.runOnUiThreadAndWait {
        showInfoWebView(subscriptionId)
    }

    private fun showInfoWebView(subscriptionId: String?) {
        // INFO_URL defaults to an empty value and is resolved through UrlBuilder before being
        // passed as the web view URL.
        val infoUrl = AppConfig.instance.getStringWithDefault("INFO_URL", "")
        val url = UrlBuilder.resolveUrl(this, infoUrl)
        val title = getString(R.string.haf_livemap_ontime)
        val webView = LineSubscriptionFragment()
        val args = ScopeArguments.create(
            "de.talnolor.framework.WebViewScreen.URL", url,
            "de.talnolor.framework.WebViewScreen.TITLE", title
        )
        // The screen shows a refresh button and receives the subscription id, which may be null.
        args.putBoolean("de.talnolor.framework.WebViewScreen.SHOW_REFRESH_BUTTON", true)
        args.putString("de.talnolor.main.LineWebViewScreen.EXTRA_SUBSCRIPTION_ID", subscriptionId)
        webView.arguments = args
        viewNavigation.navigate(webView, OnTime, 12)
    }

    fun initViewNavigation() {
        // add menu manager
        val detailsView = HashMap<TalnolorViewNavigation.Container, ContainerConfig>()
        // Only the MAIN container is configured; it maps to the content_field_view1 view held by
        // ContentViewRef.
        detailsView[TalnolorViewNavigation.Container.MAIN] = ContentViewRef()
        // This callback is registered enabled and calls confirmQuit, so back presses that no other
        // handler consumes go to the quit logic.
        onBackPressedDispatcher.addCallback(object : OnBackCallback(true) {
            override fun handleOnBackPressed() {
                confirmQuit()
            }
        })
        // Every navigation change passes through tracking and the leave-ticket-dialog guard.
        val navigationListener = arrayListOf(
            NavigationTrackingListener(),
            LeaveTicketDialogGuard()
        )
        // Each content change refreshes the toolbar, drawer, banner and bottom menu through
        // updateNavigationUi.
        val contentListener = listOf(ContentUpdateListener {
            updateNavigationUi()
        })

        // Each navigation operation result goes to handleNavigationResult, which ignores it.
        viewNavigation = NavigationStackManager(
            this,
            detailsView,
            navigationListener,
            contentListener
        ) { handleNavigationResult(this) }
    }

    /**
     * Navigation results need no further handling here.
     */
    fun handleNavigationResult(navOperation: NavOperation) {
    }

    fun confirmQuit() {
        // Every mode that quits runs this same runnable, so the TRM notification and finish happen
        // the same way in each.
        val run = Runnable { closeApp() }
        val mode = AppConfig.instance.getStringWithDefault("QUIT_CONFIRM_MODE", "back")
        when (mode) {
            "back" -> {
                // Any earlier toast is cancelled first, so toasts do not pile up.
                quitToast?.let {
                    it.cancel()
                    quitToast = null
                }
                // A second press while pending quits: a press at 0 s starts the window, a press at
                // 1.5 s closes the app, while a press at 2.5 s finds the window expired and only
                // shows the toast again.
                if (quitPending) {
                    run.run()
                    return
                }
                quitPending = true
                // The timer ticks once, at 2000 ms, and then reopens the window by clearing
                // quitPending.
                object : CountDownTimer(2000L, 2000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        // no update needed
                    }

                    override fun onFinish() {
                        quitPending = false
                        quitToast = null
                    }
                }.start()
                quitToast = Toast.makeText(this, R.string.haf_back_will_end, Toast.LENGTH_SHORT)
                quitToast!!.show()
            }

            "none" -> run.run()
            "confirm" -> {
                // In "confirm" mode only the yes button quits; no does nothing and just dismisses
                // the dialog.
                val dialog = AlertDialog.Builder(this)
                dialog.setMessage(R.string.haf_app_ask_quit)
                    .setPositiveButton(R.string.haf_yes) { _, _ -> run.run() }
                    .setNegativeButton(R.string.haf_no, null)
                dialog.show()
            }

            else -> Log.e("TalnolorBaseApp", "invalid quit confirm mode $mode")
        }
    }

    private fun closeApp() {
        // The TRM service is told about the close except in library builds.
        if (!AppUtils.isLibrary()) {
            TrmHelper.getService()?.onAppClosed(this)
        }
        finish()
    }

    fun initializeApp() {
        // A second call while starting or after completion does nothing, so onCreate and
        // onNewIntent can both call it.
        if (dataStarted.get() || starting) {
            return
        }
        starting = true
        val startupWorker = TaskScheduler(this, StartupListenerImpl())
        // The crash reporter gets the application only when activated and when the notification
        // permission is already granted.
        if (AppConfig.instance.getBoolean("CRASH_REPORTER_ACTIVATED", false) &&
            AppUtils.hasPermission(startupWorker.activity, "android.permission.POST_NOTIFICATIONS")
        ) {
            val application = startupWorker.activity.application
            CrashReporter.INSTANCE.application = application
        }
        val appStats = AppStats.instance.getMap("firststart")
        // A stored data version that differs from the configured one, for example stored "3" with
        // config "4", clears all app stats; on the first run nothing is stored, so nothing is
        // cleared.
        val dataVersion = AppConfig.instance.getStringWithDefault("DATA_VERSION", "4")

        // if data version is changed --> clear whole app-related persistent database to prevent crashes
        if (appStats.get("DATA_VERSION") != null && appStats.get("DATA_VERSION") != dataVersion) {
            AppStats.instance?.clearAll()
        }
        appStats.put("DATA_VERSION", dataVersion)
        // The first-start timestamp is written only once and never overwritten.
        if (appStats.get("TIMESTAMP_FIRSTSTART") == null) {
            //save the time of the first start
            appStats.put("TIMESTAMP_FIRSTSTART", MyCalendar().timeMillis.toString())
        }
        val lastVersion = appStats.get("version")
        // No stored version means first start and update both true; a different version means
        // update true and first start false; an equal version leaves both as the scheduler set
        // them.
        if (lastVersion == null || lastVersion != AppUtils.getAppVersionName(true)) {
            startupWorker.isFirstStart = lastVersion == null
            appStats.put("version", AppUtils.getAppVersionName(true))
            startupWorker.isUpdate = true
        }
        val currentLanguage = startupWorker.activity.getString(R.string.haf_config_language_key3)
        // A language key that differs from the stored one is flagged and stored, which makes
        // ServerInfoAction run with its flag set.
        if (currentLanguage != appStats.get("LANGUAGE")) {
            startupWorker.languageChanged = true
            appStats.put("LANGUAGE", currentLanguage)
        }
        // These flags must be computed before this point because several tasks take them in their
        // constructors. The queue order is kept, with FinalQueueTask last.
        startupWorker.sequentialTasks.offer(SimpleOptInDialogHandler())
        startupWorker.sequentialTasks.offer(StartupQueueTask())
        startupWorker.sequentialTasks.offer(FirstStartTask(startupWorker.isFirstStart))
        startupWorker.sequentialTasks.offer(PermissionLauncher2())
        startupWorker.sequentialTasks.offer(ServerInfoAction(startupWorker.isUpdate || startupWorker.languageChanged))
        startupWorker.sequentialTasks.offer(HistorySyncTask(startupWorker.isFirstStart))
        startupWorker.sequentialTasks.offer(BackgroundStartupTask())
        startupWorker.sequentialTasks.offer(SmartReviewFeature())
        startupWorker.sequentialTasks.offer(WhatsNewAction(startupWorker.isFirstStart))
        startupWorker.sequentialTasks.offer(LocationPrefetchTask(startupWorker.isFirstStart, startupWorker.isUpdate))
        startupWorker.sequentialTasks.offer(ClientUpdateTask())
        startupWorker.sequentialTasks.offer(RssSyncWorker())
        startupWorker.sequentialTasks.offer(RequestConfigResetTask())
        startupWorker.sequentialTasks.offer(PermissionTracker())
        startupWorker.sequentialTasks.offer(LateStartupTask())
        startupWorker.sequentialTasks.offer(FinalQueueTask())
        // These jobs go into the scheduler's parallel list; StartupFinalTask is added last.
        startupWorker.parallelTasks.add(SplashDelayAction())
        startupWorker.parallelTasks.add(UpdateStartupJob(startupWorker.isUpdate))
        startupWorker.parallelTasks.add(VersionChangeJob(startupWorker.isUpdate))
        startupWorker.parallelTasks.add(TicketLibInitializer())
        startupWorker.parallelTasks.add(ParallelStartupJob())
        startupWorker.parallelTasks.add(DeferredStartupJob())
        startupWorker.parallelTasks.add(PushStartupTask(startupWorker.isUpdate))
        startupWorker.parallelTasks.add(DatabaseWorker())
        startupWorker.parallelTasks.add(StartupFinalTask())
        // The worker starts once the lifecycle is at least CREATED, and InitJobBase, given its
        // job, once it is at least STARTED.
        val deferred = startupWorker.activity.lifecycleScope.launchWhenCreated { StartupWorker(startupWorker) }
        startupWorker.activity.lifecycleScope.launchWhenStarted { InitJobBase(deferred, startupWorker) }
        // Back presses are ignored until finishStartup sets this again.
        backEnabled = false
    }

    fun setupContentView() {
        // Set first so a showStack call during this setup does not inflate a second time.
        contentInflated = true

        // fragments may have been messed up during recreation, so we have to remove them
        val manager = supportFragmentManager
        // A fragment left in the main container after recreation is removed synchronously, so the
        // container is empty before navigation adds screens to it.
        val oldFragment = manager.findFragmentById(R.id.content_field_view1)
        if (oldFragment != null) {
            val trans = manager.beginTransaction()
            trans.remove(oldFragment)
            trans.commit()
            manager.executePendingTransactions()
        }
        if (contentFrame == null) {
            // Everything in this block runs only once per activity, because contentFrame stays set
            // afterwards.
            setContentView(R.layout.haf_nav_drawer)
            val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
            setSupportActionBar(toolbar)
            setupToolbarLongPress()
            // The layout draws edge to edge, so the insets listener below supplies the spacing the
            // system would otherwise add.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = ContextCompat.getColor(this, R.color.haf_drawer_inset_foreground)
            val drawerContainer = findViewById<View>(R.id.drawer_layout)!!.parent as View
            // Side margins and the bottom margin come from the insets, the bottom being the larger
            // of system-bar and navigation-bar insets; the top inset becomes toolbar padding. With
            // a 24 px status bar and a 48 px navigation bar, margins are 0,0,0,48 and the
            // toolbar's top padding is 24.
            ViewCompat.setOnApplyWindowInsetsListener(drawerContainer) { view2, windowInsets ->
                val sysBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val navBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val mlp = view2.layoutParams as ViewGroup.MarginLayoutParams
                mlp.setMargins(sysBarInsets.left, 0, sysBarInsets.right, max(sysBarInsets.bottom, navBarInsets.bottom))
                view2.layoutParams = mlp
                toolbar.setPadding(toolbar.paddingLeft, sysBarInsets.top, toolbar.paddingRight, toolbar.paddingBottom)
                // Returning CONSUMED stops the insets from reaching the children.
                WindowInsetsCompat.CONSUMED
            }
            if (MainConfig.instance.getBoolean("USE_GRADIENT_TOOL_STATUS_BAR", false)) {
                toolbar.background = ContextCompat.getDrawable(this, R.drawable.haf_gradient_action_bar)
            }
            // obtain navigation banner
            val banner = findViewById<NavigationBannerView>(R.id.navigation_banner)
            navigationBanner = banner
            // Banner views are initialised only once, and the banner is linked to the navigation
            // manager.
            if (banner.instructionView == null) {
                banner.initViews()
            }
            banner.navigationView = viewNavigation
            // A navigation controller that is already connected is attached to the new banner the
            // same way onServiceConnected does, and the banner shows progress only while
            // navigation runs on a screen that supports the banner.
            navigationSession?.let { navigationState ->
                val bannerView = navigationBanner!!
                bannerView.navigationState = navigationState
                if (bannerView.listener == null) {
                    val listener = bannerView.NavigationEventListener(navigationState)
                    bannerView.listener = listener
                    navigationState.addListener(listener)
                }
                if (navigationState.isStarted) {
                    bannerView.listener!!.onProgressChanged(navigationState.currentStep, navigationState.totalSteps)
                    val screen = bannerView.navigationView.mainContent
                    bannerView.setNavigationActivated(screen != null && screen.supportsNavigationBanner())
                } else {
                    bannerView.setNavigationActivated(false)
                }
            }
            contentFrame = findViewById(R.id.content_frame)
            // Insets are requested after the listener is in place, so the margins and padding are
            // applied right away.
            ViewCompat.requestApplyInsets(drawerContainer)
        }
        // clear old container first
        if (contentFrame!!.childCount > 0) {
            // Only index 0 is removed; the frame holds exactly one container, which is replaced
            // below.
            contentFrame!!.removeViewAt(0)
        }
        // add layout

        val container =
            layoutInflater.inflate(R.layout.haf_mainview_content, contentFrame, false) as ViewGroup

        // hide the TRM containers
        val top = findViewById<ViewGroup>(R.id.trm_main_container_top)
        // Repeated after setContentView so the TRM containers in the new layout are hidden too.
        val bottom = findViewById<ViewGroup>(R.id.trm_main_container_bottom)
        TrmHelper.mainContainer = null
        top?.visibility = View.GONE
        bottom?.visibility = View.GONE

        // The container is inflated without attaching and added with explicit match-parent params
        // so it fills the frame.
        contentFrame!!.addView(
            container,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        )
        val actionBar = supportActionBar
        if (actionBar != null) {
            val drawerManager = navigationDrawerManager
            // Menu, drawer and bottom navigation setup runs only when the drawer is not open.
            if (drawerManager == null || !drawerManager.isDrawerOpen()) {
                // force redraw of container to prevent visual bugs and do not execute during layout-phase
                contentFrame!!.postInvalidate()
                actionBar.setHomeButtonEnabled(true)
                // The same resolution order as in handleIntent; it only runs when that method has
                // not filled the provider yet.
                if (mainMenuProvider == null) {
                    // check if configuration provided via intent
                    @Suppress("DEPRECATION")
                    var configProvider =
                        intent.getParcelableExtra<Parcelable>("de.talnolor.app.menu.drawer") as NavigationMenuProvider?
                    if (configProvider == null) {
                        configProvider = TalnolorApplication.externalMenuProvider
                    }
                    if (configProvider == null) {
                        configProvider = XmlBasedMenuFactory(this, "drawer").createNavigationMenuProvider()
                    }
                    mainMenuProvider = configProvider
                }
                // The bottom menu is built once; its view is detached from any earlier parent
                // before being added to main_container, because a view with a parent cannot be
                // added again.
                if (bottomMenuProvider == null && hasBottomNavigation()) {
                    bottomMenuProvider = if (MainConfig.instance.getBoolean("USE_BOTTOM_NAVIGATION", false)) {
                        XmlBasedMenuFactory(this, "bottom").createNavigationMenuProvider()
                    } else {
                        null
                    }
                    bottomMenuProvider?.let { provider ->
                        val mainContainer = findViewById<ViewGroup>(R.id.main_container)
                        val navigationMenu = provider.getNavigationMenu(this, null)
                        bottomNavigationView = navigationMenu
                        if (mainContainer != null && navigationMenu != null) {
                            if (navigationMenu.parent is ViewGroup) {
                                (bottomNavigationView!!.parent as ViewGroup).removeView(bottomNavigationView)
                            }
                            mainContainer.addView(bottomNavigationView)
                        }
                    }
                }
                if (AppConfig.instance.getBoolean("USE_NAVIGATION_DRAWER", true)) {
                    // The drawer manager is created once and reused; without a drawer the home
                    // button is hidden and the plain title is shown.
                    if (navigationDrawerManager == null && hasNavigationDrawer()) {
                        navigationDrawerManager = NavigationDrawerManager(
                            this, viewNavigation, mainMenuProvider
                        )
                    }
                    if (hasNavigationDrawer()) {
                        actionBar.setDisplayHomeAsUpEnabled(true)
                    } else {
                        actionBar.setDisplayHomeAsUpEnabled(false)
                        actionBar.setDisplayShowTitleEnabled(true)
                        actionBar.setDisplayShowHomeEnabled(false)
                    }
                }
                // Keeps ticketsAvailable in step with the valid-ticket state.
                observeCurrentTickets()
                // if top-level stack shown, update now
                val currentStack = viewNavigation.currentStack
                // The selection is refreshed at once when a stack is already shown.
                if (currentStack != null) {
                    updateSelectedItemAsync(currentStack.tag)
                }
            }
        }
    }

    /**
     * Receives the scheduler's completion callback and finishes startup on the UI thread.
     */
    inner class StartupListenerImpl : StartupListener {
        override fun onStartupFinished() {
            // A finishing activity skips all of this, so dataStarted stays false.
            if (isFinishing) {
                return
            }

            dataStarted.set(true)
            starting = false

            // The badge manager singleton is created under a class lock with the application
            // context, so it does not hold this activity.
            val appBadgeManager = synchronized(AppBadgeManager::class.java) {
                if (AppBadgeManager.instance == null) {
                    AppBadgeManager.instance = AppBadgeManager(this@TalnolorBaseApp.applicationContext)
                }
                AppBadgeManager.instance!!
            }
            // finishStartup touches views and must run on the UI thread.
            runOnUiThread {
                finishStartup(appBadgeManager)
            }
        }

        fun showSmartReview(appBadgeManager: AppBadgeManager) {
            // The review dialog appears only with the Play Store present, a database, a fulfilled
            // condition and SMARTREVIEW_AS_DIALOG.
            if (!AppUtils.isPlayStoreAvailable(appBadgeManager.context)) return
            val db = appBadgeManager.database
            if (db != null && appBadgeManager.condition.isFulfilled(db) &&
                AppConfig.instance.getBoolean("SMARTREVIEW_AS_DIALOG", false)
            ) {
                // Dismissing the dialog runs this callback, which marks the review as shown.
                val callback = AppBadgeManager.Callback { appBadgeManager.markShown() }
                val reviewView = LayoutInflater.from(this@TalnolorBaseApp)
                    .inflate(R.layout.haf_view_smart_review_dialog, null) as SmartReviewView
                val dialog = AlertDialog.Builder(this@TalnolorBaseApp)
                    .setView(reviewView)
                    .setOnDismissListener(SmartReviewActionListener(callback))
                    .create()
                reviewView.setStateChangedListener(SmartReviewStateListener(dialog))
                dialog.show()
            }
        }

        fun finishStartup(appBadgeManager: AppBadgeManager) {
            // The content is inflated before handleIntent, because intent handlers navigate into
            // the containers it creates.
            backEnabled = true
            setupContentView()
            if (handleIntent()) {
                intentHandled = true
            }
            // The main stack becomes the pending stack only when the intent left none, and is
            // shown only when no stack is current yet.
            if (viewNavigation.pendingStack == null) {
                viewNavigation.pendingStack = getMainStack()
            }
            if (viewNavigation.currentStack == null) {
                // initialize start stack
                viewNavigation.replaceStack(getMainStack())
            }
            // The window background is swapped once startup content is ready.
            window.decorView.setBackgroundResource(R.drawable.haf_background_window)
            showSmartReview(appBadgeManager)
        }
    }

    /**
     * Marks the stack with the given tag as active and updates the title.
     *
     * @param tag tag of the selected stack
     */
    fun updateSelectedItem(tag: String) {
        val title: String
        val level = viewNavigation.mainContent
        val manager = navigationDrawerManager

        // With a drawer, the drawer marks the item and shows the screen title; without one, the
        // activity title comes from the screen, or from the stack action's title when the screen's
        // title is empty.
        if (manager != null) {
            manager.setActiveItem(tag)
            if (level != null) {
                manager.setTitle(level.getTitle())
            }
        } else {
            title = level?.getTitle() ?: ""
            if (!title.isEmpty()) {
                setTitle(title)
            } else {
                // try to get default title by action
                val action = NavigationActionProvider.getActionByTag(tag)
                if (action != null) {
                    setTitle(action.title)
                }
            }
            val actionBar = supportActionBar
            // With a bottom menu, the back arrow appears when the current stack has more than one
            // operation: two operations show it, one hides it.
            if (actionBar != null && bottomMenuProvider != null) {
                // show the back arrow if the current stack has more than one entry
                val stackState =
                    viewNavigation.stackStates[viewNavigation.currentStack]
                val entries = stackState?.operations
                actionBar.setDisplayHomeAsUpEnabled(entries != null && entries.size > 1)
            }
        }
        // The bottom menu is told about the selection in both cases.
        bottomMenuProvider?.onItemSelected(this, tag)
    }

    private fun updateTicketsVisible(visible: Boolean) {
        // The menu is rebuilt through updateNavigationUi, so the tickets action appears or
        // disappears.
        ticketsAvailable = visible
        updateNavigationUi()
    }

    fun observeCurrentTickets() {
        // With SHOW_CURRENT_TICKETS_ACTION off, nothing is observed and ticketsAvailable stays
        // false.
        if (!AppConfig.instance.getBoolean("SHOW_CURRENT_TICKETS_ACTION", false)) {
            return
        }
        // The observer is tied to this activity's lifecycle.
        TicketListProvider(this).hasValidTickets.observe(this) { visible ->
            updateTicketsVisible(visible)
        }
    }

    /**
     * Update navigation-UI after navigation has changed.
     */
    fun updateNavigationUi() {
        // collapse soft-keyboard to hide garbage
        contentFrame?.let {
            // The keyboard is hidden and any open options menu closed before the UI is adjusted
            // for the new screen.
            AppUtils.hideKeyboard(this, it)
        }
        closeOptionsMenu()

        // With no top screen, nothing else is updated.
        val topLevel = viewNavigation.mainContent ?: return
        val navigationEnabled = topLevel.supportsNavigationBanner()

        (findViewById<View>(R.id.navigation_banner) as? NavigationBannerView)?.setNavigationActivated(
            navigationEnabled
        )

        // invalidate menu to update MyTrain-Toggle if necessary
        invalidateOptionsMenu()

        // With a drawer, it is closed and the top screen decides whether swiping may open it.
        val drawer = navigationDrawerManager
        if (hasNavigationDrawer() && drawer != null) {
            drawer.closeDrawer()
            navigationDrawerManager!!.setSwipeWhenDisabled(topLevel.supportsNavigationDrawer())
            if (viewNavigation.currentStack != null && navigationDrawerManager != null) {
                val level = viewNavigation.mainContent
                // enable toggle only if the current stack has no further entries
                val stackState =
                    viewNavigation.stackStates[viewNavigation.currentStack]
                val entries = stackState?.operations
                // The toggle is enabled only when the stack has one entry; with two entries it is
                // off.
                val enableToggle = !(entries != null && entries.size > 1)
                val currentManager = navigationDrawerManager
                if (currentManager != null) {
                    // A disabled drawer shows the back arrow instead when the stack is deeper than
                    // one entry; otherwise the drawer is enabled only for a single-entry stack
                    // whose screen supports the drawer and has no internal back states.
                    if (currentManager.isDrawerDisabled()) {
                        supportActionBar?.setDisplayHomeAsUpEnabled(!enableToggle)
                    } else {
                        navigationDrawerManager!!.setDrawerEnabled(
                            enableToggle && level != null && level.supportsNavigationDrawer() && !level.hasInternalBackStates()
                        )
                    }
                }
            }
        } else if (!hasNavigationDrawer()) {
            navigationDrawerManager?.let {
                it.setDrawerEnabled(false)
                it.setSwipeWhenDisabled(false)
            }
        }

        // The bottom menu shows only when both the activity and the top screen allow it.
        ViewUtils.setVisible(bottomNavigationView, hasBottomNavigation() && topLevel.supportsBottomNavigation())

        // update menu selection
        val currentStack = viewNavigation.currentStack
        if (currentStack != null) {
            updateSelectedItemAsync(currentStack.tag)
        }

        val currentScreen = viewNavigation.mainContent
        if (currentScreen != null) {
            // The top screen decides whether the app bar hides.
            ToolbarVisibility.applyAppBarVisibility(findViewById<View>(R.id.toolbar), currentScreen.hidesAppBarOnShow())
        }
    }

    fun updateSelectedItemAsync(tag: String) = AppUtils.runOnUiThreadAndWait {
        // Goes through AppUtils.runOnUiThreadAndWait; onStart, onConfigurationChanged,
        // setupContentView and updateNavigationUi all use this path.
        updateSelectedItem(tag)
    }

    /**
     * Shows a specific stack.
     */
    fun showStack(stack: ExecutableNavigationAction) {
        // Content is inflated on demand, which covers calls after an orientation change.
        if (!contentInflated) {
            setupContentView()
        }
        // The stack is recorded as pending before showing it, so finishStartup and the
        // navigation-intent branch do not replace it with the main stack.
        viewNavigation.pendingStack = stack
        viewNavigation.showStack(stack, false)
    }

    fun handlePermissionResult(qrCode: String?, permissionDenied: Boolean) {
        // A denied permission shows a snackbar whose action opens the app's system settings;
        // contentFrame must already be inflated here.
        if (permissionDenied) {
            val show = SnackbarUtils.createSnackbar(
                contentFrame!!,
                R.string.haf_settings_missing_permission_camera,
                Snackbar.LENGTH_LONG
            )
            show.setAction(R.string.haf_permission_location_snackbar_action) { v ->
                AppUtils.openSystemPermissionSettingsForApp(v.context)
            }
            show.show()
            return
        }
        // A null code, for example from a cancelled scan, does nothing.
        if (qrCode != null) {
            showStationBoard(qrCode)
        }
    }

    fun showStationBoard(qrCode: String) {
        // The request starts at a location named "QR-Code" of type 99 and carries the scanned
        // code.
        val requestParams = TalnolorStationTableRequestParams()
        requestParams.setStartLocation(Location("QR-Code", 99))
        requestParams.setQrCode(qrCode)
        val stationBoardScreen = StopActionHandler.createScreen(
            StopEventBuilder(arrayOf(MessageLevel.DEPARTURE), MessageLevel.DEPARTURE),
            requestParams, false, null
        )
        // The station table stack is selected, returned to its bottom, and the board screen is
        // pushed through pushStationTableResult.
        viewNavigation.replaceStack(StationTable)
        // return from overview to rootView
        viewNavigation.goBack("bottom")
        viewNavigation.changeView(null) {
            pushStationTableResult(stationBoardScreen, this)
        }
    }

    /**
     * Shows the tutorial that was displayed on first start.
     */
    private fun showTutorial() {
        // Opened from the menu's tutorial entry.
        TutorialDialog(this).show()
    }

    /**
     * Navigates to the [home screen][StartStackScreen].
     */
    private fun showHomeScreen() {
        // The home screen is only pushed when it is not already on top.
        if (viewNavigation.mainContent !is StartStackScreen) {
            viewNavigation.navigate(StartStackScreen(), null, 7)
        }
    }

    /**
     * Opens the home screen when the toolbar is pressed for five seconds.
     */
    fun setupToolbarLongPress() {
        // Pressing the toolbar schedules the home screen after 5000 ms; lifting the finger or
        // moving it outside the toolbar's visible rectangle cancels it.
        val toolbar = findViewById<View>(R.id.toolbar)!!
        val handler = Handler()
        val launchHome = Runnable { showHomeScreen() }
        toolbar.setOnTouchListener { _, event ->
            val outRect = Rect()
            toolbar.getGlobalVisibleRect(outRect)
            if (event.action == MotionEvent.ACTION_DOWN) {
                handler.postDelayed(launchHome, 5000L)
            } else if (event.action == MotionEvent.ACTION_UP || !outRect.contains(
                    event.rawX.toInt(),
                    event.rawY.toInt()
                )
            ) {
                // Remove pending long press check
                handler.removeCallbacks(launchHome)
            }
            // Returning true consumes every touch event that reaches this listener.
            true
        }
    }

    /**
     * Container config for MAIN, pointing at content_field_view1; hide and show do nothing.
     */
    inner class ContentViewRef : ContainerConfig {
        override fun getContainerId(): Int {
            return R.id.content_field_view1
        }

        override fun hide() {
        }

        override fun show() {
        }
    }

    inner class NavigationServiceConnection : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Any other binder type throws, since only the local binder exposes the controller.
            if (service !is NavigationService.LocalBinder) {
                throw IllegalArgumentException("Unexpected binder " + service.javaClass.name)
            }
            val session = service.navigationController
            // The controller is stored so a banner inflated later can be attached in
            // setupContentView.
            navigationSession = session
            // update banner if one is shown
            navigationBanner?.let { banner ->
                banner.navigationState = session
                // A banner that has no listener yet gets one, and progress is shown only if
                // navigation has started and the top screen supports the banner.
                if (banner.listener == null) {
                    val listener = banner.NavigationEventListener(session)
                    banner.listener = listener
                    session.addListener(listener)
                }
                if (session.isStarted) {
                    banner.listener!!.onProgressChanged(session.currentStep, session.totalSteps)
                    val screen = banner.navigationView.mainContent
                    banner.setNavigationActivated(screen != null && screen.supportsNavigationBanner())
                } else {
                    banner.setNavigationActivated(false)
                }
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
        }
    }

    companion object {
        /**
         * Pushes the station board screen opened from a QR code.
         *
         * @param screen The station board screen to show
         */
        @JvmStatic
        fun pushStationTableResult(screen: StationTableOverviewFragment, tr: NavOperation): Unit {
            // The screen is added to the given navigation operation; showStationBoard supplies the
            // operation through changeView.
            tr.add { screen }
            return Unit
        }

        @JvmStatic
        fun getMainStack(): ExecutableNavigationAction {
            // With SETTINGS_MAIN_STACK, the user's stored "mainstack" choice is used only when it
            // appears in SETTINGS_MAIN_STACK_VALUES. For values home and connection, a stored
            // "map" falls back to MAIN_STACK.
            val tag = if (AppConfig.instance.getBoolean("SETTINGS_MAIN_STACK", false)) {
                var tag = AppStats.instance.getMap("appstack").get("mainstack")
                val available = listOf(*AppConfig.instance.getStringArray("SETTINGS_MAIN_STACK_VALUES", ""))
                if (tag == null || !available.contains(tag)) {
                    tag = AppConfig.instance.getString("MAIN_STACK")
                }
                tag
            } else {
                AppConfig.instance.getString("MAIN_STACK")
            }
            val config = NavigationActionProvider.getActionByTag(tag)
            // A tag that does not resolve to an executable action falls back to ConnectionSearch
            // when its tag is the configured MAIN_STACK; otherwise an IllegalStateException names
            // the resolved tag.
            return if (config is ExecutableNavigationAction) {
                config
            } else {
                val builtIn = ConnectionSearch
                if (builtIn.tag == AppConfig.instance.getString("MAIN_STACK")) {
                    builtIn
                } else {
                    throw IllegalStateException(
                        "Configured main stack " +
                                if (AppConfig.instance.getBoolean("SETTINGS_MAIN_STACK", false)) {
                                    // The tag is resolved again with the same rules so the message
                                    // shows the value that failed.
                                    var tag = AppStats.instance.getMap("appstack").get("mainstack")
                                    val available =
                                        listOf(*AppConfig.instance.getStringArray("SETTINGS_MAIN_STACK_VALUES", ""))
                                    if (tag == null || !available.contains(tag)) {
                                        tag = AppConfig.instance.getString("MAIN_STACK")
                                    }
                                    tag
                                } else {
                                    AppConfig.instance.getString("MAIN_STACK")
                                } + " ist not available"
                    )
                }
            }
        }
    }
}
