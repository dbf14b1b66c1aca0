package de.talnolor.ui.planner.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import talnolor.BaseFragment
import talnolor.RouteDetailsFragment
import talnolor.TooltipController
import talnolor.reloadButton

/**
 * The library's connection details screen: shows [currentConnection] with the app's details
 * ([RouteDetailsFragment]: map, sections, refresh button) inside the view navigation. Its arguments carry the
 * request params ("de.talnolor.arguments.details.requestParams") and the id of the push subscription the
 * connection was opened from ("de.talnolor.arguments.details.aboId").
 */
class ConnectionDetailsScreen : BaseFragment() {

    /** The connection shown; set before the screen is shown. */
    var currentConnection: Connection? = null

    /** The push subscription the connection belongs to, null when it has none (or it was deleted). */
    var aboId: String? = null

    private val details: RouteDetailsFragment?
        get() = childFragmentManager.findFragmentById(R.id.container) as? RouteDetailsFragment

    /** The details' refresh button, null while they show no view. */
    val refreshButton: View?
        get() = details?.reloadButton

    /** The tooltips of the details, null while they show no view. */
    val tooltipController: TooltipController?
        get() = details?.tooltipController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_title_conn_details)
        aboId = savedInstanceState?.getString(ARG_ABO_ID) ?: arguments?.getString(ARG_ABO_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val connection = currentConnection
        if (details == null && connection != null) {
            val params = arguments?.getString(ARG_REQUEST_PARAMS)?.let {
                TalnolorRequestParams.deserializeAs(TalnolorConnectionRequestParams::class.java, it)
                        as? TalnolorConnectionRequestParams
            } ?: TalnolorConnectionRequestParams(connection.departureStop.location, connection.arrivalStop.location, null)
            val fragment = RouteDetailsFragment.RouteDetailsFactory.newInstance(
                requireContext(), connection, System.currentTimeMillis(), params
            )
            childFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_ABO_ID, aboId)
    }

    /** Loads the shown connection again, as the details' refresh button does. */
    fun requestRefresh() {
        refreshButton?.callOnClick()
    }

    private companion object {
        const val ARG_ABO_ID = "de.talnolor.arguments.details.aboId"
        const val ARG_REQUEST_PARAMS = "de.talnolor.arguments.details.requestParams"
    }
}
