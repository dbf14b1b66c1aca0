/*
 * A fragment that hosts the push center as tabs, with optional refresh and channel menu actions.
 * Tabs and menu actions are set up at construction, and the tabs are handed to a tab helper when
 * the view is created. A SearchViewModel shared with the activity drives the refresh button:
 * loading disables it, and idle or an error toast re-enables it. Notification data in the
 * arguments is read in onAttach, the subscription is looked up on a background thread, and the
 * resulting screen is opened on the UI thread.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import de.talnolor.android.R
import de.talnolor.app.menu.actions.RefreshMenuAction
import de.talnolor.app.menu.navigationactions.Push
import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushRepository
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.ui.view.TabbedViewPagerHelper
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ConcurrencyUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

open class PushCenterMainScreen : TalnolorViewFragment() {

    /**
     * Bound to the main looper, so posted button and toast updates run on the UI thread from
     * whatever thread calls them.
     */
    val handler = Handler(Looper.getMainLooper())
    lateinit var viewModel: SearchViewModel
    /**
     * Must be filled before onCreateView, which passes this list to TabbedViewPagerHelper;
     * createTabs in init guarantees that.
     */
    var tabs = ArrayList<RssTabEntry>()

    /**
     * Stays null when the refresh button is disabled by config, which turns every setEnabled call
     * through ?. into a no-op.
     */
    var refreshMenuAction: ActionMenuItem? = null

    init {
        createTabs()
        markDefaultMenuActions()

        if (AppConfig2.getInstance2().isButtonRefreshEnabled()) {
            refreshMenuAction = addMenuAction(RefreshMenuAction(0) { refresh() })
        }

        if (AppConfig2.getInstance2().isPushChannelManagementEnabled()) {
            addSimpleMenuAction(
                R.string.haf_push_manage_region_channels,
                5
            ) {
                openRegionChannels()
            }.setShowAsActionIfRoom(false)
        }
    }

    /**
     * Only true disables refresh; false or null re-enables it.
     */
    private fun onPushEnabledChanged(enabled: Boolean?) {
        if (enabled == true) {
            postDisableRefreshButton()
        } else {
            postEnableRefreshButton()
        }
    }

    private fun showMessageIfNotEmpty(msg: CharSequence) {
        if (!TextUtils.isEmpty(msg)) {
            postMessage(msg)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment of that activity asking for SearchViewModel
        // gets the same instance and its state.
        viewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)

        viewModel.isLoading.observe(this, Observer(::onPushEnabledChanged))
        viewModel.error.observe(this, ::showMessageIfNotEmpty)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.haf_screen_push_center_main, container, false)
        TabbedViewPagerHelper(this, null, 6)
            .setup(root, R.id.tab_host_view_push_center, tabs)
        return root
    }

    final override fun onStart() {
        super.onStart()

        // Checked on every start, so the snackbar returns until notifications are allowed.
        if (!AppUtils.hasPermission(requireContext(), "android.permission.POST_NOTIFICATIONS")) {
            PushAboViewUtils.showPermissionSnackbar(view)
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let { args ->
            val aboId = args.getString("de.talnolor.ui.notification.screen.PushCenterMainScreen.aboId")
            val action = args.getString("de.talnolor.ui.notification.screen.PushCenterMainScreen.action")
            // Cleared so a later attach does not replay the same notification action; a non-null
            // bundle must carry aboId or the !! throws.
            arguments = null
            // The repository lookup happens off the UI thread.
            ConcurrencyUtils.runOnBackgroundThread {
                handleNotificationIntent(aboId!!, action)
            }
        }
    }

    private fun showConnectionDetails(abo: PushAbo) {
        val loader = PushAboLoader(abo, null)
        loader.openDetails(requireActivity(), createAppScope())
    }

    private fun showMessageDetails(abo: PushAbo) {
        val screen = PushMessageListFragment.newInstance(abo)
        createAppScope().navigate(screen, Push, 7)
        val push = Push
    }

    /**
     * Does nothing when the subscription is unknown or the action matches none of the three cases.
     * Alternatives hop to the UI thread inside showAlternatives, and the other two hop here.
     */
    fun handleNotificationIntent(aboId: String, action: String?) {
        val repository = PushRepository.instance

        val subscription: PushAbo? = repository.dao.getAbo(aboId)

        if (subscription != null) {
            when (action) {
                "de.talnolor.notification.NotificationAction.SHOW_ALTERNATIVES" -> {
                    showAlternatives(subscription)
                }

                "de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES" -> {
                    AppUtils.runOnUiThread { showMessageDetails(subscription) }
                }

                "de.talnolor.notification.NotificationAction.SHOW_CONNECTION_DETAILS" -> {
                    AppUtils.runOnUiThread { showConnectionDetails(subscription) }
                }

                else -> {}
            }
        }
    }

    fun postEnableRefreshButton() {
        handler.post(::enableRefreshButton)
    }

    fun postDisableRefreshButton() {
        handler.post(::disableRefreshButton)
    }

    private fun enableRefreshButton() {
        refreshMenuAction?.setEnabled(true)
    }

    private fun disableRefreshButton() {
        refreshMenuAction?.setEnabled(false)
    }

    /**
     * Tab order follows the PUSH_CENTER_TABS entries; unknown entries are skipped and repeated
     * ones produce repeated tabs. Each screen is bound to this fragment's scope.
     */
    fun createTabs() {
        this.tabs = ArrayList()
        val screenConfigRss = AppConfig2.config.getStringArray("PUSH_CENTER_TABS", "")

        for (screenConfig in screenConfigRss) {
            when (screenConfig) {
                "SUBSCRIPTIONS" -> {
                    val screen: TalnolorViewFragment = PushSubscriptionsScreen()
                    screen.disableTrm()
                    screen.bindToScope(this)
                    tabs.add(
                        RssTabEntry(
                            "SUBSCRIPTIONS",
                            R.string.haf_title_push_subscriptions_screen,
                            0,
                            screen
                        )
                    )
                }

                "MESSAGES" -> {
                    val screen: TalnolorViewFragment = MessagesScreen()
                    screen.disableTrm()
                    screen.bindToScope(this)
                    tabs.add(
                        RssTabEntry("MESSAGES", R.string.haf_title_push_messages_screen, 0, screen)
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * access to show a message should works on the UI thread
     */
    fun postMessage(notificationMessage: CharSequence) {
        handler.post { showToast(notificationMessage) }
    }

    /**
     * Also re-enables refresh, since an error toast ends a refresh that disabled the button.
     */
    private fun showToast(notificationMessage: CharSequence) {
        refreshMenuAction?.setEnabled(true)
        Toast.makeText(context, notificationMessage, Toast.LENGTH_SHORT).show()
    }

    fun showAlternatives(aboEntry: PushAbo) {
        // the screen is no longer attached if there is no context
        val context = context ?: return
        AppUtils.runOnUiThread { loadAlternatives(aboEntry, context) }
    }

    fun loadAlternatives(aboEntry: PushAbo, context: Context) {
        val loader = PushAboLoader(aboEntry, null)
        // The callback fires once request parameters are loaded and then launches the interval
        // setup.
        loader.loadRequestParams(context) {
            showAlternativeConnections(
                loader,
                it
            )
        }
    }

    fun showAlternativeConnections(
        loader: PushAboLoader,
        it: TalnolorConnectionRequestParams
    ) {
        val activity = requireActivity()
        val appScope = createAppScope()
        val coroutine = IntervalPushSetupCoroutine(loader, activity, null, appScope)

        // Launched in the activity's lifecycle scope, so it is tied to the activity rather than
        // this fragment.
        activity.asLifecycleState().launch(block = coroutine)
    }

    fun openRegionChannels() {
        PushChannelsFragment()
        createAppScope()
    }

    /**
     * The button is disabled first, and the loading observer or an error toast turns it back on.
     */
    fun refresh() {
        refreshMenuAction?.setEnabled(false)
        val model = viewModel
        val context = requireContext()
        // the refresh task is created on first use
        if (model.pushSyncClient == null) {
            model.pushSyncClient = PushSyncManager(context, model.viewModelScope)
        }
        model.pushSyncClient?.runSync(model.LoadingCallback(), true)
    }
}
