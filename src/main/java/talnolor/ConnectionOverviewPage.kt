/*
 * Opens the connection overview inside a scope that survives recreation. onCreate gets or creates
 * a view-model scope from an activity-wide registry under the arguments' scope key, then seeds the
 * overview view model with the request only on the first creation. onCreateView stacks the
 * optional request heading above a container. onViewCreated puts the overview fragment into that
 * container, passing it the same scope key.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import de.talnolor.android.R
import de.talnolor.ui.view.ConnectionOverviewHeaderView

/**
 * The connection overview as a screen of the view navigation: the overview list ([ConnectionOverviewFragment]) of
 * the request in its [ConnectionOverviewArguments], searched in the scope the arguments name, below the request's
 * heading unless the arguments hide it.
 */
open class ConnectionOverviewPage : BaseFragment() {

    /** The overview's arguments. */
    protected open val overviewArguments: Bundle
        get() = requireArguments()

    /**
     * Lazy so that onCreate and onViewCreated share one key; when the arguments name no scope,
     * getScopeKey writes a generated one into them, so a recreated page gets the same key back.
     */
    private val scopeKey: String by lazy { ConnectionOverviewArguments.getScopeKey(overviewArguments, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!ConnectionOverviewArguments.isEmbedded(overviewArguments)) {
            setTitle(R.string.haf_title_conn_overview)
        }
        val activity = requireActivity()
        // The registry lives in the activity's store, so the scope and its view model are kept
        // across this fragment's recreation.
        val scope = ViewModelProvider(activity)[LifecycleScopeRegistry::class.java].getScope(this, scopeKey)
        val viewModel = ViewModelProvider(
            scope.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        )[ConnectionOverviewViewModel::class.java]
        // The search starts once; a recreated screen finds it in its scope.
        if (savedInstanceState == null) {
            ConnectionOverviewArguments.getRequestParams(overviewArguments)?.let {
                viewModel.requestParams.value = Resource2.success(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            if (!ConnectionOverviewArguments.isRequestHeaderHidden(overviewArguments)) {
                addView(ConnectionOverviewHeaderView(context).apply {
                    setData(ConnectionOverviewArguments.getRequestParams(overviewArguments))
                })
            }
            // Height 0 with weight 1 lets the container take all the height the heading leaves.
            addView(FrameLayout(context).apply { id = R.id.fragment_container },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the fragment manager restores the child itself, and adding another
        // would stack a second overview.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val overview = ConnectionOverviewFragment().apply {
                arguments = Bundle().apply {
                    // The overview fragment looks up its view models in the registry under this
                    // key.
                    putString("de.talnolor.rmv.planner.connection.RmvConnectionOverviewFragment#ARG_SCOPE", scopeKey)
                }
            }
            childFragmentManager.beginTransaction().replace(R.id.fragment_container, overview).commit()
        }
    }
}
