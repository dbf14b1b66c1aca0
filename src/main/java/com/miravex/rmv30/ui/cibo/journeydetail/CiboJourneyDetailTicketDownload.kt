/*
 * The overflow menu's download action on a check-in ticket: the receipt of the selected ticket is
 * downloaded and handed to a share chooser as a PDF, as the other ticket screens do.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import android.content.Intent

internal suspend fun CiboJourneyDetailTicketFragment.downloadReceipt() {
    val uri = viewModel.downloadReceipt() ?: return
    val intent = Intent(Intent.ACTION_SEND)
        .setDataAndType(uri, "application/pdf")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, null))
}
