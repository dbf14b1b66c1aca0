/*
 * Shows a debug tree in a RecyclerView through DebugInfoAdapter2 and offers a share menu item that
 * sends the tree as text. The tree comes from DebugInfoTreeFactory, and onViewCreated puts a
 * config section at the top of it. That section holds switch, text and choice items, each tied to
 * a named key. onCreate has to enable the options menu, or the menu inflate and share handling
 * below never run.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.utils.AppUtils

/**
 * Fragment to display the [DebugInfoTreeFactory] result.
 */
class RuntimeInfoFragment() : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment gets no menu callbacks, so the share item would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.haf_debug_runtimeinfo, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.haf_tab_runtime_info, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_share) {
            val context = requireContext()
            // A new tree is built here, so the shared text does not include the config section
            // added in onViewCreated. Each top-level child is formatted by NodeTextFormatter and
            // joined with newlines.
            val message = DebugInfoTreeFactory.createTree(context).children.joinToString(separator = "\n",
                transform = { child -> NodeTextFormatter.formatNode(child) })
            AppUtils.sendMessage(context, "", message)
            // Returning true marks the share item as handled. Any other item id goes to the
            // superclass.
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listRuntimeInfo = view.findViewById<RecyclerView>(R.id.list_runtime_info)
        val adapter = DebugInfoAdapter2()
        val root = DebugInfoTreeFactory.createTree(requireContext())

        val configItem = TitledItem(getString(R.string.haf_debug_config_title))
        // Map
        configItem.addChild(SwitchPreferenceItem.Factory(requireContext(), getString(R.string.haf_debug_map_enabled), "debug_map_info"))
        // Webview debugging
        configItem.addChild(SwitchPreferenceItem.Factory(requireContext(), getString(R.string.haf_debug_webview_enabled), "webview_debugging"))
        configItem.addChild(SwitchPreferenceItem.Factory(requireContext(), getString(R.string.haf_hci_url_override), "hci_url_override_enable"))
        // This item is held in a variable because the choice callback refers to it. It is added to
        // the config only after the choice item, so it comes below it.
        val hints = TextPreferenceItem.Factory(getString(R.string.haf_hci_url_override_hint), "hci_url_override_url")
        val context = requireContext()
        val urlNames = context.resources.getStringArray(R.array.haf_debug_hci_url_names)
        val urls = context.resources.getStringArray(R.array.haf_debug_hci_urls)
        // zip pairs names with URLs by position and stops at the shorter array. toMap keeps the
        // last URL when a name appears twice.
        val urlOptions = urlNames.zip(urls).toMap()
        // If the arrays give no pairs, the choice item is left out, but the hints item is still
        // added.
        if (urlOptions.isNotEmpty()) {
            configItem.addChild(
                ChoiceItem(
                    getString(R.string.haf_hci_url_override_preselect),
                    urlOptions,
                    ValueSelectedCallback {
                        // Picking a value in the choice item makes the adapter show the hints
                        // item.
                        adapter.showItem(hints)
                    }
                )
            )
        }
        configItem.addChild(hints)
        configItem.addChild(SwitchPreferenceItem.Factory(requireContext(), getString(R.string.haf_hci_layout_override_header), "hci_layout_override_enable"))
        configItem.addChild(TextPreferenceItem.Factory(getString(R.string.haf_hci_layout_override_hint), "hci_layout_override_value"))
        configItem.addChild(SwitchPreferenceItem.Factory(requireContext(), getString(R.string.haf_spf_url_override), "spf_url_override_enable"))
        configItem.addChild(TextPreferenceItem.Factory(getString(R.string.haf_spf_url_override_hint), "spf_url_override_url"))
        configItem.addChild(SwitchPreferenceItem.Factory(requireContext(), getString(R.string.haf_gps_fake), "gps_fake_enable"))
        configItem.addChild(TextPreferenceItem.Factory(getString(R.string.haf_gps_fake_lat), "gps_fake_lat"))
        configItem.addChild(TextPreferenceItem.Factory(getString(R.string.haf_gps_fake_lon), "gps_fake_lon"))
        configItem.addChild(SwitchPreferenceItem.Factory(requireContext(), getString(R.string.haf_fixed_correlation_id), "fixed_correlation_id_enable"))
        configItem.addChild(TextPreferenceItem.Factory(getString(R.string.haf_enter_fixed_correlation_id), "fixed_correlation_id"))
        // Index 0 puts the config section before all nodes built by DebugInfoTreeFactory.
        root.insertChild(configItem, 0, null)

        adapter.apply {
            setRoot(root)
            listRuntimeInfo.adapter = this
        }
    }

}
