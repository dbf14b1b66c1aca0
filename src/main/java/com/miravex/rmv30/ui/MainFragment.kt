/*
 * Hosts the app's tab navigation and connects the external route-planning library to it by
 * installing this fragment and its helpers as the library's delegates in onViewCreated and
 * clearing them again in onDestroyView. Incoming intents are turned into one-shot LiveData events,
 * such as push ids, renewal ids, universal links and raw URIs, which observers registered in
 * onViewCreated turn into navigation on the nav host's controller. Ticket button clicks from the
 * library start a booking flow whose result chooses the next screen. Opening and closing the menu
 * slides both navigation views through their CoordinatorLayout behaviors.
 */
package com.miravex.rmv30.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.navigation.ui.setupWithNavController
import com.miravex.rmv30.MainNavDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.animation.BottomNavigationBehavior
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.data.services.notification.LocalNotificationService
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.talnolor.TalnolorNavigationDelegateImpl
import com.miravex.rmv30.databinding.FragmentMainBinding
import com.miravex.rmv30.ui.tickets.TicketsViewModel
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsFragment
import dagger.hilt.android.AndroidEntryPoint
import de.talnolor.rmv.TalnolorComponentProvider
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.external.TalnolorTicketButtonClickListener
import de.talnolor.rmv.navigation.TalnolorMenuDelegate
import de.talnolor.rmv.planner.ConnectionUserInputData
import com.miravex.rmv30.data.services.booking.BookingFlowHelper as DbTicketLoader2
import com.miravex.rmv30.ui.MainViewModel
import com.miravex.rmv30.data.services.booking.BookingFlowHelper.FlowResult.RMV.ShowRecommendations as RecommendedProducts
import com.miravex.rmv30.ui.information.InformationFragmentDirections as TicketFlowDirections
import talnolor.ToastNotification
import com.miravex.rmv30.data.models.misc.UniversalLink
import talnolor.observeInViewLifecycle
import talnolor.rethrowCancellation
import talnolor.setMainActivityOption
import talnolor.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import timber.log.Timber
import java.net.URI
import java.util.Date

@AndroidEntryPoint
class MainFragment : Hilt_MainFragment(R.layout.fragment_main),
    TalnolorMenuDelegate,
    TalnolorTicketButtonClickListener {

    /**
     * Shared holder fed from viewModel.connectionInfo in onViewCreated, so every consumer injected
     * with it sees the route last selected in the library.
     */
    @Inject
    lateinit var userConnectionInfo: MutableLiveData<ConnectionInfo>

    @Inject
    lateinit var bookingFlowHelper: DbTicketLoader2

    @Inject
    lateinit var localNotificationService: LocalNotificationService

    @Inject
    lateinit var ciboRepository: CiboRepository

    @Inject
    lateinit var tracker: TrackingService

    /**
     * Only usable between onViewCreated and onDestroyView, so the menu methods below must not be
     * called outside that window.
     */
    val binding by viewBinding(FragmentMainBinding::bind)

    private val viewModel by activityViewModels<MainViewModel>()

    /**
     * Each holds at most one pending event from handleIntent; the observers consume it and reset
     * the push id and link holders to null.
     */
    private val intentUriEvents = MutableLiveData<URI?>()
    private val connectionAboPushIdEvents = MutableLiveData<String?>()
    private val intervalAboPushIdEvents = MutableLiveData<String?>()
    private val universalLinkEvents = MutableLiveData<UniversalLink?>()
    /**
     * A field rather than view state, so it survives view recreation while this fragment instance
     * lives and the launch intent is processed at most once per instance.
     */
    private var launchIntentHandled = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The controller belongs to the nested nav host, not to this fragment, so every navigation
        // below goes through the tabs' graph.
        val navController = NavHostFragment.findNavController(binding.navHostFragment.getFragment<Fragment>())
        val nav = binding.navView
        nav.setupWithNavController(navController)

        TalnolorLibraryDelegates.menuDelegate = this
        // The pages end above the tab bar, and reach down to the bottom while it is slid away.
        val pages = binding.navContainer.parent as View
        // Read from the layout before any change, so it is the full space the tab bar needs.
        val tabBarSpace = (pages.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        // Example: with a margin of 56 read above, a true state keeps 56 and a false state sets 0.
        observeInViewLifecycle(isMenuOpened()) { pages.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = if (it) tabBarSpace else 0 } }
        TalnolorLibraryDelegates.ticketButtonClickListener = this
        TalnolorLibraryDelegates.dbTicketLoader = bookingFlowHelper
        // The library's In/Out button opens check-in where the user's check-in state leads.
        TalnolorLibraryDelegates.inOutButtonClickListener = {
            viewLifecycleOwner.lifecycleScope.launch {
                // runCatching also catches CancellationException, which is why the error is passed
                // to rethrowCancellation before anything is logged.
                runCatching { navController.navigate(ciboRepository.directionsToCibo()) }
                    .onFailure { error ->
                        error.rethrowCancellation()
                        Timber.e(error, "Failed to open check-in")
                    }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs until the view lifecycle ends and mirrors each state into the library's own
            // flow, so the library's button tracks the view model.
            viewModel.inOutButtonState.collect { TalnolorLibraryDelegates.getInOutButtonStateFlow().value = it }
        }
        // The library shows its own screens over the tabs and opens the contact page through the app's navigation.
        TalnolorLibraryDelegates.navigationDelegate =
            TalnolorNavigationDelegateImpl(requireContext().applicationContext, parentFragmentManager, navController, viewModel)
                .also { it.tracker = tracker }
        // Tells the library which fragment class to show as the content of a ticket route.
        TalnolorComponentProvider.setTicketRouteContentClassName(SearchProductResultsFragment::class.java)

        observeInViewLifecycle(TalnolorComponentProvider.ticketRouteSelected) {
            // Each route chosen in the library becomes a ConnectionInfo stamped with the current
            // time, then flows on to userConnectionInfo below.
            viewModel.connectionInfo.value = ConnectionInfo(it.sid, it.vid, it.did, Date())
        }

        observeInViewLifecycle(viewModel.connectionInfo) {
            userConnectionInfo.value = it
        }

        observeInViewLifecycle(connectionAboPushIdEvents) { pushId ->
            if (pushId != null) {
                // LiveData hands its last value to every new observer, so without this reset a
                // recreated view would navigate to the same push again; the null this sets comes
                // back here and is skipped by the check.
                connectionAboPushIdEvents.value = null
                // Navigation errors are caught and dropped without logging.
                runCatching {
                    navController.navigate(
                        MainNavDirections.actionGlobalTabInformation(pushId = pushId),
                    )
                }
            }
        }

        observeInViewLifecycle(intervalAboPushIdEvents) { pushId ->
            if (pushId != null) {
                intervalAboPushIdEvents.value = null
                runCatching {
                    navController.navigate(
                        MainNavDirections.actionGlobalTabInformation(intervalPushId = pushId),
                    )
                }
            }
        }

        // The null set by the reset comes back into this observer, falls to the else branch and
        // does nothing.
        observeInViewLifecycle(universalLinkEvents) { universalLink ->
            if (universalLink != null) {
                universalLinkEvents.value = null
            }
            runCatching {
                when (universalLink) {
                    is UniversalLink.AppStart -> navController.navigate(
                        MainNavDirections.actionGlobalTabInformation()
                    )

                    is UniversalLink.MyTickets -> navController.navigate(
                        MainNavDirections.actionGlobalTabTickets(TicketsViewModel.Tab.MY)
                    )

                    is UniversalLink.AllTickets -> navController.navigate(
                        MainNavDirections.actionGlobalTabTickets(TicketsViewModel.Tab.ALL)
                    )

                    is UniversalLink.BuySparPass,
                    is UniversalLink.BuyHessenTicket,
                    is UniversalLink.BuyDTicket -> navController.navigate(
                        MainNavDirections
                            .actionGlobalTabTickets(TicketsViewModel.Tab.ALL, universalLink.uri.toString())
                    )

                    is UniversalLink.MyAccount,
                    is UniversalLink.PrepaidAccount -> navController.navigate(
                        MainNavDirections.actionGlobalTabMore(universalLink.uri.toString())
                    )

                    is UniversalLink.Talnolor -> navController.navigate(
                        MainNavDirections
                            .actionGlobalTabInformation(contextId = universalLink.uri.toString())
                    )

                    else -> {}
                }
            }
        }

        // Any non-null id opens the My tickets tab. Cleared for the same reason as the push ids.
        observeInViewLifecycle(viewModel.renewalSubscriptionId) {
            // The id lives in the activity-scoped view model, so it outlives this view and must be
            // cleared to avoid reopening the tab.
            if (it != null) {
                viewModel.renewalSubscriptionId.value = null
                runCatching {
                    navController.navigate(
                        MainNavDirections.actionGlobalTabTickets(TicketsViewModel.Tab.MY)
                    )
                }
            }
        }

        observeInViewLifecycle(intentUriEvents) {
            // Forwards every URI posted at the end of handleIntent, including those also routed as
            // universal links.
            viewModel.handleUri(it!!)
        }

        // Process the intent the activity was started with, once
        if (savedInstanceState == null && !launchIntentHandled) runCatching {
            // Set before handling so an intent that throws is not tried again.
            launchIntentHandled = true
            handleIntent(requireActivity().intent)
        }.onFailure {
            // The failure is only logged; the fragment stays on its start destination.
            Timber.e(it, "Failed to handle handleActivityIntent")
        }
    }

    /**
     * The library's delegates are global, so they are cleared here to stop it calling into a
     * fragment whose view and nav controller are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        TalnolorLibraryDelegates.menuDelegate = null
        TalnolorLibraryDelegates.ticketButtonClickListener = null
        TalnolorLibraryDelegates.dbTicketLoader = null
        TalnolorLibraryDelegates.inOutButtonClickListener = null
        TalnolorLibraryDelegates.navigationDelegate = null
    }

    /**
     * postValue lets this run from any thread; values reach the observers later on the main thread
     * and only while the view is active. Intents with an unknown action still reach the URI
     * forwarding at the end.
     */
    fun handleIntent(intent: Intent) {
        Timber.v("Intent received: $intent")
        when (intent.action) {
            "de.talnolor.action.RMV_INTENT_ACTION_CONNECTION_ABO" -> {
                val pushId = intent.getStringExtra("de.talnolor.extra.RMV_PUSH_ID_EXTRA")
                if (pushId != null) {
                    // A push intent without the id extra is ignored.
                    connectionAboPushIdEvents.postValue(pushId)
                }
            }

            "de.talnolor.action.RMV_INTENT_ACTION_INTERVAL_ABO" -> {
                val pushId = intent.getStringExtra("de.talnolor.extra.RMV_PUSH_ID_EXTRA")
                if (pushId != null) {
                    intervalAboPushIdEvents.postValue(pushId)
                }
            }

            "LocalNotification.DTicketRenewalReminder.ACTION" -> {
                // A missing extra yields 0, which is skipped; for example an extra of 42 sets the
                // id and opens the My tickets tab.
                val subscriptionId = intent.getIntExtra("subscriptionId", 0)
                if (subscriptionId != 0) {
                    // setValue, unlike the posts above, needs the main thread.
                    viewModel.renewalSubscriptionId.value = subscriptionId
                }
            }

            Intent.ACTION_VIEW -> intent.data?.let { uri ->
                if (uri.scheme == "com.miravex.rmvgo.braintree") {
                    // Handle Braintree payment result
                    runCatching {
                        // The nav host is looked up again here rather than taken from
                        // onViewCreated, so a lookup failure is logged instead of crashing.
                        val navFragment = childFragmentManager.findFragmentById(R.id.nav_host_fragment)
                            ?: error("ChildFragment was not found.")

                        val navController = navFragment.findNavController()
                        navController.currentBackStackEntry?.apply {
                            // The flag is left only for the buy ticket screen, which can read it
                            // from its saved state; any other current destination ignores the
                            // payment return.
                            if (destination.id == R.id.buy_ticket) {
                                savedStateHandle["returnedFromBraintree"] = true
                            }
                        }
                    }.onFailure {
                        Timber.e(it)
                    }
                    // Returning here keeps payment return URIs out of the generic URI forwarding
                    // below.
                    return
                }

                // Any other VIEW URI is treated as a universal link
                runCatching {
                    // A URI that cannot be parsed is logged and posts nothing.
                    UniversalLink.parse(uri)
                }.onSuccess { universalLink ->
                    universalLinkEvents.postValue(universalLink)
                }.onFailure {
                    Timber.e(it, "failed to parse universal link")
                }
            }
        }
        // Runs after the action branches for every intent that carries data, whatever its action.
        intent.data?.let {
            intentUriEvents.postValue(URI(it.toString()))
        }
    }

    /**
     * Slides down both the bottom and the left navigation views; the cast throws if either view's
     * behavior is not a BottomNavigationBehavior.
     */
    override fun openMenu(animate: Boolean) {
        ((binding.navView.layoutParams as CoordinatorLayout.LayoutParams)
            .behavior as BottomNavigationBehavior<View>)
            .slideDown(binding.navView, animate, true)
        ((binding.leftMainNavigationView.layoutParams as CoordinatorLayout.LayoutParams)
            .behavior as BottomNavigationBehavior<View>)
            .slideDown(binding.leftMainNavigationView, animate, true)
    }

    /**
     * Mirror of openMenu: slides both navigation views up through the same behaviors.
     */
    override fun closeMenu(animate: Boolean) {
        ((binding.navView.layoutParams as CoordinatorLayout.LayoutParams)
            .behavior as BottomNavigationBehavior<View>)
            .slideUp(binding.navView, animate, true)
        ((binding.leftMainNavigationView.layoutParams as CoordinatorLayout.LayoutParams)
            .behavior as BottomNavigationBehavior<View>)
            .slideUp(binding.leftMainNavigationView, animate, true)
    }

    /**
     * Reports only the bottom view's state; the left view is moved with it in both methods above.
     */
    override fun isMenuOpened(): LiveData<Boolean> =
        ((binding.navView.layoutParams as CoordinatorLayout.LayoutParams)
            .behavior as BottomNavigationBehavior<View>).visibilityState

    override fun onTicketButtonClicked(userInput: ConnectionUserInputData) {
        // Uses the fragment's scope, not the view's, so the flow may finish after the view is
        // gone; hence the null-checked view and the nav host lookups in each branch.
        lifecycleScope.launch {
            runCatching {
                // Each branch finds the nav host by id; a missing host raises an error that the
                // inner runCatching logs, so one failed navigation does not show a toast.
                when (val result = bookingFlowHelper.startBookingFlow(userInput)) {
                    is RecommendedProducts -> {
                        runCatching {
                            childFragmentManager.findFragmentById(R.id.nav_host_fragment)
                                ?.findNavController()
                                ?.navigate(TicketFlowDirections.toRecommendedProducts(result.connectionInfo))
                                ?: error("ChildFragment was not found.")
                        }.onFailure {
                            Timber.e(it)
                        }
                    }

                    is DbTicketLoader2.FlowResult.DB.ShowRecommendations -> {
                        // The directions are built outside the inner runCatching, so an error here
                        // goes to the outer handler and shows a toast.
                        val directions = TicketFlowDirections.toDbProducts(result.query)
                        runCatching {
                            childFragmentManager.findFragmentById(R.id.nav_host_fragment)
                                ?.findNavController()
                                ?.navigate(directions)
                                ?: error("ChildFragment was not found.")
                        }.onFailure {
                            Timber.e(it)
                        }
                    }

                    // Opens the privacy policy page in a web view, with the title and address
                    // taken from string resources.
                    DbTicketLoader2.FlowResult.DB.Booking.ShowPrivacy -> {
                        val directions = MainNavDirections.toWebViewFragment(
                            getString(R.string.privacy_policy_header),
                            getString(R.string.privacy_policy_url),
                        )
                        runCatching {
                            childFragmentManager.findFragmentById(R.id.nav_host_fragment)
                                ?.let {
                                    it.findNavController().navigate(directions)
                                    // Runs only after the navigation call returns without
                                    // throwing.
                                    setMainActivityOption()
                                }
                                ?: error("ChildFragment was not found.")
                        }.onFailure {
                            Timber.e(it)
                        }
                    }

                    is DbTicketLoader2.FlowResult.DB.Booking.Purchase -> {
                        runCatching {
                            childFragmentManager.findFragmentById(R.id.nav_host_fragment)
                                ?.findNavController()
                                ?.navigate(
                                    R.id.navigation_ticket,
                                    null,
                                    navOptions {
                                        // Single top keeps repeated purchases from stacking ticket
                                        // screens, and the inclusive pop removes the information
                                        // destination and everything above it from the back stack.
                                        launchSingleTop = true
                                        popUpTo(R.id.navigation_information) {
                                            inclusive = true
                                        }
                                    },
                                )
                                ?: error("ChildFragment was not found.")
                        }.onFailure {
                            Timber.e(it)
                        }
                    }

                    // A cancelled or closed booking needs no navigation.
                    DbTicketLoader2.FlowResult.DB.Booking.UserCancelled,
                    DbTicketLoader2.FlowResult.DB.Booking.UserClosed -> Unit
                }
            }.onFailure { error ->
                error.rethrowCancellation()
                // Any other failure of the booking flow is shown as an error toast, only while a
                // view exists.
                view?.let { ToastNotification.showError(it, error) }
            }
        }
    }
}
