package talnolor

import android.app.Activity
import de.talnolor.data.Connection
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * The screen a tariff overview ([TariffOverviewAdapter]) opens its info boxes from: the [connection] and
 * [requestParams] the tariffs are for, handed to a box's link, the [context] the link opens in and the
 * [screenNavigation] the fare set list opens on.
 */
interface TariffInfoProvider : TariffOverviewAdapter.TariffActionListener {
    val context: Activity
    val screenNavigation: ViewNavigation
    val connection: Connection?
    val requestParams: TalnolorConnectionRequestParams?
}
