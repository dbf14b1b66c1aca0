package talnolor

import android.os.Bundle
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.putRequestParams

/**
 * The arguments of a connection overview screen ([ConnectionOverviewPage]): the searched request and how the overview
 * shows it. The view model scope and the groups flag are the keys [haf.ConnectionGroupViewModel.Factory] reads.
 */
object ConnectionOverviewArguments {
    private const val ARG_REQUEST_PARAMS = "de.talnolor.planner.overview.request_params"
    private const val ARG_ALLOW_LATER = "de.talnolor.planner.overview.allow_later"
    private const val ARG_EMBEDDED = "de.talnolor.planner.overview.embedded"
    private const val ARG_HIDE_REQUEST_HEADER = "de.talnolor.planner.overview.hide_request_header"
    private const val ARG_VIEWMODEL_SCOPE = "de.talnolor.planner.overview.viewmodel_scope"
    private const val ARG_ENABLE_GROUPS = "de.talnolor.planner.overview.enable_groups"

    /**
     * The overview of [requestParams]; [embedded] when another screen shows it, [hideRequestHeader]
     * when the overview leaves out the request's heading, [viewModelScope] the
     * scope its view models live in (null: the screen's own).
     */
    @JvmStatic
    fun buildArguments(
        requestParams: TalnolorConnectionRequestParams,
        allowSearchForLaterConnection: Boolean,
        embedded: Boolean,
        viewModelScope: String?,
        hideRequestHeader: Boolean,
        enableGroups: Boolean
    ): Bundle = Bundle().putRequestParams(ARG_REQUEST_PARAMS, requestParams).apply {
        putBoolean(ARG_ALLOW_LATER, allowSearchForLaterConnection)
        putBoolean(ARG_EMBEDDED, embedded)
        putString(ARG_VIEWMODEL_SCOPE, viewModelScope)
        putBoolean(ARG_HIDE_REQUEST_HEADER, hideRequestHeader)
        putBoolean(ARG_ENABLE_GROUPS, enableGroups)
    }

    @JvmStatic
    fun getRequestParams(args: Bundle): TalnolorConnectionRequestParams? = args.getString(ARG_REQUEST_PARAMS)?.let {
        TalnolorRequestParams.deserializeAs(TalnolorConnectionRequestParams::class.java, it) as TalnolorConnectionRequestParams?
    }

    @JvmStatic
    fun isEmbedded(args: Bundle): Boolean = args.getBoolean(ARG_EMBEDDED)

    @JvmStatic
    fun isRequestHeaderHidden(args: Bundle): Boolean = args.getBoolean(ARG_HIDE_REQUEST_HEADER)

    /** The scope key of the overview's view models; a screen without one gets its own, kept in [args]. */
    @JvmStatic
    fun getScopeKey(args: Bundle, owner: Any): String = args.getString(ARG_VIEWMODEL_SCOPE)
        ?: Integer.toHexString(System.identityHashCode(owner)).also { args.putString(ARG_VIEWMODEL_SCOPE, it) }
}
