/*
 * Home module that hosts a TakeMeThereView and an optional location-search button. initView
 * inflates the layout and wires the button according to config. setup then stores the navigation
 * and lifecycle owner and routes candidate selections to a ConnectionTakeMeThereItemListener,
 * tracking each press. setup must run before the button is clicked, since the click handler reads
 * both lateinit fields.
 */
package de.talnolor.home.view

import android.view.View
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.ui.history.listener.ConnectionTakeMeThereItemListener
import de.talnolor.ui.takemethere.view.TakeMeThereView
import talnolor.AppConfig
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import talnolor.LocationSearchCallback
import talnolor.showTakeMeTarget
import talnolor.TakeMeThereHelper

/**
 * A view that displays a [TakeMeThereView] inside of a home module
 */
open class HomeModuleTakeMeView(context: FragmentActivity, itemType: Int) :
    HomeModuleView(context, null, 0) {
    /**
     * Null if the layout has no such view, in which case setup installs no listener.
     */
    private var takeMeThereView: TakeMeThereView? = null
    private lateinit var viewNavigation: TalnolorViewNavigation
    private lateinit var lifecycleOwner: LifecycleProvider

    init {
        initView()
    }

    private fun onLocationSearchClick(view: View) {
        trackModulePressed()
        val permissionChecker = LocationPermissionChecker(context)
        // With permissions granted and the location service on, the target screen opens without a
        // callback; otherwise a LocationSearchCallback built from the same context, owner and
        // navigation is passed.
        if (permissionChecker.areAllPermissionsGranted() && LocationServiceFactory.getLocationService(
                context
            ).isLocationServiceEnabled
        ) {
            showTakeMeTarget(context, lifecycleOwner, viewNavigation, false, null)
        } else {
            showTakeMeTarget(context, lifecycleOwner, viewNavigation, false, LocationSearchCallback(context, lifecycleOwner, viewNavigation))
        }
    }

    fun setup(activity: FragmentActivity, owner: LifecycleProvider, navigation: TalnolorViewNavigation) {
        viewNavigation = navigation
        lifecycleOwner = owner
        // The listener is built once per setup call and reused for every selection.
        takeMeThereView?.let { takeMeView ->
            val listener = ConnectionTakeMeThereItemListener(
                context,
                viewNavigation,
                lifecycleOwner, 2
            )
            takeMeView.setListener(
                { view: View, candidate: SmartLocationCandidate ->
                    trackModulePressed()
                    listener.onItemSelected(
                        view,
                        candidate
                    )
                }, TakeMeThereHelper(activity), "homemodule"
            )
        }
    }

    private fun initView() {
        inflateLayout(R.layout.haf_view_home_module_takeme)
        takeMeThereView = contentView.findViewById(R.id.home_module_takeme_view)
        val searchAddressButton: View? = contentView.findViewById(R.id.input_target)
        // A layout without the button skips this configuration entirely.
        if (searchAddressButton != null) {
            // The config flag defaults to true, so the button is shown and clickable unless the
            // flag turns it off.
            if (AppConfig.instance.getBoolean("HOME_MODULE_TAKE_ME_SHOW_LOCATION_SEARCH", true)) {
                searchAddressButton.setOnClickListener { view: View -> onLocationSearchClick(view) }
                searchAddressButton.visibility = VISIBLE
            } else {
                searchAddressButton.visibility = GONE
            }
        }
    }
}
