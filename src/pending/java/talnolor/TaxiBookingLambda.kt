/*
 * Returns a callback that books a taxi with the given parameters in a coroutine bound to the
 * fragment's lifecycle.
 */
package talnolor

import androidx.lifecycle.lifecycleScope
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.tariff.xbook.ui.TaxiBookingFragment
import kotlinx.coroutines.launch

fun TaxiBookingFragment.taxiBookingParamsHandler(): (TalnolorConnectionRequestParams) -> Unit = { params ->
    lifecycleScope.launch {
        bookTaxi(params)
    }
}
