package de.talnolor.qrscanner

import android.content.Context
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.qrscanner.base.R

/**
 * Uses the scanned qr code as is for the location query.
 */
internal class MeinRadQrCodeProvider(qrCode: String) : QrCodeProvider(qrCode) {

    override val queryType = TalnolorLocationRequestParams.XModeQueryType.BOOKEE

    override fun buildDisplayText(context: Context): String {
        // The scanned code goes into the text unchanged, e.g. "123456".
        return context.getString(R.string.haf_xmode_query_nextbike, qrCode)
    }

}
