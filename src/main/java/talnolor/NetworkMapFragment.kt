/*
 * Fragment that lists network maps grouped by key and lets the user open a map, delete a
 * downloaded one, or reload the list by swiping or by a menu tap. On each view creation it
 * combines the map configs with the repository's maps into adapter items and rebuilds the whole
 * list on every change. A second observer follows the map download work in WorkManager and pushes
 * per-map progress into the adapter. A coroutine forwards worker errors to the snackbar handling.
 * The companion functions take the fragment explicitly and use its adapter and swipe layout
 * fields, which are set only by the first onCreateView.
 */
package talnolor

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkManager
import com.google.android.material.snackbar.Snackbar
import de.talnolor.android.R
import de.talnolor.app.menu.actions.RefreshMenuAction
import de.talnolor.data.request.RequestError
import de.talnolor.maps.NetworkMapWorker
import de.talnolor.tracking.Webbug
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.material.SnackbarUtils
import de.talnolor.utils.material.SwipeRefreshLayoutUtils
import java.util.LinkedList
import kotlinx.coroutines.launch

/**
 * Shows a list of the available network maps.
 * Reads the "EXTRA_GROUP_PREFIX" argument as the group key prefix and the optional "EXTRA_SHOW_GROUPKEY" flag.
 */
class NetworkMapFragment : TalnolorViewFragment() {

    /**
     * Inflated once and reused by later onCreateView calls, so the setup inside the null check
     * runs only for the first view.
     */
    private var rootView: View? = null
    private var adapter: NetworkListAdapter? = null
    private var swipeRefresh: SwipeRefreshLayout? = null

    companion object {
        const val DEFAULT_GROUP_INDEX = 0

        /**
         * Starts a repository load in the fragment's lifecycle scope; the swipe gesture uses it,
         * and the layout has already shown its indicator by then.
         */
        fun reloadNetworkMaps(fragment: NetworkMapFragment) {
            fragment.lifecycleScope.launch {
                NetworkMapRepository.loadPlans()
            }
        }

        fun refreshNetworkMaps(fragment: NetworkMapFragment) {
            // A menu refresh does not come from a swipe, so the indicator is turned on here; the
            // loadingState observer turns it off when loading ends.
            fragment.swipeRefresh?.isRefreshing = true
            fragment.lifecycleScope.launch {
                NetworkMapRepository.loadPlans()
            }
        }

        fun openNetworkMap(fragment: NetworkMapFragment, networkMap: NetworkMap) {
            val networkMapFragment = NetworkMapFragment2()
            val bundle = Bundle()
            // The map is serialized with its serializer into a JsonParcel so it can travel in the
            // detail fragment's argument Bundle.
            bundle.putParcelable("EXTRA_NETWORK_MAP", JsonParcel(JsonParcel.Payload.FromSerializableX(networkMap, NetworkMap.serializer())))
            networkMapFragment.arguments = bundle

            fragment.createAppScope().changeView(networkMapFragment, 7)
        }

        fun showRequestError(fragment: NetworkMapFragment, error: RequestError) {
            // Cancelled requests show nothing, and nothing is shown when the fragment has no view.
            if (error.code != RequestError.ErrorCode.CANCELLED) {
                fragment.view?.let {
                    val context = fragment.requireContext()
                    val errorMsg = when (error.code) {
                        RequestError.ErrorCode.NO_RESPONSE -> context.getString(R.string.haf_network_server_error_message)
                        RequestError.ErrorCode.DEVICE_OFFLINE -> context.getString(R.string.haf_network_download_failed_message)
                        RequestError.ErrorCode.INTERNAL_STORAGE_ERROR -> context.getString(R.string.haf_network_localstorage_failed_message)
                        else -> ""
                    }
                    SnackbarUtils.createSnackbar(it, errorMsg, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        setTitle(context.getString(R.string.haf_nav_title_network_map))

        defaultMenuActionsAdded = true

        // The refresh menu entry is added only when the app config enables the refresh button.
        if (AppConfig.instance.isButtonRefreshEnabled()) {
            addMenuAction(RefreshMenuAction(0) { refreshNetworkMaps(this) })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.haf_screen_network_overview, container, false)

            val swipeRefreshLayout = rootView?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.also { swipeRefreshLayout ->
                swipeRefreshLayout.setOnRefreshListener {
                    reloadNetworkMaps(this)
                }

                SwipeRefreshLayoutUtils.setSwipeRefreshColors(swipeRefreshLayout)
                // Pull-to-refresh follows the app config; the layout and its listener are set up
                // either way.
                swipeRefreshLayout.isEnabled = AppConfig.instance.isPullToRefresh()

                NetworkMapRepository.loadingState.observe(this) { isLoading ->
                    if (isLoading != true) {
                        swipeRefreshLayout.isRefreshing = false
                    }
                }
            }

            swipeRefresh = swipeRefreshLayout

            val value = rootView?.findViewById<RecyclerView>(R.id.list_networkplans)
            if (value != null) {
                value.layoutManager = LinearLayoutManager(inflater.context)
                val listItemDecoration = object : ListItemDecoration(inflater.context) {
                    override fun isFullSpan(position: Int): Boolean {
                        // Every row whose view type is not 1 is drawn full span, and so is every
                        // position while no adapter is set.
                        return value.adapter?.getItemViewType(position) != 1
                    }
                }
                value.addItemDecoration(listItemDecoration)
            }

            val arguments = requireArguments()
            // The group prefix may be null, and the show-groupkey flag is false when absent.
            adapter = NetworkListAdapter(requireContext(), arguments.getString("EXTRA_GROUP_PREFIX"), arguments.getBoolean("EXTRA_SHOW_GROUPKEY")).also {
                // A null map from the adapter is ignored rather than opened.
                it.itemClickListener = { networkMap -> networkMap?.let { openNetworkMap(this, it) } }
                it.cancelClickListener = MapActionListener()
                it.errorListener = { error -> showRequestError(this, error) }
            }
            value?.adapter = adapter
        }

        val context = requireContext()
        // Rebuilds the list whenever the config source or the repository maps change; this
        // observer is registered again on each view creation, against the view lifecycle.
        val config = multiMapLiveData(
            NetworkMapConfigProvider.source.getConfigs(context),
            NetworkMapRepository.networkMaps,
            NetworkMapConfigsMapper(context))
        config.observe(viewLifecycleOwner) {
            adapter?.let { adapter ->
                adapter.items = LinkedList()
                adapter.groupPositions = LinkedList()

                // Group names come from the map config when one is loaded, otherwise from the
                // repository's groups, and otherwise there are no groups and the list stays empty.
                val groups = NetworkMapConfigProvider.source.getConfigs(adapter.context).value
                        ?.let { configs ->
                            configs.groups.associate {
                                it.name.toString() to NetworkGroup(it.name.toString(), it.description)
                            }
                        } ?: NetworkMapRepository.networkMapGroups.value ?: emptyMap()

                for ((groupId, group) in groups) {
                    // without a map config, only accept groups whose key starts with the prefix from the arguments
                    if (NetworkMapConfigProvider.source.getConfigs(adapter.context).value != null || adapter.listId == null || groupId.startsWith(adapter.listId!!)) {
                        val mapsGroup = NetworkMapRepository.filterNetworkMaps(adapter.context, groupId, null)
                        val showMaps: MutableList<NetworkMap> = ArrayList()
                        if (NetworkMapConfigProvider.source.getConfigs(adapter.context).value != null) {
                            // only show network maps without tags
                            for (map in mapsGroup) {
                                if (map.tags.isEmpty()) {
                                    showMaps.add(map)
                                }
                            }
                        } else {
                            showMaps.addAll(mapsGroup)
                        }

                        // add group item
                        if (adapter.compact && showMaps.isNotEmpty()) {
                            adapter.items.add(group)
                            adapter.groupPositions.add(adapter.items.size - 1)
                        }
                        // add map items
                        adapter.items.addAll(showMaps)
                    }
                }
                // A full refresh is used because any item may have moved.
                adapter.notifyDataSetChanged()
            }
        }

        // Starts from an empty map so the observer sees no downloads before the first work info
        // arrives.
        val progressObserver = MediatorLiveData(emptyMap<String, Int>())
        progressObserver.addSource(WorkManager.getInstance(requireContext()).getWorkInfosForUniqueWorkLiveData("de.talnolor.work.NETWORKMAP_DOWNLOAD")) {
            // Converts the work infos of the unique map download work into a map of map id to
            // progress.
            val progressById = NetworkMapWorker.getProgressById(it)
            progressObserver.value = progressById
        }
        progressObserver.observe(viewLifecycleOwner) { downloads ->
            adapter?.let { adapter ->
                // check for complete downloads
                val oldIterator = adapter.downloadProgressById.keys.iterator()
                while (oldIterator.hasNext()) {
                    val mapId = oldIterator.next()
                    if (!downloads.containsKey(mapId)) {
                        for (index in adapter.items.indices) {
                            val item = adapter.items[index]
                            if (item is NetworkMap && item.id == mapId) {
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                }
                // update new download progress to keep the old value if no progress update was received
                val newIterator = downloads.entries.iterator()
                while (newIterator.hasNext()) {
                    val entry = newIterator.next()
                    // A negative value carries no progress, so the previous value for that id is
                    // kept, or 0 for a new id; for example, a previous 40 and a new -1 stays 40.
                    if (entry.value < 0) {
                        (entry as MutableMap.MutableEntry<String, Int>).setValue(adapter.downloadProgressById[entry.key] ?: 0)
                    }
                }

                // update progress indicators
                adapter.downloadProgressById = downloads
                // Every row gets a partial rebind with PAYLOAD_CHANGE after the adjusted map has
                // replaced the old one.
                adapter.notifyItemRangeChanged(0, adapter.items.size, NetworkListAdapter.PAYLOAD_CHANGE)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // This is collected in the view's scope rather than the fragment's. Rows are redrawn
            // before the error is passed on to the snackbar handling.
            NetworkMapWorker.errorEvents.collect { error ->
                adapter?.let {
                    it.notifyDataSetChanged()
                    // The error goes through the same listener as adapter errors, which leads to
                    // showRequestError.
                    it.errorListener?.onNetworkError(error)
                }
            }
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()

        // The screen view is tracked on every resume, not only on first display.
        Webbug.trackScreen(requireActivity(), "networkmaps-main")
    }

    inner class MapActionListener : NetworkListAdapter.OnNetworkClickListener {

        /**
         * Deletes the map's files, then redraws each row holding that map id so it reflects the
         * deletion.
         */
        private fun onConfirmDelete(networkMap: NetworkMap, fragment: NetworkMapFragment, dialog: DialogInterface, which: Int) {
            networkMap.deleteFiles()
            fragment.adapter?.let { adapter ->
                val id = networkMap.id
                for (i in adapter.items.indices) {
                    val item = adapter.items[i]
                    if (item is NetworkMap && item.id == id) {
                        adapter.notifyItemChanged(i)
                    }
                }
            }
        }

        private fun onCancelClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        override fun onNetworkClick(networkMap: NetworkMap?) {
            // Only a downloaded map opens the delete confirmation; a null map or one that is not
            // downloaded is ignored.
            if (networkMap != null && networkMap.isDownloaded()) {
                AlertDialog.Builder(requireContext())
                        .setMessage(R.string.haf_network_delete_message)
                        .setNegativeButton(R.string.haf_cancel) { dialog: DialogInterface, which: Int -> onCancelClick(dialog, which) }
                        .setPositiveButton(R.string.haf_ok) { dialog: DialogInterface, which: Int -> onConfirmDelete(networkMap, this@NetworkMapFragment, dialog, which) }
                        .create()
                        .show()
            }
        }
    }
}
