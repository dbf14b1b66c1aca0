/*
 * Builds the event's details in code: a vertical layout inside a scroll view. The layout is filled
 * from the NearbyEventViewModel scoped to the activity, so it reads the state the overview left
 * there.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import de.talnolor.events.EventView

/**
 * One event of the events overview, the activity's [NearbyEventViewModel.lastEvent]: its row and its descriptions.
 */
class EventDetailsScreen : TalnolorViewFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // When there is no lastEvent, the screen keeps an empty scroll view and sets no title.
        ViewModelProvider(requireActivity())[NearbyEventViewModel::class.java].lastEvent?.let { event ->
            setTitle(event.name)
            content.addView(EventView(context).apply {
                setEllipsizeLines(false)
                setEvent(event)
            })
            // Only the descriptions that are present are added, each as its own text view below
            // the row.
            listOfNotNull(event.description, event.additionalDescription).forEach { content.addView(TextView(context).apply { text = it }) }
        }
        return ScrollView(context).apply { addView(content) }
    }

    companion object {
        const val screenId = "eventdetails"
    }
}
