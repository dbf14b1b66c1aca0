/*
 * Shows departure pages for the locations nearest the device's current position in a pager, with
 * an optional product/favorites filter bar and a status or error line. A position result from
 * onPositionResult starts a LocationSearchTask whose callback object receives `this`; setLocations
 * stores the found locations in the NearbyPagerAdapter and rebuilds one LocationDeparturesFragment
 * per location. attach must run before positioning or pausing calls, because those dereference the
 * adapter with `!!`. The adapter is used as a lock whenever its locations or fragments are
 * replaced, and UI updates are posted to the UI thread through updateUiAsync.
 */
package de.talnolor.home.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import de.talnolor.android.R
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.dummy.DummyProvider
import de.talnolor.data.history.History
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.positioning.GeoPositioning
import de.talnolor.tracking.data.TrackingParam
import de.talnolor.ui.view.LocationView
import de.talnolor.ui.view.ProductAndFavoriteFilterBar
import de.talnolor.utils.AppUtils
import de.talnolor.utils.distance
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.putLocation

import talnolor.AppConfig
import talnolor.FilterSelectionListener
import talnolor.TalnolorDataProvider
import talnolor.HomeModuleHost
import talnolor.HomeScreenFragment
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import talnolor.LocationDeparturesFragment
import talnolor.LocationSearchTask
import talnolor.NearbyPagerAdapter
import talnolor.ProductFilterProvider
import talnolor.ProductListAdapter
import talnolor.Refreshable

import java.util.Vector

/**
 * The constructor's index argument is not used here; views are built in init before attach
 * supplies the adapter.
 */
open class HomeModuleNearbyDeparturesView(context: FragmentActivity, index: Int) : HomeModulePagerView(context), GeoPositionListener, HomeModuleHost, Refreshable {
    /**
     * Last successful position; set to null on any failed or denied result, which also makes
     * setLocations refuse new data.
     */
    @JvmField
    var position: GeoPositioning? = null

    @JvmField
    val permissionChecker: LocationPermissionChecker = LocationPermissionChecker(getContext())

    @JvmField
    var departuresAdapter: NearbyPagerAdapter? = null

    @JvmField
    var errorText: TextView? = null
    @JvmField
    var filterBar: ProductAndFavoriteFilterBar? = null

    /**
     * Locations read by setPaused when the view resumes; this class only reads the field and never
     * assigns it.
     */
    @JvmField
    var locations: List<Location>? = null
    /**
     * Passed as the first argument to the adapter in attach and must be set before attach is
     * called.
     */
    @JvmField
    var products: HomeScreenFragment? = null
    /**
     * The running search and its callback are kept so that cancelLocationRequest can detach the
     * callback and cancel the job.
     */
    @JvmField
    var locationRequest: LocationSearchTask? = null
    @JvmField
    var locationListener: HomeModuleNearbyDeparturesCallback? = null
    /**
     * Status text shown when locations exist but none matches the product filter; assigned on each
     * position change that starts a search.
     */
    @JvmField
    var noResultText: CharSequence = ""
    /**
     * Positioning error text; an empty value means positioning succeeded.
     */
    @JvmField
    var statusMessage = ""

    /**
     * Volatile so that writes from positioning callbacks and the UI thread are seen by both.
     */
    @JvmField
    @Volatile
    var refreshPending = true

    /**
     * Cleared while paused; UI updates and page rebuilds are skipped while it is false.
     */
    @JvmField
    @Volatile
    var active = true

    init {
        initViews(context)
    }

    /**
     * Success needs both granted permissions and a FOUND result, in which case geoPositioning is
     * asserted non-null.
     */
    final override fun onPositionResult(geoPositioning: GeoPositioning?, reason: GeoPositionListener.PositioningResult, forceRefresh: Boolean) {
        val wasSuccessful = permissionChecker.areAllPermissionsGranted() && reason === GeoPositionListener.PositioningResult.FOUND
        if (wasSuccessful) {
            statusMessage = ""

            // The first fix always counts as a change; later fixes count only if they moved a
            // distance of at least 100 from the stored position.
            val changed = position == null || distance(position!!.point, geoPositioning!!.point) >= 100

            position = geoPositioning
            if (forceRefresh || changed) {
                // The new calendar marks when data was last requested, which updatePages compares
                // against.
                calendar = MyCalendar()
                if (active) {
                    // Shows the progress indicator with the error state and filter bar off while
                    // the search runs.
                    updateUiAsync(true, false, false, "")
                }

                noResultText = context.resources.getString(R.string.haf_home_module_nearby_departures_no_result_matching_filter)
                // Old locations are cleared under the adapter lock so no stale pages are built
                // from them.
                synchronized(departuresAdapter!!) {
                    departuresAdapter!!.locations = Vector()
                }

                val request = TalnolorLocationRequestParams()
                if (position != null) {
                    request.location = Location.Builder("current", 98).setCoordinates(position!!.latitude, position!!.longitude).setAccuracyInMeters(LocationUtils.getAccuracyInMeters(position!!)).setWasCurrentPosition(true).build()
                }
                request.locatingType = 2
                request.maxLocations = 2

                // Any earlier search is cancelled first so its callback cannot deliver outdated
                // locations.
                cancelLocationRequest()
                locationRequest = LocationSearchTask(TalnolorDataProvider.getInstance(context), request)
                locationListener = HomeModuleNearbyDeparturesCallback(this)
                locationRequest!!.setCallback(locationListener)
                locationRequest!!.startSearch()
            }
        } else {
            // permission not granted or location failed
            position = null

            // the second positioning result means that positioning is switched off
            val messageResId: Int
            // Picks the hint string shown for the failure.
            if (reason.ordinal == 1) {
                messageResId = R.string.haf_gps_off_hint
            } else {
                messageResId = R.string.haf_gps_not_found
            }

            statusMessage = context.getString(messageResId)

            if (active) {
                updateStatusText()
            }
        }
    }

    /**
     * Rebuilds pages only when the last request is old enough and the view is active; the calendar
     * is reset only in onPositionResult, not here.
     */
    public final override fun updatePages() {
        // reload at most every 39 seconds
        val needsRefresh = (calendar == null
                || (MyCalendar().timeMillis - calendar!!.timeMillis) / 1000 >= 39)
        // Integer division truncates, so 38.9 seconds gives 38 and skips the rebuild while 39.2
        // seconds gives 39 and rebuilds.
        if (needsRefresh && active) {
            val adapter = departuresAdapter!!
            synchronized(adapter) {
                // Pages are built only after setLocations has stored a position in the adapter.
                if (adapter.geoPositioning != null) {
                    createPageFragments(adapter)
                }
            }
        }
    }

    /**
     * On resume, pages are rebuilt if a refresh is pending or the stored locations could not be
     * applied; refreshPending is set again afterwards.
     */
    final override fun setPaused(paused: Boolean) {
        active = !paused
        if (active) {
            if (refreshPending || !setLocations(locations)) {
                val adapter = departuresAdapter!!
                synchronized(adapter) {
                    if (adapter.geoPositioning != null) {
                        createPageFragments(adapter)
                    }
                }
            }
            refreshPending = true
        }
    }

    /**
     * A refresh only stops the current location search; new data comes from the next position
     * result.
     */
    final override fun onRefresh() {
        cancelLocationRequest()
    }

    /**
     * The listener is removed while holding the task's own lock, then the job is cancelled, and
     * both references are cleared so a later call does nothing.
     */
    fun cancelLocationRequest() {
        locationRequest?.apply {
            synchronized(this) {
                locationListener?.let { listeners.remove(it) }
            }
            job.cancel()
        }
        locationRequest = null
        locationListener = null
    }

    /**
     * Creates one departures page per location of the adapter.
     */
    private fun createPageFragments(adapter: NearbyPagerAdapter) {
        // Every caller holds the adapter lock, because the fragment list is cleared and refilled
        // here.
        adapter.fragments.clear()
        for (location in adapter.locations) {
            val fragment = LocationDeparturesFragment()
            val bundle = Bundle()
            bundle.putLocation("de.talnolor.arguments.LOCATION", location)
            bundle.putString("de.talnolor.arguments.TRACKING_EVENT", adapter.trackingEvent)
            bundle.putSerializable("de.talnolor.arguments.TRACKING_PARAM", adapter.trackingParam)
            fragment.arguments = bundle
            adapter.fragments.add(fragment)
        }
        // Tells the adapter its fragment list was rebuilt.
        adapter.refresh()
    }

    /**
     * Sizes the content frame to the filter bar height plus one measured page: location head,
     * divider, three departure rows and two list dividers.
     */
    fun initViews(context: FragmentActivity) {
        initPager(R.layout.haf_view_home_module_nearby_departures, R.id.home_module_nearby_departures_pager, R.id.home_module_nearby_departures_page_indicator)

        val contentView = findViewById<FrameLayout>(R.id.home_module_nearby_departures_content)
        errorText = findViewById(R.id.home_module_error_text)
        filterBar = findViewById(R.id.home_module_nearby_departures_filter)
        filterBar?.apply {
            // With the filter disabled in config, the bar is hidden and contributes no height.
            if (SHOW_FILTER) {
                setAvailableProducts(Int.MAX_VALUE, ProductFilterProvider.FilterMode.STB_NEARBY_HOME)
                setSelectionChangedListener(SelectionListener())
            } else {
                visibility = GONE
            }
        }

        if (contentView != null) {
            val layoutParams = contentView.layoutParams
            val filterHeight = if (filterBar != null && SHOW_FILTER) {
                filterBar!!.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                filterBar!!.measuredHeight
            } else 0
            // height of a page with the location head and three departure rows
            var headerHeight = 0

            // The page layout is inflated with no parent just to measure it; it is never attached.
            val emptyView = LayoutInflater.from(context).inflate(R.layout.haf_fragment_location_departures_page, null) as LinearLayout
            val locationHead = emptyView.findViewById<LocationView>(R.id.location_head)
            if (locationHead != null) {
                locationHead.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                headerHeight += locationHead.measuredHeight
            }
            val dividerHeight = context.resources.getDimension(R.dimen.haf_divider_height_normal).toInt()
            headerHeight += dividerHeight
            val productList = emptyView.findViewById<ListView>(R.id.list_location_products)
            if (productList != null) {
                productList.visibility = View.VISIBLE
                val productAdapter = ProductListAdapter(LocationDeparturesFragment.COUNTDOWN_DEPARTURES)
                // Dummy station data fills the list so that a real row can be measured.
                productAdapter.setItems(DummyProvider.getStationTable(), context)
                productList.adapter = productAdapter

                if (productAdapter.count > 0) {
                    val itemView = productAdapter.getView(0, null, productList)
                    itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                    // Example: head 60, divider 1, row 40, list divider 1, filter 48 gives
                    // 60+1+120+2 = 183 plus 48 = 231 px.
                    val dividerHeights = productList.dividerHeight * 2
                    headerHeight += itemView.measuredHeight * 3
                    headerHeight += dividerHeights
                }
            }
            layoutParams.height = filterHeight + headerHeight
            contentView.layoutParams = layoutParams
        }
    }

    /**
     * Runs on the UI thread and always scrolls the pager back to its start before notifying the
     * adapter.
     */
    fun updateUi(showProgress: Boolean, showFilterBar: Boolean, noError: Boolean, errorMessage: CharSequence) {
        if (showProgress) {
            ViewUtils.setVisible(contentView.findViewById<View>(R.id.home_module_progress), true)
        } else {
            ViewUtils.setVisible(contentView.findViewById<View>(R.id.home_module_progress), false)
        }

        // The filter bar is shown only when requested, enabled in config and present in the
        // layout.
        if (showFilterBar && SHOW_FILTER && filterBar != null) {
            filterBar!!.visibility = VISIBLE
        } else {
            filterBar?.visibility = GONE
        }

        // An error hides the pager and shows the message in its place.
        if (noError) {
            errorText?.visibility = GONE
            setPagerVisible(true)
        } else {
            errorText?.apply {
                visibility = VISIBLE
                text = errorMessage
            }
            setPagerVisible(false)
        }

        scrollToStart(true)
        // In right-to-left layouts the start is the last visible page.
        if (AppUtils.isRtl(context)) {
            pager.currentItem = departuresAdapter!!.visibleFragments.size - 1
        }
        departuresAdapter!!.notifyDataSetChanged()
    }

    /**
     * Returns true only if a position is known and the list is non-empty; otherwise the adapter is
     * left unchanged and false is returned.
     */
    fun setLocations(locations: List<Location>?): Boolean {
        val hasChanged = position != null && locations != null && locations.isNotEmpty()
        if (hasChanged) {
            val adapter = departuresAdapter!!
            // The position is captured once so the adapter and all fragments get the same value
            // even if a new result arrives meanwhile.
            val currentPosition = position
            synchronized(adapter) {
                adapter.locations = locations!!
                adapter.geoPositioning = currentPosition
                createPageFragments(adapter)
                for (fragment in adapter.fragments) {
                    val point = currentPosition?.point
                    val viewModel = (fragment as LocationDeparturesFragment).locationViewModel
                    val view = fragment.locationHead
                    // Newly created fragments may not have a view model or head view yet; those
                    // are skipped.
                    if (viewModel != null && view != null) {
                        viewModel.position = point
                        view.viewModel = viewModel
                    }
                }
            }
            updateStatusText()
        }

        return hasChanged
    }

    /**
     * Note the argument order differs from updateUi: noError comes before showFilterBar here, and
     * the call maps them by name.
     */
    fun updateUiAsync(showProgress: Boolean, noError: Boolean, showFilterBar: Boolean, errorMessage: CharSequence) {
        AppUtils.runOnUiThread { updateUi(showProgress, showFilterBar, noError, errorMessage) }
    }

    /**
     * Filter values: negative means favorites, zero means all products, positive is a bitmask
     * matched against each location's product mask.
     */
    fun updateStatusText() {
        if (departuresAdapter != null) {
            val statusText: CharSequence?
            if (!TextUtils.isEmpty(statusMessage) && departuresAdapter!!.productFilter >= 0) {
                statusText = statusMessage
            } else {
                var hasValue = false
                if (departuresAdapter!!.productFilter < 0) {
                    // In favorites mode there is content only if the first station history entry
                    // is a favorite.
                    val favorites = History.stationHistory
                    if (favorites.items.size > 0) {
                        if (favorites.items[0].isFavorite) {
                            hasValue = true
                        }
                    }
                } else {
                    for (l in departuresAdapter!!.locations) {
                        // Example: filter 6 and product mask 2 give 6 and 2 = 2, which is
                        // non-zero, so that location matches.
                        if (departuresAdapter!!.productFilter == 0 || departuresAdapter!!.productFilter > 0 && l.productMask and departuresAdapter!!.productFilter != 0) {
                            hasValue = true
                            break
                        }
                    }
                }
                statusText = if (hasValue)
                    ""
                else if (departuresAdapter!!.productFilter >= 0)
                    noResultText
                else
                    context.getString(R.string.haf_home_module_nearby_departures_no_favorites)
            }

            // An empty status text means no error, so the pager is shown; the filter bar is always
            // requested here.
            updateUiAsync(false, TextUtils.isEmpty(statusText), true, statusText!!)
        }
    }

    final override fun attach(fm: FragmentManager, host: LifecycleProvider) {
        // Initial filter: 0 without a filter bar, -1 when favorites are selected, otherwise the
        // selected product mask.
        val adapter = NearbyPagerAdapter(products!!, if (filterBar == null) 0 else if (filterBar!!.favoritesSelected) -1 else filterBar!!.getSelectedProducts(), TrackingParam("type", trackingName))
        departuresAdapter = adapter
        setPagerAdapter(adapter)
        // In favorites mode the adapter is refreshed at once, since that mode does not wait for
        // locations.
        if (filterBar?.favoritesSelected == true) {
            adapter.refresh()
        }
    }

    /**
     * Each filter change is tracked, applied to the adapter, and then used to recompute the status
     * text.
     */
    inner class SelectionListener : FilterSelectionListener {
        override fun onSelectionChanged(productFilter: Int) {
            trackModulePressed()

            departuresAdapter?.apply {
                this.productFilter = productFilter
                refresh()
            }

            updateStatusText()
        }
    }

    companion object {
        /**
         * Read once from app config when the class is loaded; false unless the config enables it.
         */
        @JvmField
        val SHOW_FILTER = AppConfig.instance.getBoolean("HOME_MODUL_NEARBY_DEPARTURES_SHOW_FILTER", false)
    }
}
