package de.talnolor.qrscanner

import android.content.Context
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.qrscanner.base.R
import java.util.regex.Pattern

/**
 * Base class for all qr code transformers. Their purpose
 * is to resolve the qr code content into a search string which will
 * resolve correctly when searching at the resolved location.
 * The content of a qr code may be an external link like https://www.example.org/idonotexist
 * or a resolvable id like https://www.example.org/12345
 * In the latter case we want to search for location at example.org with the id 12345.
 * Extend this class and provide an entry to [providers] in order to add your own resolver logic.
 */
abstract class QrCodeProvider(val qrCode: String) {

    abstract fun buildDisplayText(context: Context): String
    abstract val queryType: TalnolorLocationRequestParams.XModeQueryType

    companion object {

        /**
         * Every pattern must match the whole string. mapOf keeps insertion order, so when several
         * keys match, the earliest one listed wins.
         */
        private val providers: Map<String, Pattern> = mapOf(
                Pair("tier", Pattern.compile("https://.*tier.*/[\\w\\d]{8}")),
                Pair("nextbike", Pattern.compile("https?://nxtb.it(?:/b)?/([0-9]{5,})")),
                Pair("callabike", Pattern.compile("https?://www.callabike.de/qrcode/bike\\?number=([0-9]{5,})")),
                Pair("mvgmeinrad", Pattern.compile("([0-9]{6})"))
        )

        /**
         * Throws IllegalArgumentException when no enabled pattern matches the code.
         */
        fun createProvider(context: Context, qrCode: String) =
                findProviderKey(context, qrCode)?.let {
                    when (it) {
                        "callabike" -> RmvCallABikeQrCodeProvider(qrCode)
                        "tier" -> TierQrCodeProvider(qrCode)
                        "nextbike" -> NextbikeQrCodeProvider(qrCode)
                        "mvgmeinrad" -> MeinRadQrCodeProvider(qrCode)
                        else -> null
                    }
                } ?: throw IllegalArgumentException("Unknown QrCodeProvider for qr code: $qrCode")

        private fun findProviderKey(context: Context, url: String): String? {
            // Only keys listed in this resource array are considered. An empty array rejects every
            // code.
            val enabledProviderConfig =
                    context.resources.getStringArray(R.array.haf_qr_code_provider)

            return providers
                    .filter { (k, v) -> v.matcher(url).matches() && enabledProviderConfig.contains(k) }
                    .map { (k, _) -> k }
                    .firstOrNull()
        }
    }
}
