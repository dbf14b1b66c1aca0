/*
 * Takes the first run of five or more digits in the QR code as the nextbike external ID, shows
 * that ID in the display text and queries with the BOOKEE type.
 */
package de.talnolor.qrscanner

import android.content.Context
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.qrscanner.base.R
import java.util.regex.Pattern

/**
 * Parses the nextbike external ID from a qr code
 */
internal class NextbikeQrCodeProvider(qrCode: String) :
    QrCodeProvider(qrCode) {

    override val queryType = TalnolorLocationRequestParams.XModeQueryType.BOOKEE

    private val externalId: String

    init {
        externalId = Pattern.compile("([0-9]{5,})")
            .matcher(qrCode)
            .run {
                if (!find()) throw IllegalArgumentException("No valid nextbike external ID found in qr code: $qrCode")

                group()
            }
    }

    override fun buildDisplayText(context: Context): String {
        return context.getString(R.string.haf_xmode_query_nextbike, externalId)
    }

}
