/*
 * Hosts the map view shown while navigating. It inflates a layout, replaces a stub with a
 * DefaultMapContent padded around the card strip, and drives a ViewPager2 of cards together with
 * one start/resume/stop button. setUpContent stores the lifecycle owner, fragment manager and view
 * model, then calls bindAdapter, which builds a CardPagerAdapter and registers
 * CardPageChangeListener once. Page selections, section changes reported by
 * NavigationEventListener, and resuming all reach zoomToCard, which asks the MapViewModel to frame
 * the card's section of the shared connection. bindAdapter dereferences lifecycleOwner and
 * zoomToCard dereferences mapViewModel, so both must be set, as setUpContent does, before either
 * runs.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.GeoPoint
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.view.BasicMapContent
import de.talnolor.maps.view.DefaultMapContent
import de.talnolor.tracking.Webbug

/**
 * MapContent implementation in place when Navigation is active.
 * - It provides the view holding the navigation cards.
 * - It implements the navigation start/resume/stop button.
 * - It zooms to the connection section of the selected card.
 */
class NavigationMapContent(context: Context) : BasicMapContent(context) {

    /**
     * Set by setUpContent. zoomToCard dereferences it with !!, and onAttachedToWindow registers
     * the event listener only once it is non-null.
     */
    var mapViewModel: MapViewModel? = null
    /**
     * Its lifecycle is handed to each new CardPagerAdapter, and bindAdapter requires it to be
     * non-null.
     */
    var lifecycleOwner: LifecycleProvider? = null
    /**
     * Assigned in initViews, which init runs, so it is ready from construction on.
     */
    lateinit var viewPager: ViewPager2
    /**
     * Looked up inside defaultContent, so the inflated layout must contain the stub for initViews
     * to finish.
     */
    lateinit var resumeButton: Button
    /**
     * A new instance replaces this on every bindAdapter call. While it is null, syncCardPosition
     * does nothing.
     */
    var adapter: CardPagerAdapter? = null
    /**
     * Added to its navigator's listeners on attach and removed on detach, and only when
     * cardsEnabled is true.
     */
    var eventListener: NavigationEventListener? = null
    /**
     * Created and registered on the first bindAdapter only. syncCardPosition sets its
     * ignoreNextSelection flag.
     */
    var pageChangeListener: CardPageChangeListener? = null
    /**
     * Read once at construction and true only when the configured navigationUi equals 2. It gates
     * pausing on page selection, card syncing and listener registration.
     */
    var cardsEnabled: Boolean = AppConfig.instance.navigationUi == 2
    /**
     * Supplies the departure stop and the sections framed by zoomToCard, and the arrival time that
     * decides whether the start button starts anything. It is refreshed from the navigator on
     * CONNECTION_UPDATED.
     */
    var connection: Connection? = null
    /**
     * Passed to navigator.start and refreshed together with connection.
     */
    var requestParams: TalnolorConnectionRequestParams? = null
    var defaultContent: DefaultMapContent? = null
    /**
     * When null, updateButton hides the button, and syncCardPosition and resumeNavigation do
     * nothing.
     */
    var navigator: NavigationRouteHolder? = null
    /**
     * bindAdapter returns at once while this is null, leaving the pager without an adapter.
     */
    var fragmentManager: FragmentManager? = null
    /**
     * Detached before each replacement in bindAdapter, so only one mediator links the indicator to
     * the pager at a time.
     */
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Hides the start/resume/stop button when set.
     */
    var buttonHidden = false

    /**
     * Copied into the adapter at the end of bindAdapter. onForwardClicked dereferences it with !!,
     * so it must be set before forward paging is used.
     */
    var cards: List<Card>? = null

    /**
     * Forwarded by the adapter only to NavigationItemFragment.
     */
    var mapViewModelArgs: Bundle? = null

    /**
     * Runs initViews during construction so the lateinit views are assigned before any other call.
     */
    init {
        initViews()
    }

    /**
     * Pauses the navigator on selections that syncCardPosition did not make, records whether the
     * selection came from a drag, and zooms to each selected card.
     */
    inner class CardPageChangeListener : ViewPager2.OnPageChangeCallback() {
        /**
         * Holds the previous scroll state, compared with the new one to detect a drag turning into
         * a settle.
         */
        var state = ViewPager2.SCROLL_STATE_IDLE
        /**
         * Set just before a programmatic page change, so that selection does not pause navigation.
         */
        var ignoreNextSelection = false
        /**
         * True from DRAGGING to SETTLING until SETTLING to IDLE, which spans the onPageSelected of
         * a swipe.
         */
        var userSwiped = false

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            val navi = navigator
            // Any unflagged selection, whether a swipe or a paging-button tap, pauses navigation.
            // Only the resume button restarts it.
            if (!ignoreNextSelection && cardsEnabled && navi != null) {
                navi.pause()
            }

            if (userSwiped) {
                Webbug.trackEvent("navigation-card-swiped")
            }

            zoomToCard(position)
            // Cleared after every selection, so one flag suppresses exactly one pause.
            ignoreNextSelection = false
        }

        override fun onPageScrollStateChanged(newState: Int) {
            // A fling goes DRAGGING, then SETTLING (userSwiped becomes true), onPageSelected, then
            // IDLE (false). A programmatic smooth scroll reaches SETTLING without DRAGGING, so it
            // is not tracked as a swipe.
            when {
                (state == ViewPager2.SCROLL_STATE_DRAGGING && newState == ViewPager2.SCROLL_STATE_SETTLING) -> userSwiped = true
                (state == ViewPager2.SCROLL_STATE_SETTLING && newState == ViewPager2.SCROLL_STATE_IDLE) -> userSwiped = false
            }

            // Updated after the comparison, so the next call sees this state as the old one.
            state = newState
        }
    }

    /**
     * isPaused is checked first, then isStarted: a paused navigator resumes, a started one stops
     * after confirmation, and otherwise navigation starts.
     */
    inner class NavigationButtonListener(val navigator: NavigationRouteHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            if (navigator.isPaused) {
                Webbug.trackEvent("navigation-resumed")
                zoomToCard(viewPager.currentItem)
                // Disabled to block repeated taps. updateButton, which runs on the navigator's
                // next event, enables it again.
                resumeButton.isEnabled = false
                navigator.resume()
                // Runs after resume because syncCardPosition moves the pager only while the
                // navigator is not paused.
                syncCardPosition()
            } else if (navigator.isStarted) {
                val callback = object : NavigationTextFactory.ReminderPermissionCallback {
                    override fun onCancel() {
                    }

                    override fun onConfirm() {
                        Webbug.trackEvent("navigation-stopped")
                        resumeButton.isEnabled = false
                        navigator.stop(true)
                    }
                }
                // Stops only after the user confirms. onCancel leaves everything unchanged and the
                // button enabled.
                NavigationTextFactory.showConfirmation(context, false, callback)
            } else {
                connection?.let {
                    // Starts only if the arrival time on the connection's date is not yet past.
                    // Nothing happens when connection is null.
                    if (!it.date.withTime(it.arrivalStop.arrivalTime).isBeforeNow()) {
                        Webbug.trackEvent("navigation-started")
                        resumeButton.isEnabled = false
                        navigator.start(it, requestParams)
                    }
                }
            }
        }
    }

    /**
     * Steps one card back and does nothing on the first card.
     */
    private fun onBackClicked(view: View) {
        val pos = viewPager.currentItem
        if (pos > 0) {
            viewPager.currentItem = pos - 1
        }
    }

    fun onForwardClicked(view: View) {
        val pos = viewPager.currentItem
        // Bounded by the cards list, not the adapter. With 3 cards at position 2, nothing happens.
        if (pos < cards!!.size - 1) {
            viewPager.currentItem = pos + 1
        }
    }

    /**
     * Finds the index of the card that covers the navigator's current section.
     * Returns 0 if there is no current section and -1 if no card covers it.
     */
    fun findCardIndex(): Int {
        // Cards are scanned in order, so the first matching range wins. Example: section 4 with
        // cards covering 0..0, 1..3 and 4..6 gives index 2.
        val n = navigator
        if (n != null && n.hasCurrentSection()) {
            // Requires the navigator to be a NavigationController2 whenever it has a current
            // section.
            val section = (n as NavigationController2).currentSectionIndex
            for ((index, card) in adapter!!.cards.withIndex()) {
                if (section in card.getFirstSectionIndex()..card.getLastSectionIndex()) {
                    return index
                }
            }
            return -1
        }
        return 0
    }

    /**
     * Inflates the layout and replaces the stub with a DefaultMapContent padded for the cards.
     */
    fun initViews() {
        // attachToRoot is true, so the layout's children become children of this view.
        LayoutInflater.from(context).inflate(R.layout.haf_view_navigate_map_content, this, true)
        val stub = findViewById<ViewStub>(R.id.stub_navigation_default_content)
        // When no stub is found, defaultContent is not created here.
        if (stub != null) {
            defaultContent = DefaultMapContent(context)
            val resources = context.resources
            val left =
                resources.getDimensionPixelSize(R.dimen.haf_navigate_default_map_content_padding_left_additional)
            val top =
                resources.getDimensionPixelSize(R.dimen.haf_navigate_default_map_content_padding_top_additional)
            val right =
                resources.getDimensionPixelSize(R.dimen.haf_navigate_default_map_content_padding_right_additional)
            val collapsedHeight =
                resources.getDimensionPixelSize(R.dimen.haf_navigate_card_collapsed_height_default)
            val indicatorHeight =
                resources.getDimensionPixelSize(R.dimen.haf_navigate_card_indicator_height)
            // The collapsed card height and the indicator height are added so framed map content
            // stays above the card strip. For example, 8, 120 and 16 px add 144 px of bottom
            // padding.
            val bottom =
                resources.getDimensionPixelSize(R.dimen.haf_navigate_default_map_content_padding_bottom_additional) + collapsedHeight + indicatorHeight
            // The extra values are added to the existing padding rather than replacing it.
            defaultContent!!.setPadding(
                defaultContent!!.paddingLeft + left,
                defaultContent!!.paddingTop + top,
                defaultContent!!.paddingRight + right,
                defaultContent!!.paddingBottom + bottom
            )

            // The new view takes the stub's index and layout params, so it sits exactly where the
            // stub was.
            val parent = stub.parent as ViewGroup
            val stubIndex = parent.indexOfChild(stub)
            parent.removeView(stub)
            parent.addView(defaultContent, stubIndex, stub.layoutParams)
        }

        resumeButton = defaultContent!!.findViewById(R.id.button_nav_resume)
        viewPager = findViewById(R.id.navigation_swipe)
    }

    /**
     * Does nothing unless a navigator exists and is paused. refresh posts this call.
     */
    fun resumeNavigation() {
        val navi = navigator
        if (navi != null && navi.isPaused) {
            navi.resume()
        }
    }

    /**
     * Does nothing while navigation is paused, so a user browsing cards is not pulled back to the
     * current section.
     */
    fun syncCardPosition() {
        if (cardsEnabled && adapter != null) {
            val n = navigator
            if (n != null && !n.isPaused) {
                // -1 (no card covers the section) is clamped to the first card.
                val idx = findCardIndex().coerceAtLeast(0)
                // A page change fires onPageSelected, which zooms, and the flag stops it from
                // pausing. When the page already matches, no selection fires, so the zoom is done
                // directly.
                if (idx != viewPager.currentItem) {
                    // Non-null here because the adapter checked above is only set by bindAdapter,
                    // which creates this listener.
                    pageChangeListener!!.ignoreNextSelection = true
                    viewPager.currentItem = idx
                } else {
                    zoomToCard(idx)
                }
            }
        }
    }

    /**
     * Sets up the card pager adapter, the page indicator and the paging buttons.
     */
    fun bindAdapter() {
        // Can run repeatedly. Each call makes a new adapter and mediator, but the page callback is
        // registered only once.
        val fm = fragmentManager ?: return
        adapter = CardPagerAdapter(fm, lifecycleOwner!!, mapViewModelArgs)
        viewPager.adapter = adapter

        if (pageChangeListener == null) {
            pageChangeListener = CardPageChangeListener()
            viewPager.registerOnPageChangeCallback(pageChangeListener!!)
        }

        tabMediator?.detach()
        // Tabs are left unconfigured, so the tab layout only marks pages.
        tabMediator = TabLayoutMediator(findViewById(R.id.navigation_page_indicator), viewPager) { _, _ -> }.also { it.attach() }

        val imgBack = findViewById<View>(R.id.navigation_page_backward)
        imgBack.setOnClickListener { onBackClicked(it) }

        val imgForward = findViewById<View>(R.id.navigation_page_forward)
        imgForward.setOnClickListener { onForwardClicked(it) }

        // If cards is null, the new adapter keeps its empty list and the pager shows no pages.
        cards?.let {
            adapter!!.cards = it
            adapter!!.notifyDataSetChanged()
        }
        // Runs last so the pager starts on the card for the current section.
        syncCardPosition()
    }

    override fun setUpContent(
        owner: LifecycleProvider,
        fragmentManager: FragmentManager?,
        mapViewModel: MapViewModel,
        viewNavigation: ViewNavigation
    ) {
        // The default content is set up first. The stored references are needed by bindAdapter,
        // which runs last.
        defaultContent?.setUpContent(owner, fragmentManager, mapViewModel, viewNavigation)
        this.fragmentManager = fragmentManager
        this.mapViewModel = mapViewModel
        this.lifecycleOwner = owner
        bindAdapter()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view attached before mapViewModel is set does not register the listener.
        if (cardsEnabled && mapViewModel != null) {
            eventListener?.let { eventListener ->
                val n = eventListener.navigator
                n.addListener(eventListener)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (cardsEnabled) {
            eventListener?.let { eventListener ->
                val n = eventListener.navigator
                // Removal holds the monitor of the navigator's listeners collection while removing
                // this view's listener.
                synchronized(n.listeners) {
                    n.listeners.remove(eventListener)
                }
            }
        }
    }

    override fun clearLayers() {
        // The button updates right away, while bindAdapter is posted to run later from the view's
        // message queue.
        updateButton()
        post { bindAdapter() }
    }

    override fun refresh() {
        // Deferred through post, so the resume happens after the current refresh call returns.
        post { resumeNavigation() }
    }

    /**
     * Receives navigator callbacks. It copies connection updates into the outer view and resyncs
     * the pager on section or range changes.
     */
    inner class NavigationEventListener(val navigator: NavigationRouteHolder) :
        NavigationEventListener2 {
        override fun onLiveMapEvent(event: ConnectionEvent): Boolean {
            // An updated connection is taken over; a changed section moves the pager to its card.
            when (event) {
                ConnectionEvent.CONNECTION_UPDATED -> {
                    // Both values are taken from the navigator, so zoomToCard and the start button
                    // use the updated connection.
                    connection = navigator.connection
                    requestParams = navigator.requestParams
                }

                ConnectionEvent.SECTION_CHANGED -> syncCardPosition()

                else -> {}
            }

            // Runs after every event, which also re-enables a button that a tap disabled.
            updateButton()
            return true
        }

        /**
         * The range bounds are ignored, and the pager is simply resynced.
         */
        override fun onRangeChanged(start: Int, endInclusive: Int) {
            syncCardPosition()
        }
    }

    /**
     * Not started shows start, started but not running shows resume, and running shows stop. The
     * button is always enabled when shown.
     */
    fun updateButton() {
        val navi = navigator
        if (navi == null || buttonHidden) {
            resumeButton.visibility = View.GONE
            return
        }
        with(resumeButton) {
            visibility = View.VISIBLE
            isEnabled = true
            if (!navi.isStarted) {
                setText(R.string.haf_navigate_start)
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.haf_ic_navigate_start, 0, 0, 0)
            } else if (!navi.isRunning) {
                setText(R.string.haf_navigate_resume)
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.haf_ic_navigate_continue, 0, 0, 0)
            } else {
                setText(R.string.haf_navigate_stop)
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.haf_ic_navigate_stop, 0, 0, 0)
            }
        }
    }

    override fun setHasLiveMapButtons(hasLiveMapButtons: Boolean) {
        super.setHasLiveMapButtons(hasLiveMapButtons)
        // Forwarded so the inner default content shows or hides the same buttons; defaultContent
        // must exist.
        defaultContent!!.setHasLiveMapButtons(hasLiveMapButtons)
    }

    /**
     * Creates one fragment per card, chosen by the card's runtime type. Each fragment receives its
     * position under CARD_INDEX, not the card itself.
     */
    class CardPagerAdapter(fm: FragmentManager, owner: LifecycleProvider, val mapViewModelArgs: Bundle?) : FragmentStateAdapter(fm, owner.lifecycle) {

        /**
         * Replaced as a whole by bindAdapter, followed by notifyDataSetChanged.
         */
        var cards: List<Card> = emptyList()

        override fun getItemCount(): Int {
            return cards.size
        }

        override fun createFragment(position: Int): Fragment {
            // A card of any other type throws IllegalArgumentException while the pager creates the
            // page.
            when (val vm = cards[position]) {
                is ConnectionStartCard -> {
                    val fragment = ConnectionStartFragment()
                    val bundle = Bundle()
                    bundle.putInt("de.talnolor.arguments.CARD_INDEX", position)
                    fragment.arguments = bundle
                    return fragment
                }

                is NavigateRideCard -> {
                    val fragment = NavigateCard()
                    val bundle = Bundle()
                    bundle.putInt("de.talnolor.arguments.CARD_INDEX", position)
                    fragment.arguments = bundle
                    return fragment
                }

                is NavigationItem2 -> {
                    val fragment = NavigationItemFragment()
                    val bundle = Bundle()
                    bundle.putInt("de.talnolor.arguments.CARD_INDEX", position)
                    // Only this card type also receives the map view model arguments.
                    bundle.putBundle("de.talnolor.arguments.MAP_VM_ARGS", mapViewModelArgs)
                    fragment.arguments = bundle
                    return fragment
                }

                else -> {
                    throw IllegalArgumentException("Unknown viewModel " + vm.javaClass)
                }
            }
        }
    }

    /**
     * Requires adapter and mapViewModel to be set and cardIndex to be within the adapter's cards.
     * When connection is null, the camera does not move.
     */
    fun zoomToCard(cardIndex: Int) {
        // Posts null to layerToggleState before any camera move, even when no move follows.
        LiveDataPosting.postValue(mapViewModel!!.layerToggleState, null)

        val cards = adapter!!.cards
        // Card 0 always maps to -1 and frames the departure stop at zoom 16. Card 2 with
        // sectionIndex 3 frames section 3, and a negative sectionIndex also falls back to the
        // departure stop.
        val sectionIndex = if (cardIndex == 0) -1 else cards[cardIndex].sectionIndex

        if (sectionIndex < 0) {
            connection?.let {
                mapViewModel!!.moveCamera(
                    ZoomPositionBuilder()
                        .setIsAnimated(true)
                        .setBearingValue(0f)
                        .setTiltValue(0f)
                        .setZoomValue(16f)
                        .setBoundsValue(it.departureStop.location.requireGeoPoint())
                )
            }
        } else {
            // zoom on point or track, make sure we always have coordinates
            connection?.let {
                val section = it.getSection(sectionIndex)

                val points = ArrayList<GeoPoint>()

                val track = section.gisData.allPoints
                // A section without track points is framed by its two stops, so the bounds always
                // get at least two points.
                if (track.isEmpty()) {
                    points.add(section.departureStop.location.requireGeoPoint())
                    points.add(section.arrivalStop.location.requireGeoPoint())
                } else {
                    points.addAll(track)
                }

                // No fixed zoom is passed here, unlike the zoom 16 used for the departure stop.
                mapViewModel!!.moveCamera(
                    ZoomPositionBuilder()
                        .setIsAnimated(true)
                        .setBearingValue(0f)
                        .setTiltValue(0f)
                        .setZoomValue(null)
                        .setBoundsValue(*points.toTypedArray())
                )
            }
        }
    }
}
