package talnolor

import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.Paint
import android.os.Bundle
import android.util.AttributeSet
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.data.Journey
import de.talnolor.data.Location
import de.talnolor.data.Stop
import de.talnolor.data.StopSequence
import kotlinx.coroutines.launch
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.ui.RmvMessageView
import de.talnolor.rmv.ui.RmvReservationHintView
import org.xmlpull.v1.XmlPullParser

/** Gets the stop chosen in a journey's stop list ([JourneyDetailsAdapter2]). */
fun interface LocationSelectListener {
    fun onLocationSelected(location: Location)
}

/**
 * The details of one journey of a departure board (RmvJourneyDetailsFragment): the journey's messages, its reservation
 * hint and its stops, with the station the board belongs to highlighted and scrolled to.
 */
class JourneyDetailsFragment2 : Fragment(), LocationSelectListener {

    var journeyRecyclerView: RecyclerView? = null
    var messageView: RmvMessageView? = null
    var reservationHintView: RmvReservationHintView? = null
    var adapter: JourneyDetailsAdapter2? = null

    /** The station number of the board's station, highlighted in the list; null when none was passed. */
    var selectedStationNumber: Int? = null

    private lateinit var journey: Journey
    private var callbackViewModelName: String? = null
    private var selectLocationOnMainMap = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().run {
            journey = JsonFormat.decodeFromString(Journey.serializer(), getString(ARG_JSON_JOURNEY)!!)
            callbackViewModelName = getString(ARG_CALLBACK_VIEW_MODEL_NAME)
            selectedStationNumber = if (containsKey(ARG_SELECTED_STATION_STATION_NUMBER)) getInt(ARG_SELECTED_STATION_STATION_NUMBER) else null
            selectLocationOnMainMap = getBoolean(ARG_SELECT_LOCATION_ON_MAIN_MAP)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

        val messageAttrs = messageViewAttributes()
        messageView = RmvMessageView(context, messageAttrs).also {
            content.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        (messageAttrs as? XmlResourceParser)?.close()
        reservationHintView = RmvReservationHintView(context, null).also {
            content.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        journeyRecyclerView = RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            content.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return NestedScrollView(context).apply { addView(content) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = JourneyDetailsAdapter2(this, selectedStationNumber)
        journeyRecyclerView?.let {
            it.adapter = adapter
            // Scrolls to the board's station once the list is laid out.
            it.addOnLayoutChangeListener(ScrollToStopListener(this))
        }
        messageView?.setupDefaultMessageClickListener(childFragmentManager)

        // A board's journey comes without its stops: they are loaded (the server's journey details) first.
        val stops = journey.stops
        if (stops != null) {
            showStops(stops)
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                JourneyRouteLoader(requireContext()).loadStopSequence(journey, false).onSuccess { loaded ->
                    journey = journey.copy(stops = loaded)
                    showStops(loaded)
                }
            }
        }
    }

    private fun showStops(stops: StopSequence) {
        messageView?.setMessages(stops)
        // The hint shows no "more" button here (the view is built without the attribute that asks for one).
        reservationHintView?.setJourney(stops, journey)
        adapter?.let { adapter ->
            adapter.stops.addAll(stops)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        journeyRecyclerView = null
        messageView = null
        reservationHintView = null
        adapter = null
    }

    /**
     * A tapped stop is selected on the main map when the details were opened for that (as the root of the stack): the
     * callback view model (the map's) selects it and the details close, so the map shows it.
     */
    override fun onLocationSelected(location: Location) {
        val name = callbackViewModelName ?: return
        if (!selectLocationOnMainMap) return
        @Suppress("UNCHECKED_CAST")
        val callback = ViewModelProvider(requireActivity()).get(Class.forName(name) as Class<ViewModel>)
        if (callback is ViewModelScope) {
            callback.selectLocation(location)
            Navigation.findStackNavigationController(this).popBackStack()
        }
    }

    /**
     * The attributes of the journey notices' message view (haf_rmv_journey_info_dialog), for the message view built
     * here: it reads its styling from them, and Android reads attributes only from compiled XML.
     */
    private fun messageViewAttributes(): AttributeSet {
        val parser = resources.getLayout(de.talnolor.android.R.layout.haf_rmv_journey_info_dialog)
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == RmvMessageView::class.java.name) break
        }
        return Xml.asAttributeSet(parser)
    }

    companion object {
        const val ARG_JSON_JOURNEY = "de.talnolor.rmv.journeydetails.RmvJourneyDetailsFragment#ARG_JSON_JOURNEY"
        const val ARG_CALLBACK_VIEW_MODEL_NAME =
            "de.talnolor.rmv.journeydetails.RmvJourneyDetailsFragment#ARG_CALLBACK_VIEW_MODEL_NAME"
        const val ARG_SELECTED_STATION_STATION_NUMBER =
            "de.talnolor.rmv.journeydetails.RmvJourneyDetailsFragment#ARG_SELECTED_STATION_STATION_NUMBER"
        const val ARG_SELECT_LOCATION_ON_MAIN_MAP =
            "de.talnolor.rmv.journeydetails.RmvJourneyDetailsFragment#ARG_SELECT_LOCATION_ON_MAIN_MAP"
    }
}

/*
 * What the journey's stop rows ([JourneyDetailsAdapter2]) name on their views and stops.
 */

/** Whether the text is struck through (a cancelled departure or arrival). */
var TextView.isStrikeThrough: Boolean
    get() = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0
    set(value) {
        paintFlags = if (value) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

/** [text] with the icon of [stop]'s most important message ([String.appendMessageIcon]). */
fun appendMessageIcon(text: String, context: Context, stop: Stop?): CharSequence = text.appendMessageIcon(context, stop)

/** The platform text of [stop], of its departure or arrival ([Stop.getPlatformText]). */
fun getPlatformText(context: Context, stop: Stop, departure: Boolean): CharSequence = stop.getPlatformText(context, departure)
