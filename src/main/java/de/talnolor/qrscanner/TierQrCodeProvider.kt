/*
 * Pulls a vehicle id out of a QR code for a bookee-type x-mode query and formats that id into a
 * localized display text.
 */
package de.talnolor.qrscanner

import android.content.Context

import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.qrscanner.base.R

import java.util.regex.Pattern

class TierQrCodeProvider(qrCode: String) : QrCodeProvider(qrCode) {

    override val queryType = TalnolorLocationRequestParams.XModeQueryType.BOOKEE
    val vehicleId: String

    init {
        // The pattern is unanchored, so find takes the first run of six digits anywhere;
        // "ab1234567" yields "123456".
        val matcher = Pattern.compile("(\\d{6})").matcher(qrCode)
        if (!matcher.find()) {
            // Construction fails when the code contains no run of six digits.
            throw IllegalArgumentException("No valid tier vehicle ID found in qr code: $qrCode")
        }
        vehicleId = matcher.group()
    }

    override fun buildDisplayText(context: Context) =
        context.getString(R.string.haf_xmode_query_tier, vehicleId)
}
