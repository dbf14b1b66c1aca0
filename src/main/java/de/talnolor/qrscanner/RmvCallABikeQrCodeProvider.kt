/*
 * Reads a Call A Bike ID from scanned QR text as the first run of at least five digits. For
 * example, "bike 0123456" gives "0123456", while text whose digit runs are all shorter than five
 * makes the constructor throw IllegalArgumentException. The provider uses the BOOKEE query type,
 * and its display text puts the ID into a string resource.
 */
package de.talnolor.qrscanner

import android.content.Context
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.qrscanner.base.R
import java.util.regex.Pattern

class RmvCallABikeQrCodeProvider @Throws(IllegalArgumentException::class)
constructor(qrCode: String) : QrCodeProvider(qrCode) {

    override val queryType = TalnolorLocationRequestParams.XModeQueryType.BOOKEE
    val callABikeId: String

    init {
        val pattern = Pattern.compile("([0-9]{5,})")
        val matcher = pattern.matcher(qrCode)
        if (matcher.find()) {
            callABikeId = matcher.group()
        } else {
            throw IllegalArgumentException("No valid Call A Bike ID found in qr code: $qrCode")
        }
    }

    override fun buildDisplayText(
        context: Context
    ): String {
        return context.getString(R.string.haf_xmode_query_callabike, callABikeId)
    }

}
