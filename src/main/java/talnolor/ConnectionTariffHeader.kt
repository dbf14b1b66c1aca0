package talnolor

import android.view.ViewStub
import android.widget.TextView
import de.talnolor.data.Connection
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/** The head of a connection's tariff list: its first and last stop (the requested target when given) and its date. */
class ConnectionTariffHeader(
    private val connection: Connection,
    private val requestParams: TalnolorConnectionRequestParams?,
) : TariffHeaderAdapter() {
    override fun inflateHeader(headerStub: ViewStub) {
        headerStub.layoutResource = android.R.layout.simple_list_item_2
        val header = headerStub.inflate()
        val start = connection.departureStop.location.name
        val target = (requestParams?.targetLocation ?: connection.arrivalStop.location).name
        header.findViewById<TextView>(android.R.id.text1)?.text = "$start – $target"
        header.findViewById<TextView>(android.R.id.text2)?.text = connection.date.formatDateTime()
    }
}
