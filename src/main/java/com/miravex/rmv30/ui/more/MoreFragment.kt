/*
 * Shows the More tab as a vertical menu list and routes taps on its entries to navigation
 * destinations, web views or the login flow. The view model supplies the items plus account,
 * partner and e-ticket data, and the adapter reports taps through the callbacks wired in
 * onViewCreated, where onMenuItemClick dispatches on the item id. Screen tracking is coordinated
 * by two flags: onResume requests a tracking call, and account work started from this screen
 * defers it until that work finishes, so each resume yields at most one MORE screen event. A back
 * press moves the task to the back instead of leaving the screen.
 */
package com.miravex.rmv30.ui.more

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import com.miravex.rmv30.legacy.design.databinding.FragmentMoreBinding
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import talnolor.Timber as AppLogger
import talnolor.ToastNotification
import com.miravex.rmv30.data.services.tracking.TrackingService as Tracker
import com.miravex.rmv30.data.models.tracking.TrackingEvent
import com.miravex.rmv30.data.models.misc.UniversalLink
import talnolor.observeInViewLifecycle
import talnolor.observeRecyclerView
import talnolor.setMainActivityOption
import talnolor.setMainActivityOptionAlt
import talnolor.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MoreFragment : Hilt_MoreFragment(R.layout.fragment_more) {
    private val binding by viewBinding(FragmentMoreBinding::bind)

    private val viewModel by viewModels<MoreViewModel>()

    /**
     * True while an account refresh or load started here is still running; onResume then leaves
     * the screen tracking to trackMoreScreen, which clears this flag when that work ends.
     */
    private var isNavigating = false
    /**
     * Set on every resume and cleared once the screen has been tracked, so repeated
     * trackMoreScreen calls after one resume send only one event.
     */
    private var trackOnResume = false

    @Inject
    internal lateinit var tracker: Tracker

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.menuRecyclerView.layoutManager = layoutManager

        val inflater = LayoutInflater.from(context)
        val adapter =
            MoreAdapter(
                inflater = inflater,
                onItemSelected = { onMenuItemClick(it) },
                onLoginClick = { onLoginClick() },
                onRegisterClick = { onRegisterClick() },
                onDismissNewsClick = { onDismissETicketNews() },
            )
        binding.menuRecyclerView.adapter = adapter
        binding.menuRecyclerView.observeRecyclerView(this, "MoreFragment")

        // Each emission of the menu list replaces the adapter's data wholesale.
        observeInViewLifecycle(viewModel.menuItems) { adapter.data = it }

        // Spacing rule: the first row gets no offset, middle rows get a small bottom margin, and
        // the last row is padded by the bottom navigation height. With 5 items, position 0 gets
        // nothing, 1 to 3 get the margin and 4 gets the navigation height; with a single item,
        // position 0 is also the last, so it gets the navigation height.
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            private val margin = resources.getDimensionPixelSize(R.dimen.spacing_xxs)
            private val bottomNavHeight = resources.getDimensionPixelSize(R.dimen.bottom_navigation_height)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val count = parent.adapter!!.itemCount

                when {
                    position > 0 && position < count - 1 -> outRect.bottom = margin
                    position == count - 1 -> outRect.bottom = bottomNavHeight
                }
            }
        }
        binding.menuRecyclerView.addItemDecoration(itemDecoration)

        // The flag is raised before the launch so that an onResume arriving while refreshAccount
        // runs does not track the screen before the login state is known.
        viewModel.bindFragment(this)
        isNavigating = true
        lifecycleScope.launch {
            runCatching { viewModel.refreshAccount() }.onFailure {
                if (it is CancellationException) throw it
                it.printStackTrace()
            }
            // Runs after the refresh whether or not it failed, so a resume pending in the meantime
            // is still tracked.
            trackMoreScreen()
        }.also { lifecycleScope.launch {
            runCatching { viewModel.updateETicketAvailability() }.onFailure { it.printStackTrace() }
        } }

        observeAccountChanges()

        // When the dialog reports a changed partner selection, a tap on the RMV on-site entry is
        // replayed, which opens the selected partner's page or the partner home.
        setFragmentResultListener("RMVOnSitePartnerSelectionDialog.REQUEST_KEY") { _, bundle ->
            val isPartnerSelectionChanged = bundle.getBoolean(
                "RMVOnSitePartnerSelectionDialog.KEY_PARTNER_SELECTION_CHANGED",
            )
            if (isPartnerSelectionChanged) {
                // The replay waits for the navigation transition animation duration before calling
                // onMenuItemClick.
                val delayInMillis = context.resources.getInteger(R.integer.navigation_transition_animation_duration)
                view.postDelayed(
                    {
                        onMenuItemClick(
                            MoreAdapter.Item.MenuItem(
                                itemId = R.id.rmv_on_site,
                                iconId = R.drawable.ic_icon_24_region,
                                titleText = context.getString(R.string.rmv_on_site_header),
                            ),
                        )
                    },
                    delayInMillis.toLong(),
                )
            }
        }

        // A MyAccount link and a PrepaidAccount link both lead to the account screen after a login
        // check, and only the prepaid link passes its URI along; other links are ignored here.
        val link = viewModel.parseUniversalLink()
        if (link is UniversalLink.MyAccount) {
            navigateToPartnerSelection()
        } else if (link is UniversalLink.PrepaidAccount) {
            navigateToPartnerSelection(link)
        }

        val activity = requireActivity()
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed and
        // is not added twice after the view is recreated.
        activity.onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity.moveTaskToBack(false)
                }
            },
        )
    }

    override fun onResume() {
        super.onResume()
        setMainActivityOptionAlt()

        trackOnResume = true
        // While account work is still pending, tracking is left to that work's completion.
        if (!isNavigating) {
            trackMoreScreen()
        }
    }

    private fun observeAccountChanges() {
        lifecycleScope.launch {
            // Failures other than cancellation are dropped, so a partner load error leaves the
            // screen unchanged.
            runCatching { viewModel.loadPartners() }
                .onFailure { if (it is CancellationException) throw it }
        }
    }

    private fun trackMoreScreen() {
        isNavigating = false
        if (trackOnResume) {
            // A non-null account state counts as logged in; the value is read at tracking time,
            // after any pending account work has finished.
            val screen =
                if (viewModel.accountState.value != null) {
                    TrackingScreen.MORE_LOGGED_IN
                } else {
                    TrackingScreen.MORE_LOGGED_OUT
                }
            tracker.track(screen)
            trackOnResume = false
        }
    }

    private fun onLoginClick() {
        tracker.track(TrackingEvent.LOGIN)
        // No result callback is passed, so the account is loaded and the screen re-tracked, but no
        // navigation follows.
        checkAccountLoggedIn()
    }

    private fun onRegisterClick() = viewModel.launchLogin()

    /**
     * Loads the account, reports whether one exists to onResult, shows an error toast on failure
     * and then re-runs the tracking gate in every non-cancelled case.
     */
    private fun checkAccountLoggedIn(onResult: ((isLoggedIn: Boolean) -> Unit)? = null) {
        isNavigating = true

        lifecycleScope.launch {
            runCatching {
                viewModel.loadAccount()
            }.onSuccess { account ->
                onResult?.invoke(account != null)
            }.onFailure { error ->
                if (error is CancellationException) throw error
                // The view can already be gone when the coroutine resumes, so the toast is skipped
                // in that case.
                view?.let { ToastNotification.showError(it, error) }
            }
            trackMoreScreen()
        }
    }

    private fun onDismissETicketNews() = viewModel.resetState()

    private fun onMenuItemClick(menuItem: MoreAdapter.Item) {
        val nav = findNavController()
        // Every branch except contact and the fallback wraps its navigation in runCatching and
        // only logs failures, so a tap that cannot navigate leaves the screen as it is.
        when (menuItem.id) {
            R.id.logged_in_header -> runCatching {
                navigateToPartnerSelection()
            }
                .onFailure { AppLogger.logThrowable(it) }
            R.id.eTicket_news ->
                runCatching {
                    // The news entry is dismissed before navigating, so it no longer shows when
                    // the user returns.
                    onDismissETicketNews()
                    nav.navigate(MoreFragmentDirections.toTickets())
                }
                    .onFailure { AppLogger.logThrowable(it) }
            R.id.news,
            R.id.restrictions,
            ->
                runCatching {
                    // A selected partner's URL, when present, is used for both news and
                    // restrictions; without a partner or URL, the string resource matching the
                    // tapped id is used.
                    viewModel.getSelectedPartner()?.url?.let { url ->
                        navigateToWeb(menuItem as MoreAdapter.Item.MenuItem, url)
                    }
                        ?: run {
                            val url =
                                getString(
                                    if (menuItem.id == R.id.news) {
                                        R.string.news_url
                                    } else {
                                        R.string.restrictions_url
                                    },
                                )
                            navigateToWeb(menuItem as MoreAdapter.Item.MenuItem, url)
                        }
                }.onFailure { AppLogger.logThrowable(it) }

            R.id.network_plans ->
                runCatching {
                    nav.navigate(MoreFragmentDirections.toNetworkPlans())
                }.onFailure { AppLogger.logThrowable(it) }
            R.id.rmv_on_site ->
                runCatching {
                    // With a selected partner its own web view opens, otherwise the partner home
                    // screen.
                    viewModel.getSelectedPartner()?.let { partner ->
                        nav.navigate(MoreFragmentDirections.toPartnerWebView(partner.name, partner.url))
                    } ?: nav.navigate(MoreFragmentDirections.toPartnersHome())
                    setMainActivityOption()
                }.onFailure { AppLogger.logThrowable(it) }
            R.id.contact -> {
                lifecycleScope.launch {
                    // The value returned by refreshPartners is passed to the web view as its URL,
                    // and CONTACT is tracked only after that navigation did not throw.
                    runCatching { viewModel.refreshPartners() }
                        .onSuccess { partnerNumber ->
                            runCatching {
                                navigateToWeb(menuItem as MoreAdapter.Item.MenuItem, partnerNumber)
                                tracker.track(TrackingScreen.CONTACT)
                            }
                        }
                        .onFailure { error ->
                            if (error is CancellationException) throw error
                            view?.let { ToastNotification.showError(it, error) }
                        }
                }
            }
            R.id.faq ->
                runCatching {
                    // Passing false makes allLinksExternal true for the FAQ page.
                    navigateToWeb(menuItem as MoreAdapter.Item.MenuItem, getString(R.string.faq_url), false)
                    tracker.track(TrackingScreen.FAQ)
                }.onFailure { AppLogger.logThrowable(it) }
            R.id.legal_notice ->
                runCatching {
                    nav.navigate(MoreFragmentDirections.toLegalNotice())
                }.onFailure { AppLogger.logThrowable(it) }
            R.id.privacy_settings ->
                runCatching {
                    nav.navigate(MoreFragmentDirections.toPrivacySettings())
                }.onFailure { AppLogger.logThrowable(it) }
            else -> {
                // Ids with no branch show the item's type name briefly.
                Snackbar.make(requireView(), menuItem.type.name, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Goes to the my-account screen only when an account loads; the link's URI is passed as a
     * string, or null when there is no link or URI.
     */
    private fun navigateToPartnerSelection(link: UniversalLink? = null) {
        checkAccountLoggedIn { isLoggedIn ->
            if (isLoggedIn) {
                runCatching {
                    findNavController().navigate(
                        MoreFragmentDirections.toMyAccount(link?.uri?.toString()),
                    )
                }.onFailure { AppLogger.logThrowable(it) }
            }
        }
    }

    private fun navigateToWeb(
        menuItem: MoreAdapter.Item.MenuItem,
        url: String,
        openInApp: Boolean = true,
    ) {
        // openInApp is inverted into allLinksExternal, and the menu item's title becomes the page
        // title.
        val directions =
            MoreFragmentDirections.toWebViewFragment(
                title = menuItem.titleText,
                urlOrData = url,
                allLinksExternal = !openInApp,
            )
        findNavController().navigate(directions)
        setMainActivityOption()
    }
}
