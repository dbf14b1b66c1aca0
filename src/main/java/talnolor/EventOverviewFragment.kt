package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import de.talnolor.data.Event
import de.talnolor.data.MyCalendar
import de.talnolor.events.EventFilterBar
import de.talnolor.events.EventView
import de.talnolor.utils.EventResourceProvider
import kotlinx.coroutines.launch

/**
 * The events overview: today's events of the event search, one [EventView] row each, under the [EventFilterBar] of
 * the configured event groups.
 */
class EventOverviewFragment : TalnolorViewFragment() {

    val viewModel: NearbyEventViewModel by lazy { ViewModelProvider(requireActivity())[NearbyEventViewModel::class.java] }

    val eventResourceProvider by lazy { EventResourceProvider(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val filterBar = EventFilterBar(context, null)
        val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        list.addView(filterBar)
        list.addView(rows)
        eventResourceProvider.groups.observe(viewLifecycleOwner) { groups ->
            filterBar.setEventGroups(groups)
            filterBar.setOnFilterChangeListener { id -> EventCategorySelectedHandler(viewModel)(groups.find { it.id == id }) }
        }
        viewModel.events.observe(viewLifecycleOwner) { events ->
            rows.removeAllViews()
            events?.filterIsInstance<Event>()?.forEach { event -> rows.addView(EventView(context).apply { setEvent(event) }) }
        }
        if (viewModel.eventListData.value == null) {
            lifecycleScope.launch { viewModel.loadEvents(context, MyCalendar()) }
        }
        return ScrollView(context).apply { addView(list) }
    }
}
