package talnolor

import android.view.ViewStub
import android.widget.TextView
import de.talnolor.android.R

/** The head of a tariff search's result list: the tariff search's title. */
class SearchTariffHeader : TariffHeaderAdapter() {
    override fun inflateHeader(headerStub: ViewStub) {
        headerStub.layoutResource = android.R.layout.simple_list_item_1
        val header = headerStub.inflate()
        header.findViewById<TextView>(android.R.id.text1)?.setText(R.string.haf_nav_title_tariffsearch)
    }
}
