/*
 * Hosts a two-page message center (my alarms, all messages) in a ViewPager2 with a linked
 * TabLayout. onCreate takes both view models from an activity-level ScopedViewModelStores entry
 * keyed by SCOPE_MESSAGE_CENTER, and each page receives that same key in its arguments.
 * onViewCreated binds the views, sets up pager and tabs, then observes the view models.
 * modalPresented raises or lowers the header's elevation. Edit events open a bottom sheet chosen
 * by the subscription type, and the sheet's result is shown as a toast. View fields exist only
 * between onViewCreated and onDestroyView.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.android.R
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.map.flyout.RmvBottomSheet
import de.talnolor.rmv.ui.RmvToast
import de.talnolor.utils.livedata.observeEvent

class MessageCenterFragment : Fragment() {

    /**
     * Supplies modalPresented, which drives the header elevation.
     */
    private lateinit var viewModel: MessageCenterViewModel
    /**
     * Supplies editPushSubscriptionEvent, which opens the edit sheet.
     */
    private lateinit var pushSubscriptionListViewModel: AlarmsViewModel

    /**
     * Nullable view references are set in onViewCreated and cleared in onDestroyView, so the
     * fragment holds no views once its view is destroyed.
     */
    private var headerContainer: MaterialCardView? = null
    private var tabLineView: View? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null

    /**
     * Hosts for the edit sheet, its dimmer and the result toast; when any is null, the method
     * needing it returns without showing anything.
     */
    private var topAlarmsDimmerView: View? = null
    private var bottomSheetContainer: CoordinatorLayout? = null
    private var notificationContainer: CoordinatorLayout? = null

    /**
     * Both pages receive the same scope string, each under its own argument key, so they can reach
     * the message center's scoped store.
     */
    class MessageCenterPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = 2

        /**
         * Only positions 0 and 1 are valid because getItemCount is 2; any other position throws.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> MyAlarmsFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        "de.talnolor.rmv.messaging.myalarms.RmvMyAlarmsFragment#ARG_MESSAGE_CENTER_VIEW_MODEL_SCOPE",
                        SCOPE_MESSAGE_CENTER
                    )
                }
            }
            1 -> AllMessagesFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        "de.talnolor.rmv.messaging.allmessages.RmvAllMessagesFragment#ARG_MESSAGE_CENTER_VIEW_MODEL_SCOPE",
                        SCOPE_MESSAGE_CENTER
                    )
                }
            }
            else -> throw IllegalStateException()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // View models live in a scope shared with the pages of the message center
        val activity = requireActivity()
        val scope = ViewModelProvider(activity)[ScopedViewModelStores::class.java]
            .getScope(this, SCOPE_MESSAGE_CENTER)
        // AndroidViewModelFactory builds the view model with the application, inside the scope's
        // own store rather than the activity's.
        viewModel = ViewModelProvider(
            scope.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        )[MessageCenterViewModel::class.java]
        // Repeats the lookup with the same activity and key, so the alarms view model comes from
        // the same scoped store lookup as the one above.
        val pushActivity = requireActivity()
        val pushScope = ViewModelProvider(pushActivity)[ScopedViewModelStores::class.java]
            .getScope(this, SCOPE_MESSAGE_CENTER)
        pushSubscriptionListViewModel = ViewModelProvider(
            pushScope.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(pushActivity.application)
        )[AlarmsViewModel::class.java]
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        layoutInflater.inflate(R.layout.haf_rmv_fragment_message_center, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerContainer = view.findViewById(R.id.header_container)
        tabLineView = view.findViewById(R.id.message_center_tab_layout_tab_line)
        tabLayout = view.findViewById(R.id.message_center_tab_layout)
        viewPager = view.findViewById(R.id.message_center_view_pager)

        topAlarmsDimmerView = view.findViewById(R.id.top_on_alarms_dimmer_view)
        bottomSheetContainer = view.findViewById(R.id.bottom_sheet_container)
        notificationContainer = view.findViewById(R.id.notification_container)

        // The adapter is set before the mediator attaches, because TabLayoutMediator needs a pager
        // that already has an adapter.
        viewPager?.let { viewPager ->
            viewPager.adapter = MessageCenterPagerAdapter(this)
            tabLayout?.let {
                TabLayoutMediator(it, viewPager) { tab, position ->
                    configureTab(viewPager, tab, position)
                }.attach()
            }
            // On every page change, asks the menu delegate, when one is set, to open the menu, and
            // records the screen for tab 0 or 1.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    TalnolorLibraryDelegates.menuDelegate?.openMenu(true)
                    when (position) {
                        0 -> TalnolorUiUtils.trackScreen("Alarm", "OverviewMyAlarms")
                        1 -> TalnolorUiUtils.trackScreen("Alarm", "OverviewAllNotifications")
                    }
                }
            })
        }

        // Observers use viewLifecycleOwner, so they stop at onDestroyView together with the
        // cleared view fields.
        observeViewModels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        headerContainer = null
        tabLineView = null
        tabLayout = null
        viewPager = null

        topAlarmsDimmerView = null
        bottomSheetContainer = null
        notificationContainer = null
    }

    private fun observeViewModels() {
        // true lifts header card, tab line and tabs to the elevation_l dimension; false puts them
        // back to 0. The !! throws if a null value is posted.
        viewModel.modalPresented.observe(viewLifecycleOwner) { shouldDisableTabs ->
            val pushDimension = if (shouldDisableTabs!!) {
                resources.getDimension(R.dimen.haf_rmv_elevation_l)
            } else {
                0F
            }
            headerContainer?.cardElevation = pushDimension
            tabLineView?.elevation = pushDimension
            tabLayout?.elevation = pushDimension
        }
        // observeEvent delivers each edit event to showAboSheet.
        pushSubscriptionListViewModel.editPushSubscriptionEvent.observeEvent(viewLifecycleOwner) { abo: PushAbo ->
            showAboSheet(abo)
        }
    }

    /**
     * The sheet's view model works on the result of createCopy, not on the event's object.
     * Connection subscriptions get a ConnectionDetailsAlarmSheet and interval subscriptions a
     * RouteAlarmBottomSheet; any other PushAbo type yields null, and nothing is shown.
     */
    private fun showAboSheet(abo: PushAbo) {
        val dimmerView = topAlarmsDimmerView ?: return
        val sheetContainer = bottomSheetContainer ?: return

        val copiedAbo = abo.createCopy()
        val sheet: RmvBottomSheet? = when (copiedAbo) {
            is ConnectionPushAbo -> {
                val viewModel = PushAboViewModel(requireActivity().application, copiedAbo)
                ConnectionDetailsAlarmSheet(
                    sheetContainer,
                    dimmerView,
                    viewModel,
                    this,
                    null,
                    false
                ).apply {
                    // Inside apply, this is the sheet, so the result event is observed for the
                    // sheet's lifecycle and not the fragment's.
                    viewModel.resultFlag.observeEvent(this) { isSuccessful ->
                        handleConnectionAboResult(isSuccessful)
                    }
                }
            }

            is IntervalPushAbo -> {
                val viewModel = IntervalPushAboViewModel(requireActivity().application, copiedAbo)
                RouteAlarmBottomSheet(
                    sheetContainer,
                    dimmerView,
                    viewModel,
                    this
                ).apply {
                    viewModel.successLive.observeEvent(this) { isSuccessful ->
                        handleIntervalAboResult(isSuccessful)
                    }
                }
            }

            else -> null
        }

        // Only a sheet that was actually created gets expanded.
        sheet?.expand(3)

    }

    /**
     * Connection and interval results both end in the same toast.
     */
    private fun handleConnectionAboResult(isSuccessful: Boolean) {
        showAlarmChangeToast(isSuccessful)
    }

    private fun handleIntervalAboResult(isSuccessful: Boolean) {
        showAlarmChangeToast(isSuccessful)
    }

    /**
     * Success shows a checkmark icon with the success colour. Failure shows a warning icon and
     * passes no colour, so RmvToast uses its default. Without a notification container, no toast
     * appears.
     */
    private fun showAlarmChangeToast(isSuccessful: Boolean) {
        val container = notificationContainer ?: return
        if (isSuccessful) {
            RmvToast(requireContext()).show(
                root = container,
                message = getString(R.string.haf_rmv_my_alarms_alarm_changed_success),
                icon = R.drawable.haf_rmv_icon_24_checkmark_circle,
                iconColorResID = R.color.haf_rmv_icon_banner_success
            )
        } else {
            RmvToast(requireContext()).show(
                root = container,
                message = getString(R.string.haf_rmv_my_alarms_alarm_changed_failure),
                icon = R.drawable.haf_rmv_icon_24_warning_round,
            )
        }
    }

    /**
     * Icon and text come from the pager's context; a position other than 0 or 1 leaves the tab as
     * created.
     */
    private fun configureTab(viewPager: ViewPager2, tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> {
                tab.icon =
                    DrawableUtils.getDrawable(viewPager.context, R.drawable.haf_rmv_icon_24_notification_alert)
                tab.text = viewPager.context.getString(R.string.haf_rmv_message_center_tab_my_alarms)
            }
            1 -> {
                tab.icon = DrawableUtils.getDrawable(viewPager.context, R.drawable.haf_rmv_icon_24_warning)
                tab.text =
                    viewPager.context.getString(R.string.haf_rmv_message_center_tab_all_messages)
            }
        }
    }

    companion object {
        /**
         * The one key shared by the scope lookups in onCreate and by both pages' arguments.
         */
        private const val SCOPE_MESSAGE_CENTER = "de.talnolor.rmv.messaging.RmvMessageCenterFragment#SCOPE_MESSAGE_CENTER"
    }
}
