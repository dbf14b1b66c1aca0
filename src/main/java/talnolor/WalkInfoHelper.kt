package talnolor

import android.content.Context
import android.view.View
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.ui.view.ConnectionView
import de.talnolor.utils.StringUtils

/**
 * Fills the walk lines of a [ConnectionView]: the walk at the start of [connection] into its start line, the walk at
 * the end into its end line ("Walk 5 min, 350 m"), each hidden when there is no such walk or [walkInfoVisible] is off.
 * With [addDeparture], the start line also gives the time the walk begins. [params] are the request the connection
 * answers.
 */
class WalkInfoHelper(
    private val context: Context,
    private val view: ConnectionView,
    var connection: Connection?,
    val params: TalnolorConnectionRequestParams?,
    private val addDeparture: Boolean,
) {
    var walkInfoVisible = true

    fun update() {
        val sections = connection?.sectionList.orEmpty()
        val first = sections.firstOrNull()?.takeIf { isWalk(it) }
        val last = sections.lastOrNull()?.takeIf { sections.size > 1 && isWalk(it) }
        show(view.walkInfoStartView, first, addDeparture)
        show(view.walkInfoEndView, last, false)
    }

    private fun isWalk(section: ConSection): Boolean =
        section.type == TalnolorDataTypes.ConSectionType.WALK || section.type == TalnolorDataTypes.ConSectionType.TRANSFER

    private fun show(textView: TextView?, section: ConSection?, withDeparture: Boolean) {
        textView ?: return
        if (section == null || !walkInfoVisible) {
            textView.visibility = View.GONE
            return
        }
        var text = context.getString(
            R.string.haf_navigate_card_walk_head,
            StringUtils.formatDurationPdb(context, section.duration),
            StringUtils.getFormattedDistance(context, section.distance)
        )
        if (withDeparture && section.departureStop.departureTime >= 0) {
            text += ", " + StringUtils.getStopTime(context, section.departureStop.departureTime, false)
        }
        textView.text = text
        textView.visibility = View.VISIBLE
    }
}
