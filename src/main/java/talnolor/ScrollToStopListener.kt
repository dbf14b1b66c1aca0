/*
 * Runs once after the next layout of the view it is attached to. It pushes the journey list below
 * the message and reservation hint views and scrolls it to the selected station's stop.
 */
package talnolor

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

class ScrollToStopListener(
    val screen: JourneyDetailsFragment2,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes this a one-shot listener, even though setPadding and
        // scrolling cause further layouts.
        view.removeOnLayoutChangeListener(this)

        // The top padding is the sum of both overlay heights, with a missing view counting as 0,
        // for example 120 + 0 = 120.
        screen.journeyRecyclerView?.let { rv ->
            rv.setPadding(
                rv.paddingLeft,
                (screen.messageView?.height ?: 0) + (screen.reservationHintView?.height ?: 0),
                rv.paddingRight,
                rv.paddingBottom
            )
        }

        val stationNumber = screen.selectedStationNumber
        // Gives the index of the matching stop, or -1 when no stop matches or no station number is
        // selected. It gives 0 when the adapter or its stops are null.
        val pos = screen.adapter?.stops?.indexOfFirst {
            stationNumber != null && it.location.stationNumber == stationNumber
        } ?: 0

        screen.journeyRecyclerView?.let { rv ->
            val height = rv.height
            val lm = rv.layoutManager
            if (lm is LinearLayoutManager) {
                // The offset places the stop just above the middle. With a height of 1000 and
                // dpToPx(80) returning 200, the stop's top sits 300 pixels below the list's top.
                lm.scrollToPositionWithOffset(pos, height / 2 - TalnolorUiUtils.dpToPx(80))
            } else {
                lm?.scrollToPosition(pos)
            }
        }
    }
}
