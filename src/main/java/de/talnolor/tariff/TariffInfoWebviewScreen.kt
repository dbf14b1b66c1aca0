package de.talnolor.tariff

import android.os.Bundle
import de.talnolor.data.json.json
import de.talnolor.utils.JsonParcel
import talnolor.WebViewScreen

/**
 * A tariff's information page: the page at the link's URL ([EXTRA_URL_WEBVIEW]) in the web view screen, titled with
 * the name of the tariff it belongs to ([EXTRA_TARIFF_DEF]).
 */
class TariffInfoWebviewScreen : WebViewScreen() {
    var tariffDefinition: TariffDefinition? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        url = args.getString(EXTRA_URL_WEBVIEW)
        tariffDefinition = args.getParcelable<JsonParcel>(EXTRA_TARIFF_DEF)?.let { parcel ->
            when (val content = parcel.content) {
                is JsonParcel.Payload.FromGsonable -> content.data as TariffDefinition?
                is JsonParcel.Payload.FromSerializableX<*> -> content.data as TariffDefinition?
                is JsonParcel.Payload.FromBundle -> content.json?.let { json.decodeFromString(TariffDefinition.serializer(), it) }
            }
        }
        tariffDefinition?.nameText?.let { setTitle(it) }
    }

    companion object {
        const val EXTRA_URL_WEBVIEW = "de.talnolor.tariff.TariffInfoWebviewScreen.EXTRA_URL_WEBVIEW"
        const val EXTRA_TARIFF_DEF = "de.talnolor.tariff.TariffInfoWebviewScreen.EXTRA_TARIFF_DEF"
    }
}
