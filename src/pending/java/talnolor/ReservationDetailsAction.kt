/*
 * Click action for a reservation hint on a journey. It logs a tracking event, then builds
 * reservation details from the journey's stops and its product's reservation data. When the
 * factory returns a result, it is shown as a JourneyInfoDialog in the fragment's child fragment
 * manager. When it returns null, nothing is shown.
 */
package talnolor

import de.talnolor.data.Journey
import de.talnolor.rmv.ui.RmvReservationHintView

class ReservationDetailsAction(val journey: Journey, val hintView: RmvReservationHintView, val fragment: JourneyDetailsFragment2) : () -> Unit {
    override fun invoke() {
        TalnolorUiUtils.trackEvent(
            "RouteDetails",
            "35_E_ASTReservationDetails",
            "Click auf Reservierungsdetails bei AST-Fahrtabschnitt"
        )
        val context = hintView.context
        journey.stops.let { stops ->
            ReservationDetailsFactory.create(
                context,
                stops,
                journey.product.reservationData,
                stops
            )?.let { result ->
                JourneyInfoDialog.Factory.newInstance(result).show(fragment.childFragmentManager, null)
            }
        }
    }
}
