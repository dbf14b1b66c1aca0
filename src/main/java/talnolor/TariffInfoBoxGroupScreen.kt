/*
 * Shows a connection's tariff info boxes in a vertical list inside a scroll view. onCreateView
 * builds the list, keeps it in the container field, then observes the view model's state. Each
 * state change clears the list and refills it with an optional caption and one content view per
 * box for each group. A tap goes to openInfoBox. The view model must be set before onCreateView
 * runs, or nothing is observed and the list stays empty.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.tariff.TariffInfoBoxContentView
import de.talnolor.tariff.TariffInfoBoxDefinition
import de.talnolor.tariff.TariffInfoBoxGroupDefinition
import de.talnolor.tariff.TariffListScreen
import de.talnolor.utils.JsonParcel

/**
 * The tariff info boxes of a connection ([viewModel]'s state), group by group under their captions. A tapped box
 * opens its link, or else the tariff list of its fares.
 */
class TariffInfoBoxGroupScreen : TalnolorViewFragment() {
    var viewModel: TariffInfoBoxGroupViewModel? = null
    /**
     * Null until onCreateView runs. showGroups draws nothing while it is null.
     */
    private var container: LinearLayout? = null

    init {
        setTitle(R.string.haf_nav_title_tariff)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        this.container = list
        // Only the connection (the pair's first value) is drawn; the request params are ignored.
        // Observing with viewLifecycleOwner ends updates when the view is destroyed.
        viewModel?.state?.observe(viewLifecycleOwner) { state -> showGroups(state.first) }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    private fun showGroups(connection: Connection) {
        val list = container ?: return
        // A later state post, such as one from reloadTariffs, replaces the boxes instead of
        // appending a second copy.
        list.removeAllViews()
        for (group in TariffLinks.buildInfoBoxes(requireContext(), connection.tariff, connection)) {
            // A group without a caption gets no heading, and its boxes follow the previous group's
            // directly.
            group.caption?.let { caption -> list.addView(TextView(requireContext()).apply { text = caption }) }
            for (box in group.tariffInfoBoxDefinitions) {
                val boxView = TariffInfoBoxContentView(requireContext())
                boxView.setTariffInfoBox(box, "TariffDetailsHeaderInfo")
                boxView.setOnClickListener { openInfoBox(group, box) }
                list.addView(boxView)
            }
        }
    }

    private fun openInfoBox(group: TariffInfoBoxGroupDefinition, box: TariffInfoBoxDefinition) {
        val link = box.externalLink
        // A link whose content is null counts as no link, so the tap falls through to the fare
        // sets.
        if (link?.content != null) {
            TariffNavigator.openLinkDefault(requireActivity(), link, createAppScope(), null)
            return
        }
        // With neither link content nor fare sets, the tap does nothing.
        if (box.fareSets.isNullOrEmpty()) return
        val args = Bundle()
        // The box and its group go to the list screen as JSON parcels under that screen's own
        // argument keys.
        args.putParcelable("de.talnolor.tariff.TariffListScreen.EXTRA_TRF_INFO_BOX",
            JsonParcel(JsonParcel.Payload.FromSerializableX(box, TariffInfoBoxDefinition.serializer())))
        args.putParcelable("de.talnolor.tariff.TariffListScreen.EXTRA_TRF_INFO_BOX_GRP_DEF",
            JsonParcel(JsonParcel.Payload.FromSerializableX(group, TariffInfoBoxGroupDefinition.serializer())))
        val screen = TariffListScreen()
        screen.arguments = args
        createAppScope().changeView(screen, 7)
    }
}
