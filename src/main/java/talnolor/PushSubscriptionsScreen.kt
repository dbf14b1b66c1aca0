/*
 * Shows the user's push subscriptions as a list of collapsible sections: single trip alarms,
 * commuter alarms, reminders, regions, journey alarms and RSS channels. onCreate builds one
 * SubscriptionSection per kind with a fixed order value. onCreateView wires the views and calls
 * initializeScreen, which subscribes to the view model's LiveData so item lists fill the sections
 * and toggle flags add or remove them from the shared tree. The inner callback classes turn taps,
 * edits and deletes into dialogs or navigation, mostly posted through the handler. The global
 * pause switch, the pull-to-refresh spinner and onResume all drive PushSubscriptionViewModel
 * refreshes.
 */
package talnolor

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.News
import de.talnolor.app.menu.navigationactions.Push
import de.talnolor.data.Connection
import de.talnolor.data.PushAbo
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.rss.RssChannel
import de.talnolor.planner.PlannerScreen
import de.talnolor.tracking.Webbug
import de.talnolor.ui.planner.screen.ConnectionDetailsScreen
import de.talnolor.utils.TrackingUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.material.SwipeRefreshLayoutUtils
import de.talnolor.utils.putRequestParams
import java.util.Collections
import haf.ConnectionGroupViewModel
import kotlinx.coroutines.launch

/**
 * Fragment for the push subscription list. Every lateinit field is assigned in onCreate or
 * onCreateView, so none may be read before those have run.
 */
class PushSubscriptionsScreen : BaseFragment() {
    /**
     * Fragment-scoped view model that owns the subscription lists, the section toggles, the push
     * state and the selected item.
     */
    lateinit var model: PushSubscriptionViewModel
    /**
     * Activity-scoped view model, shared with other fragments of the same activity. Its loading
     * flag drives the refresh spinner and it holds the lazily created sync client.
     */
    lateinit var viewModel: SearchViewModel
    /**
     * Fragment-scoped view model that receives the subscription to edit before the subscribe,
     * interval or channel screens open.
     */
    lateinit var channelModel: PushViewModel
    lateinit var rootView: View
    lateinit var adapter: SubscriptionAdapter
    /**
     * Nullable because the refresh helpers run later through the handler and return early when no
     * layout is set.
     */
    var refreshLayout: SwipeRefreshLayout? = null
    var globalPauseSwitch: SwitchMaterial? = null
    lateinit var recycler: RecyclerView
    /**
     * Root of the section tree shown by the adapter. Sections are inserted into or removed from
     * its children as their toggles change.
     */
    lateinit var sectionList: TreeAdapter.TreeNode
    lateinit var singleSection: SubscriptionSection
    lateinit var intervalSection: SubscriptionSection
    lateinit var regionSection: SubscriptionSection
    lateinit var journeySection: SubscriptionSection
    lateinit var reminderSection: SubscriptionSection
    lateinit var rssSection: SubscriptionSection

    /**
     * Needs recycler, rootView, refreshLayout and sectionList to be assigned first, so
     * onCreateView calls it only after it has found those views. Item and toggle observers use the
     * fragment as owner, while the notification and push-state observers use the view lifecycle
     * owner.
     */
    fun initializeScreen() {
        viewModel.isLoading.observe(this) { loading ->
            applyState(loading)
        }

        // The adapter gets the recycler's scroll method so that it can bring a given position into
        // view itself.
        adapter = SubscriptionAdapter(recycler::scrollToPosition)
        recycler.adapter = adapter
        adapter.setSections(sectionList)
        // When rows are inserted at position 0, for example when a section with a lower order
        // value is expanded above the others, the list scrolls back to the top so those rows are
        // visible.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) {
                if (start == 0) {
                    recycler.layoutManager!!.scrollToPosition(0)
                }
            }
        })

        // Each item list replaces the contents of its own section. The reminder and RSS lists
        // carry their own element types, and every other list is made of AboWithEvents.
        model.singleItems.observe(this) { items ->
            updateSingleItems(items)
        }
        model.intervalItems.observe(this) { items ->
            updateIntervalItems(items)
        }
        model.regionItems.observe(this) { items ->
            updateRegionItems(items)
        }
        model.journeyItems.observe(this) { items ->
            updateJourneyItems(items)
        }
        model.rssItems.observe(this) { items ->
            updateRssItems(items)
        }
        model.reminderItems.observe(this) { items ->
            updateReminderItems(items)
        }
        // Toggle flags expand or collapse one section each. A null value counts as collapsed.
        model.singleToggled.observe(this) { enabled ->
            onSingleToggled(enabled)
        }
        model.intervalToggled.observe(this) { enabled ->
            onIntervalToggled(enabled)
        }
        model.regionsToggled.observe(this) { enabled ->
            onRegionsToggled(enabled)
        }
        model.journeyToggled.observe(this) { enabled ->
            onJourneyToggled(enabled)
        }
        model.reminderToggled.observe(this) { enabled ->
            onReminderToggled(enabled)
        }
        model.rssToggled.observe(this) { enabled ->
            onRssToggled(enabled)
        }
        // Any change of the notification setting goes through the same path as the loading flag,
        // so false ends the spinner and starts a non-forced refresh.
        model.notificationsEnabled.observe(viewLifecycleOwner) { enabled ->
            onNotificationsToggled(enabled)
        }
        // The switch is bound twice to pushState: once for its label text through
        // PushStateTextMapper and once for its checked state. Both bindings are skipped when the
        // layout has no such view.
        globalPauseSwitch?.let {
            BindingUtils.bindTextResource(it, this, model.pushState.map(PushStateTextMapper))
        }
        globalPauseSwitch?.let {
            BindingUtils.bindCompoundButton(it, this, model.pushState)
        }
        // Each push state emission starts a new update job. The job is stored in the model so that
        // CancelableProgressListener can cancel it.
        model.pushState.observe(viewLifecycleOwner) { newState ->
            applyPushState(newState)
        }
        // The empty-list hint is shown only while noSubscriptions is true and is gone otherwise.
        rootView.findViewById<View>(R.id.push_text_no_subscriptions)?.let {
            BindingUtils.bindVisibleOrGone(it, this, model.noSubscriptions)
        }
    }

    /**
     * A null loading value is treated as not loading, which stops the spinner.
     */
    fun applyState(enabled: Boolean?) {
        postRefreshState(enabled == true)
    }

    fun updateSingleItems(items: List<AboWithEvents>) {
        setSectionItems(singleSection, items)
    }

    private fun updateIntervalItems(items: List<AboWithEvents>) {
        setSectionItems(intervalSection, items)
    }

    fun updateRegionItems(items: List<AboWithEvents>) {
        setSectionItems(regionSection, items)
    }

    fun updateJourneyItems(items: List<AboWithEvents>) {
        setSectionItems(journeySection, items)
    }

    fun updateRssItems(items: List<RssChannelWithItems>) {
        setSectionItems(rssSection, items)
    }

    fun updateReminderItems(items: List<ReminderAlert>) {
        setSectionItems(reminderSection, items)
    }

    /**
     * The model's current selection is handed over with the items so that the section can mark the
     * selected row again when it rebuilds.
     */
    fun setSectionItems(section: SubscriptionSection, items: List<Any>) {
        section.setItems(items, model.selectedItem)
    }

    /**
     * The spinner change is posted to the handler rather than applied at once, so it runs in a
     * later message and not inside the observer callback.
     */
    fun postRefreshState(refreshing: Boolean) {
        handler.post { onRefreshToggled(refreshing) }
    }

    private fun onRefreshToggled(isLoading: Boolean) {
        if (isLoading) {
            startRefresh()
        } else {
            stopRefresh()
        }
    }

    /**
     * Calls setRefreshing(true) only when the layout is not already showing the spinner.
     */
    private fun startRefresh() {
        val layout = refreshLayout ?: return
        if (!layout.isRefreshing) {
            layout.setRefreshing(true)
        }
    }

    /**
     * Besides hiding the spinner, this starts a non-forced subscription refresh in the model's
     * scope. With no layout set, the method returns before that refresh too.
     */
    private fun stopRefresh() {
        val layout = refreshLayout ?: return
        layout.setRefreshing(false)
        model.viewModelScope.launch {
            model.refreshSubscriptions(force = false)
        }
    }

    private fun onSingleToggled(enabled: Boolean?) {
        setSectionExpanded(enabled == true, singleSection)
    }

    private fun onIntervalToggled(enabled: Boolean?) {
        setSectionExpanded(enabled == true, intervalSection)
    }

    private fun onRegionsToggled(enabled: Boolean?) {
        setSectionExpanded(enabled == true, regionSection)
    }

    fun onJourneyToggled(enabled: Boolean?) {
        setSectionExpanded(enabled == true, journeySection)
    }

    fun onReminderToggled(enabled: Boolean?) {
        setSectionExpanded(enabled == true, reminderSection)
    }

    fun onRssToggled(enabled: Boolean?) {
        setSectionExpanded(enabled == true, rssSection)
    }

    /**
     * Expanding inserts the section under a lock on the tree root, using sectionComparator so that
     * sections stay sorted by their order value. Collapsing removes it from the children and
     * notifies listeners only when it was really present, so collapsing a section that is already
     * absent does nothing.
     */
    fun setSectionExpanded(expanded: Boolean, section: SubscriptionSection) {
        if (expanded) {
            val node = sectionList
            synchronized(node) {
                node.insert(section, 0, sectionComparator)
            }
        } else {
            val node = sectionList
            val children = node.children
            if (children != null && children.remove(section)) {
                // notify the remaining listeners and drop those already collected
                val iterator = node.listeners.listIterator()
                while (iterator.hasNext()) {
                    // Each listener entry is a reference resolved with get(). A null result means
                    // the listener is gone, so its entry is removed from the list and not called.
                    val listener = iterator.next().get()
                    if (listener == null) {
                        iterator.remove()
                        continue
                    }
                    listener.onTreeChanged(node)
                }
            }
        }
    }

    fun onNotificationsToggled(enabled: Boolean?) {
        postRefreshState(enabled == true)
    }

    /**
     * The state argument is not used. A fresh CancelableProgressListener reports progress, and its
     * cancel stops exactly this pushStateJob.
     */
    fun applyPushState(state: Boolean?) {
        // the new state is read by the view model itself
        val callback = CancelableProgressListener()
        model.pushStateJob = model.viewModelScope.launch {
            model.updatePushState(callback)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view models are fetched before super.onCreate runs. SearchViewModel comes from the
        // activity's provider and the other two from ViewModelProviderHelper on this fragment.
        val activity = requireActivity()
        val searchModel = ViewModelProvider(activity).get(SearchViewModel::class.java)
        viewModel = searchModel
        model = ViewModelProviderHelper.of(this).get(PushSubscriptionViewModel::class.java)
        channelModel = ViewModelProviderHelper.of(this).get(PushViewModel::class.java)
        super.onCreate(savedInstanceState)

        sectionList = TreeAdapter.TreeNode()

        // Each section takes a header, an add-button label, a factory turning one raw item into a
        // list row, a callback, and an order value. The order values give this sequence: single 0,
        // interval 1, reminder 2, region 3, journey 4, RSS 5. The factory casts its item, so each
        // section may be given only its own item type.
        singleSection = SubscriptionSection(
            requireContext().getString(R.string.haf_header_single_push),
            requireContext().getString(R.string.haf_push_add_trip_alarm),
            { item -> createSingleItem(item as AboWithEvents) },
            SingleTripAlarmSection(),
            0
        )
        intervalSection = SubscriptionSection(
            requireContext().getString(R.string.haf_header_interval_push),
            requireContext().getString(R.string.haf_push_add_commuter_alarm),
            { item -> createRegionItem(item as AboWithEvents) },
            CommuterAlarmSection(),
            1
        )
        reminderSection = SubscriptionSection(
            requireContext().getString(R.string.haf_header_reminder),
            requireContext().getString(R.string.haf_push_add_reminder),
            { item -> createReminderItem(item as ReminderAlert) },
            ReminderSection(),
            2
        )
        // The region section has no add-button label, and its callback RegionSection keeps the
        // default add action of BaseSubscriptionSection.
        regionSection = SubscriptionSection(
            requireContext().getString(R.string.haf_header_regions),
            null,
            { item -> createJourneyItem(item as AboWithEvents) },
            RegionSection(),
            3
        )
        journeySection = SubscriptionSection(
            requireContext().getString(R.string.haf_header_journey_push),
            requireContext().getString(R.string.haf_push_add_journey_alarm),
            { item -> createRegionItemForJourney(item as AboWithEvents) },
            JourneyAlarmSection(),
            4
        )
        rssSection = SubscriptionSection(
            requireContext().getString(R.string.haf_header_rss_push),
            requireContext().getString(R.string.haf_push_add_rss_push),
            { item -> createRssItem(item as RssChannelWithItems) },
            RssSection(),
            5
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.haf_screen_subscriptions, container, false)

        globalPauseSwitch = rootView.findViewById(R.id.push_global_pause_switch)
        // The config default is true, so the global pause switch stays hidden unless
        // PUSH_HIDE_GLOBAL_PUSH_PAUSE is set to false.
        val showGlobalPause = !AppConfig2.instance.getBoolean("PUSH_HIDE_GLOBAL_PUSH_PAUSE", true)
        ViewUtils.setVisible(globalPauseSwitch, showGlobalPause)

        val layout = rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        refreshLayout = layout
        // Pull-to-refresh can be switched off by config. The layout is still kept so that the
        // loading flag can show or hide the spinner.
        layout.isEnabled = AppConfig2.instance.isPullToRefresh()
        SwipeRefreshLayoutUtils.setSwipeRefreshColors(layout)

        recycler = rootView.findViewById(R.id.list_subscriptions)

        initializeScreen()

        // A manual pull starts a full sync through the shared search view model, not a model
        // refresh.
        layout.setOnRefreshListener {
            onRefreshRequested()
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // The lifecycle binding and a forced refresh happen on every resume, so returning from a
        // subscribe or detail screen reloads the lists.
        model.bindLifecycle(viewLifecycleOwner)
        Webbug.trackScreen(requireActivity(), "pushcenter-main")
        model.viewModelScope.launch {
            model.refreshSubscriptions(force = true)
        }
    }

    /**
     * The sync client lives on the activity-scoped view model and is created on first pull, using
     * that model's scope. Later pulls reuse the same client.
     */
    private fun onRefreshRequested() {
        val searchModel = viewModel
        val context = requireContext()
        if (searchModel.pushSyncClient == null) {
            searchModel.pushSyncClient = PushSyncManager(context, searchModel.viewModelScope)
        }
        searchModel.pushSyncClient?.runSync(searchModel.LoadingCallback(), true)
    }

    fun createSingleItem(abo: AboWithEvents): BaseListItem<*> {
        return PushAboListItem(requireContext(), abo)
    }

    fun createRegionItem(abo: AboWithEvents): BaseListItem<*> {
        return PushAboListItem(requireContext(), abo)
    }

    fun createJourneyItem(abo: AboWithEvents): BaseListItem<*> {
        return PushAboListItem(requireContext(), abo)
    }

    fun createRegionItemForJourney(abo: AboWithEvents): BaseListItem<*> {
        return PushAboListItem(requireContext(), abo)
    }

    fun createRssItem(channel: RssChannelWithItems): BaseListItem<*> {
        return RssListItem(requireContext(), channel)
    }

    fun createReminderItem(alert: ReminderAlert): BaseListItem<*> {
        return ReminderListItem(requireContext(), alert)
    }

    /**
     * Navigation requests are deferred twice: first until the fragment is attached, then to a
     * later handler message. This way a request made while the fragment is detached runs once it
     * is attached again.
     */
    fun queueSubscribeScreen(abo: PushAbo) {
        runWhenAttached {
            handler.post { showSubscribeScreen(abo) }
        }
    }

    fun queueIntervalScreen(abo: PushAbo) {
        runWhenAttached {
            handler.post { showIntervalScreen(abo) }
        }
    }

    fun queuePushDetailScreen(abo: PushAbo) {
        runWhenAttached {
            handler.post { showPushDetailScreen(abo) }
        }
    }

    fun queueRemoveAbo(abo: PushAbo) {
        runWhenAttached {
            handler.post { removeAbo(abo) }
        }
    }

    /**
     * Dialog requests are only posted to the handler, without the attach check used by the queue
     * methods.
     */
    fun postConfirmAboDelete(abo: PushAbo, message: String) {
        handler.post { showDeleteAboDialog(message, abo) }
    }

    fun postRssSubscribeDialog(message: String, channel: RssChannel) {
        handler.post { showRssSubscribeDialog(message, channel) }
    }

    fun postReminderDeleteDialog(message: String, alert: ReminderAlert) {
        handler.post { showReminderDeleteDialog(message, alert) }
    }

    fun queueShowAlertScreen(alert: ReminderAlert) {
        runWhenAttached {
            handler.post { showAlertScreen(alert) }
        }
    }

    /**
     * The subscription is loaded into channelModel first, because the next screen reads it from
     * there. The scope name is this fragment's identity hash in hex, so an identity hash of 255
     * gives "ff". The trigger argument names the event that the subscribe screen uses to report
     * completion.
     */
    fun showSubscribeScreen(abo: PushAbo) {
        channelModel.loadAbo(abo, false)
        val scopeName = Integer.toHexString(System.identityHashCode(this))
        val args = ScopeArguments.create(
            "ScopedViewModels.scopeName", scopeName,
            "PushSubscribeScreen.SubscriptionTrigger", "pushSubscriptionListScreen.subscriptionComplete"
        )
        val screen = PushSubscribeFragment()
        screen.arguments = args
        createAppScope().navigate(screen, Push, 7)
        val action = Push
    }

    private fun showIntervalScreen(abo: PushAbo) {
        channelModel.loadAbo(abo, false)
        // This uses the same scope name and trigger setup as showSubscribeScreen, but keyed for
        // the interval screen.
        val scopeName = Integer.toHexString(System.identityHashCode(this))
        val args = ScopeArguments.create(
            "ScopedViewModels.scopeName", scopeName,
            "PushIntervalScreen.SubscriptionTrigger", "pushSubscriptionListScreen.subscriptionComplete"
        )
        val screen = PushIntervalFragment()
        screen.arguments = args
        createAppScope()
        val action = Push
    }

    /**
     * The channel screen gets only the scope name, with no completion trigger.
     */
    private fun showPushDetailScreen(abo: PushAbo) {
        channelModel.loadAbo(abo, false)
        val scopeName = Integer.toHexString(System.identityHashCode(this))
        val args = Bundle()
        args.putString("ScopedViewModels.scopeName", scopeName)
        val screen = PushChannelsFragment()
        val bundle = args
        screen.arguments = bundle
        createAppScope().navigate(screen, Push, 7)
        val action = Push
    }

    /**
     * The item's remove action opens the message list screen for that subscription.
     */
    fun removeAbo(abo: PushAbo) {
        val loader = PushMessageListFragment.newInstance(abo)
        createAppScope().navigate(loader, Push, 7)
        val action = Push
    }

    /**
     * The reminder is set on a ConnectionAlertViewModel obtained through ViewModelProviderHelper
     * on this fragment, and the reminder screen gets this fragment's scope name.
     */
    fun showAlertScreen(alert: ReminderAlert) {
        val screenModel = ViewModelProviderHelper.of(this).get(ConnectionAlertViewModel::class.java)
        screenModel.setAlert(alert, false)
        val scopeName = Integer.toHexString(System.identityHashCode(this))
        val args = Bundle()
        args.putString("ScopedViewModels.scopeName", scopeName)
        val screen = ReminderFragment()
        val bundle = args
        screen.arguments = bundle
        createAppScope().navigate(screen, Push, 7)
        val action = Push
    }

    /**
     * Cancel only closes the dialog. OK leads to the unsubscribe.
     */
    fun showDeleteAboDialog(message: String, abo: PushAbo) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(message)
            .setPositiveButton(R.string.haf_ok) { dialog, which ->
                deleteSubscription(abo, dialog, which)
            }
            .setNegativeButton(R.string.haf_cancel, null)
        builder.show()
    }

    /**
     * The sync client's unsubscribe reports through a ProgressDialogListener, whose dialog can be
     * cancelled to stop the client's subscribeRunner.
     */
    fun deleteSubscription(abo: PushAbo, dialog: DialogInterface, which: Int) {
        TrackingUtils.trackPushEvent(4, abo)
        val aboId = abo.id
        val listener = ProgressDialogListener()
        model.pushSyncClient.value.unsubscribe(aboId, model.DeleteListener(listener))
    }

    fun showRssSubscribeDialog(message: String, channel: RssChannel) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(message)
            .setPositiveButton(R.string.haf_ok) { dialog, which ->
                subscribeRssChannel(channel, dialog, which)
            }
            .setNegativeButton(R.string.haf_cancel, null)
        builder.show()
    }

    /**
     * Nothing happens for a channel with an empty pushId. Otherwise the channel updater runs in
     * the fragment's lifecycleScope, so the coroutine is cancelled when the fragment is destroyed.
     */
    fun subscribeRssChannel(channel: RssChannel, dialog: DialogInterface, which: Int) {
        if (channel.pushId.isNotEmpty()) {
            TrackingUtils.trackNewsEvent(4)
            val context = requireContext()
            val onFinished = Runnable { ErrorLogger.report() }
            lifecycleScope.launch {
                RssChannelUpdater(channel, context, true, onFinished).update()
            }
        }
    }

    fun showReminderDeleteDialog(message: String, alert: ReminderAlert) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(message)
            .setPositiveButton(R.string.haf_ok) { dialog, which ->
                deleteReminder(alert, dialog, which)
            }
            .setNegativeButton(R.string.haf_cancel, null)
        builder.show()
    }

    /**
     * The alert is removed while holding the store's lock. An unmodifiable copy of the remaining
     * alerts is then posted to the repository's LiveData, so the reminder section re-renders
     * through its observer. postValue lets this be called off the main thread.
     */
    fun deleteReminder(alert: ReminderAlert, dialog: DialogInterface, which: Int) {
        TrackingUtils.trackReminderEvent(4, ReminderAlert.ReminderType.CONNECTION_REMINDER)
        val repository = model.reminderRepository
        val store = ReminderStore.getInstance(repository.context)
        synchronized(store) {
            store.removeAlert(alert.id)
        }
        repository.reminders.postValue(Collections.unmodifiableList(ReminderStore.getInstance(repository.context).getAlerts()))
    }

    /**
     * Callback for single trip alarms. Adding opens the planner, and editing opens the subscribe
     * screen for the item's subscription.
     */
    inner class SingleTripAlarmSection : BaseSubscriptionSection() {
        override fun onAddClicked() {
            Webbug.trackEvent("pushcenter-tripalarm-add-pressed")
            PlannerScreen.PlannerScreenLauncher().show(createAppScope(), false)
        }

        override fun onItemEdit(item: Any) {
            item as AboWithEvents
            queueSubscribeScreen(item.abo)
        }
    }

    /**
     * Callback for commuter alarms. Editing opens the interval screen instead of the subscribe
     * screen.
     */
    inner class CommuterAlarmSection : BaseSubscriptionSection() {
        override fun onAddClicked() {
            Webbug.trackEvent("pushcenter-commuteralarm-add-pressed")
            PlannerScreen.PlannerScreenLauncher().show(createAppScope(), false)
        }

        override fun onItemEdit(item: Any) {
            item as AboWithEvents
            queueIntervalScreen(item.abo)
        }
    }

    /**
     * Callback for regions. Editing opens the push channel screen.
     */
    inner class RegionSection : BaseSubscriptionSection() {
        override fun onItemEdit(item: Any) {
            item as AboWithEvents
            queuePushDetailScreen(item.abo)
        }
    }

    /**
     * Callback for journey alarms. Editing opens the same subscribe screen as single trip alarms.
     */
    inner class JourneyAlarmSection : BaseSubscriptionSection() {
        override fun onItemEdit(item: Any) {
            item as AboWithEvents
            queueSubscribeScreen(item.abo)
        }
    }

    /**
     * Reminder callback, written out in full rather than based on BaseSubscriptionSection because
     * its items are ReminderAlert rather than AboWithEvents.
     */
    inner class ReminderSection : SubscriptionSection.Callback {
        override fun onSelectionCleared() {
            model.selectedItem = null
        }

        override fun onItemClicked(obj: Any) {
            obj as ReminderAlert
        }

        /**
         * Every generated row is added to the adapter. When several rows are marked selected, the
         * last one becomes the model's selectedItem.
         */
        override fun onItemsBound(generatedItems: ArrayList<Any>) {
            for (item in generatedItems as ArrayList<BaseListItem<*>>) {
                adapter.addItem(item)
                if (item.selected) {
                    model.selectedItem = item
                }
            }
        }

        /**
         * Deselects each of the single, interval, region, journey and reminder sections that is
         * not the one just selected. The RSS section is not among those checked.
         */
        override fun onSectionSelected(section: SubscriptionSection) {
            if (singleSection !== section) {
                singleSection.deselect()
            }
            if (intervalSection !== section) {
                intervalSection.deselect()
            }
            if (regionSection !== section) {
                regionSection.deselect()
            }
            if (journeySection !== section) {
                journeySection.deselect()
            }
            if (reminderSection !== section) {
                reminderSection.deselect()
            }
        }

        /**
         * Tapping a reminder resolves its connection while a progress dialog is shown. Cancelling
         * that dialog goes to ReloaderCancelListener for this resolver, and the result arrives in
         * ConnectionLoadCallback.
         */
        override fun onItemPrimaryAction(obj: Any) {
            obj as ReminderAlert
            val loader = AboConnectionResolver(requireContext(), obj)
            showProgress(requireContext(), resources.getString(R.string.haf_push_load_connection), ReloaderCancelListener(loader))
            loader.start(ConnectionLoadCallback())
        }

        override fun onItemDeleteRequested(obj: Any) {
            obj as ReminderAlert
            postReminderDeleteDialog(
                requireContext().getString(R.string.haf_text_push_delete_reminder),
                obj
            )
        }

        override fun onItemEdit(obj: Any) {
            obj as ReminderAlert
            queueShowAlertScreen(obj)
        }

        override fun onItemRemove(obj: Any) {
            obj as ReminderAlert
        }

        override fun onAddClicked() {
            Webbug.trackEvent("pushcenter-hoponoffalarm-add-pressed")
            PlannerScreen.PlannerScreenLauncher().show(createAppScope(), false)
        }
    }

    /**
     * RSS callback. The primary action opens the news feed for the channel, and delete asks for
     * confirmation first.
     */
    inner class RssSection : SubscriptionSection.Callback {
        override fun onSelectionCleared() {
            model.selectedItem = null
        }

        override fun onItemClicked(obj: Any) {
            obj as RssChannelWithItems
        }

        override fun onItemsBound(generatedItems: ArrayList<Any>) {
            for (item in generatedItems as ArrayList<BaseListItem<*>>) {
                adapter.addItem(item)
                if (item.selected) {
                    model.selectedItem = item
                }
            }
        }

        override fun onSectionSelected(section: SubscriptionSection) {
            if (singleSection !== section) {
                singleSection.deselect()
            }
            if (intervalSection !== section) {
                intervalSection.deselect()
            }
            if (regionSection !== section) {
                regionSection.deselect()
            }
            if (journeySection !== section) {
                journeySection.deselect()
            }
            if (reminderSection !== section) {
                reminderSection.deselect()
            }
        }

        override fun onItemPrimaryAction(obj: Any) {
            obj as RssChannelWithItems
            val channelId = obj.channel.id
            val screen = NewsFeedScreen()
            val args = Bundle()
            // The feed screen gets only the channel id as an argument.
            args.putString("NewsFeedScreen.EXTRA_CHANNEL_ID", channelId)
            screen.arguments = args
            createAppScope().navigate(screen, News, 7)
        }

        override fun onItemDeleteRequested(obj: Any) {
            obj as RssChannelWithItems
            // Confirming this dialog runs subscribeRssChannel for the channel.
            postRssSubscribeDialog(getString(R.string.haf_text_push_delete_abo), obj.channel)
        }

        override fun onItemEdit(obj: Any) {
            obj as RssChannelWithItems
        }

        override fun onItemRemove(obj: Any) {
            obj as RssChannelWithItems
        }

        /**
         * Adding opens the news screen under the News navigation action rather than the planner.
         */
        override fun onAddClicked() {
            Webbug.trackEvent("pushcenter-newsalarm-add-pressed")
            createAppScope().navigate(NewsScreen(), News, 12)
            val action = News
        }
    }

    /**
     * Progress listener for unsubscribe calls. It also serves as the dialog's cancel listener, so
     * cancelling the dialog cancels the sync client's subscribeRunner before hiding the dialog.
     */
    inner class ProgressDialogListener : PushListener, DialogInterface.OnCancelListener {
        override fun onStart() {
            showProgressDialog(this)
        }

        override fun onSuccess() {
            hideProgressDialog()
        }

        /**
         * Errors close the dialog and show the message as a toast.
         */
        override fun onError(message: CharSequence) {
            hideProgressDialog()
            UiUtils.showToast(context, message)
        }

        override fun onCancel(dialog: DialogInterface) {
            model.pushSyncClient.value.subscribeRunner.cancel()
            hideProgressDialog()
        }
    }

    /**
     * Same progress handling as ProgressDialogListener, but cancelling stops the model's
     * pushStateJob. It may be null if no push state update has been started.
     */
    inner class CancelableProgressListener : PushListener, DialogInterface.OnCancelListener {
        override fun onStart() {
            showProgressDialog(this)
        }

        override fun onSuccess() {
            hideProgressDialog()
        }

        override fun onError(message: CharSequence) {
            hideProgressDialog()
            UiUtils.showToast(context, message)
        }

        override fun onCancel(dialog: DialogInterface) {
            model.pushStateJob?.cancel()
            hideProgressDialog()
        }
    }

    /**
     * Receives the result of AboConnectionResolver for a reminder. Both outcomes first close the
     * progress dialog opened in onItemPrimaryAction.
     */
    inner class ConnectionLoadCallback : AboConnectionResolver.ResultListener {
        override fun onNotFound() {
            hideProgressDialog()
            UiUtils.showToast(context, resources.getString(R.string.haf_push_load_failed))
        }

        /**
         * The request parameters go into the details arguments. The connection is preselected in a
         * ConnectionGroupViewModel created for the details screen, so that screen opens with it
         * already chosen.
         */
        override fun onFound(connection: Connection, params: TalnolorConnectionRequestParams) {
            hideProgressDialog()
            val activity = requireActivity()
            val args = Bundle()
            if (params != null) {
                args.putRequestParams("de.talnolor.arguments.details.requestParams", params)
            }
            val details = ConnectionDetailsScreen()
            details.arguments = args
            if (connection != null) {
                val model = ConnectionGroupViewModel.Factory.create(activity, details, null)
                model.selectConnection(connection, null)
            }
            createAppScope().navigate(details, Push, 7)
            val action = Push
        }
    }

    /**
     * Shared callback for the sections whose items are AboWithEvents. Subclasses add only their
     * own edit action, plus an add action where it differs.
     */
    abstract inner class BaseSubscriptionSection : SubscriptionSection.Callback {
        override fun onSelectionCleared() {
            model.selectedItem = null
        }

        /**
         * A plain tap loads the request parameters for the subscription and then shows its
         * connection.
         */
        override fun onItemClicked(obj: Any) {
            obj as AboWithEvents
            loadAndShowConnection(obj)
        }

        override fun onItemsBound(generatedItems: ArrayList<Any>) {
            for (item in generatedItems as ArrayList<BaseListItem<*>>) {
                adapter.addItem(item)
                if (item.selected) {
                    model.selectedItem = item
                }
            }
        }

        override fun onSectionSelected(section: SubscriptionSection) {
            if (singleSection !== section) {
                singleSection.deselect()
            }
            if (intervalSection !== section) {
                intervalSection.deselect()
            }
            if (regionSection !== section) {
                regionSection.deselect()
            }
            if (journeySection !== section) {
                journeySection.deselect()
            }
            if (reminderSection !== section) {
                reminderSection.deselect()
            }
        }

        /**
         * The primary action opens the subscription's details through PushAboLoader, with
         * navigation done by this fragment's app scope.
         */
        override fun onItemPrimaryAction(obj: Any) {
            obj as AboWithEvents
            val loader = PushAboLoader(obj.abo, null)
            loader.openDetails(requireActivity(), this@PushSubscriptionsScreen.createAppScope())
        }

        override fun onItemDeleteRequested(obj: Any) {
            obj as AboWithEvents
            postConfirmAboDelete(obj.abo, requireActivity().getString(R.string.haf_text_push_delete_abo))
        }

        override fun onItemRemove(obj: Any) {
            obj as AboWithEvents
            queueRemoveAbo(obj.abo)
        }

        /**
         * Loading works in two steps. The request parameters are loaded first, and only in their
         * callback is the connection shown.
         */
        fun loadAndShowConnection(item: AboWithEvents) {
            val loader = PushAboLoader(item.abo, null)
            loader.loadRequestParams(requireContext()) { params ->
                showConnectionDetails(loader, params)
            }
        }

        fun showConnectionDetails(loader: PushAboLoader, params: TalnolorConnectionRequestParams) {
            val activity = requireActivity()
            val navigation = this@PushSubscriptionsScreen.createAppScope()
            // Launched in the activity's lifecycleScope, so the coroutine is tied to the activity
            // rather than to this fragment.
            activity.lifecycleScope.launch {
                loader.showConnection(activity, null, navigation)
            }
        }

        /**
         * The default add action opens the planner without tracking an event.
         */
        override fun onAddClicked() {
            PlannerScreen.PlannerScreenLauncher().show(createAppScope(), false)
        }
    }

    companion object {
        val NO_ARG: Int = 0
        /**
         * Sorts sections by ascending order value, and places any node that is not a section after
         * all sections. Two such nodes count as equal. For example, interval (1) against journey
         * (4) gives -3, so interval comes first.
         */
        val sectionComparator: Comparator<TreeAdapter.TreeNode> = Comparator { first, second ->
            if (first is SubscriptionSection) {
                if (second is SubscriptionSection) {
                    first.order - second.order
                } else {
                    -1
                }
            } else {
                if (second is SubscriptionSection) {
                    1
                } else {
                    0
                }
            }
        }
    }
}
