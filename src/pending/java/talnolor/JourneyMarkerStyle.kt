/*
 * Line model for a journey that draws its marker as a gap when the journey is cancelled and draws
 * no marker otherwise. It reports line type 3.
 */
package talnolor

import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.Journey
import de.talnolor.ui.view.perl.PerlView
import de.talnolor.utils.StyledLineResourceProvider

class JourneyMarkerStyle(val journey: Journey, resourceProvider: StyledLineResourceProvider) :
    PerlLineModel(resourceProvider) {

    override fun updateMarkerStyle() {
        super.updateMarkerStyle()
        // Set after super, so this choice replaces whatever the base class put into markerStyle.
        markerStyle.value = if (journey.problemState == TalnolorDataTypes.ProblemState.CANCEL) {
            PerlView.MarkerStyle.GAP
        } else {
            PerlView.MarkerStyle.NONE
        }
    }

    override fun getLineType(): Int {
        return 3
    }
}
