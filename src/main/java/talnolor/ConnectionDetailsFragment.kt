/*
 * Shows one connection, chosen by its index among the listed connections, from the KidsViewModel.
 * Start and target names come from the request settings, while a flow of that connection's state
 * drives the section list, the navigation button and the error toasts. The flow is collected only
 * while the view is at least STARTED, and each emission rebuilds the adapter and rewires
 * pull-to-refresh. The index is read from and passed on under the argument key
 * ARG_CONNECTION_INDEX.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.android.R
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.material.SwipeRefreshLayoutUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ConnectionDetailsFragment : BaseFragment() {

    /**
     * Created lazily on first access, which here is onViewCreated, after the fragment is attached.
     */
    private val viewModel: KidsViewModel by createViewModelLazy(
        KidsViewModel::class,
        ScopedViewModelStoreProducer(this, "kids"),
        factoryProducer = KidsViewModelFactoryProducer(this)
    )

    /**
     * Passes the same index on under the same key this fragment reads, so the navigation screen
     * resolves the same entry of the listed connections.
     */
    private fun openMapForConnection(index: Int, view: View) {
        KidsNavigateFragment()
            .also {
                it.arguments = Bundle().apply {
                    //This is just the index from the listed connections.
                    putInt("ARG_CONNECTION_INDEX", index)
                }
            }
            .also { createAppScope().navigate(it, null, 7) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set on attach so the sub-screen flag and title exist before any view is built.
        isSubScreen = true
        setTitle(getString(R.string.haf_title_conn_details))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.haf_screen_kids_app_details, container, false)
        view.findViewById<View>(de.talnolor.android.R.id.button_datetime).visibility = View.GONE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when the fragment has no arguments; a bundle without the key
        // yields index 0.
        val index = requireArguments().getInt("ARG_CONNECTION_INDEX")
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)!!
        SwipeRefreshLayoutUtils.setSwipeRefreshColors(swipeRefreshLayout)

        val fabStartNavigation = view.findViewById<View>(R.id.fab_start_navigation)
        fabStartNavigation.setOnClickListener { v -> openMapForConnection(index, v) }

        val requestSettings = viewModel.requestSettings
        val txtStart = view.findViewById<TextView>(R.id.text_start)
        // A null start location, or a null name, passes null to nullToEmpty instead of failing.
        val startName = requestSettings.map { input: TalnolorConnectionRequestParams ->
            TalnolorTextUtils.nullToEmpty(
                input.startLocation?.getName()
            )
        }
        // findViewById may return null, so binding is skipped when the layout has no such view.
        if (txtStart != null) {
            BindingUtils.bindText(txtStart, this, startName)
        }

        val txtTarget = view.findViewById<TextView>(R.id.text_target)
        val targetName = requestSettings.map { input: TalnolorConnectionRequestParams ->
            TalnolorTextUtils.nullToEmpty(
                input.targetLocation?.getName()
            )
        }
        if (txtTarget != null) {
            BindingUtils.bindText(txtTarget, this, targetName)
        }

        val connectionState = viewModel.connectionFlow(index)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts a fresh collect when
            // it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                // collectLatest cancels the block for an older state when a newer one arrives, so
                // only the latest state drives the UI.
                connectionState.collectLatest { connectionState ->

                    //when refreshing
                    swipeRefreshLayout.setOnRefreshListener {
                        // Runs in the view's scope rather than in the collector, so the spinner
                        // stays on until refresh returns, and the work is cancelled with the view.
                        viewLifecycleOwner.lifecycleScope.launch {
                            swipeRefreshLayout.setRefreshing(true)
                            connectionState.refresh(connectionState)
                            swipeRefreshLayout.setRefreshing(false)
                        }
                    }

                    // The navigation button is hidden only when the connection's problem state is
                    // CANCEL.
                    ViewUtils.setVisible(fabStartNavigation, connectionState.connection.problemState != TalnolorDataTypes.ProblemState.CANCEL)
                        val listConnectionDetails =
                        view.findViewById<RecyclerView>(R.id.list_connection)
                    // A fresh adapter per emission receives the connection together with its
                    // section list.
                    val adapter = ConnectionSectionAdapter(this@ConnectionDetailsFragment).also { it.setData(
                        connectionState.connection,
                        connectionState.connection.sections)
                    }
                    listConnectionDetails.adapter = adapter
                    // Shown for every emission that carries an error message.
                    connectionState.errorMessage?.let { errorMessage ->
                        UiUtils.showToast(context, errorMessage)
                    }

                    // The map action is added only when the config key is true; a missing key
                    // counts as false.
                    val developerEnable =
                        AppConfig.instance.getBoolean("KIDSAPP_MAP_ENABLED", false)
                    if (developerEnable) {
                        addSimpleMenuAction(R.string.haf_action_kids_mobility_map, R.drawable.haf_action_mobility_map, 0) {
                            val navigation = createAppScope()
                            ConnectionMapLauncher.openConnectionOnMap(navigation,
                                this@ConnectionDetailsFragment,
                                connectionState.connection
                            )
                        }
                    }
                }
            }
        }
    }
}
