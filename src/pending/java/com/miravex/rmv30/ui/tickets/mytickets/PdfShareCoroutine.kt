package com.miravex.rmv30.ui.tickets.mytickets

import android.content.Intent
import android.net.Uri
import talnolor.ToastNotification
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Shows the loading state while the ticket PDF is fetched, then opens the
 * system chooser via [shareReceipt]. Any failure other than cancellation is
 * shown as an error on the fragment's view.
 */
private class PdfShareCoroutine(
    private val fragment: MyTicketDetailsFragment,
    private val scope: CoroutineScope,
) {

    /**
     * The first step runs prepare before any loading state is shown. If it fails, no stop call is
     * needed.
     */
    suspend fun share() {
        runCatching {
            MyTicketDetailsFragment.getViewModel(fragment).prepare()
            // If the scope was cancelled during prepare, stop here before the loading state
            // starts.
            scope.ensureActive()
            fragment.loadingStateService.start(fragment)
            // Catching here lets the loading state stop even on failure or cancellation.
            // getOrThrow then rethrows the error.
            val uri = runCatching { MyTicketDetailsFragment.getViewModel(fragment).fetchReceiptPdf() }
            // The loading state is stopped whether or not the download succeeded
            fragment.loadingStateService.stop()
            // Cancellation is rethrown rather than shown, so the coroutine still cancels normally.
            shareReceipt(uri.getOrThrow())
        }.onFailure {
            (it as? CancellationException)?.let { cancel -> throw cancel }
            ToastNotification.showError(fragment.requireView(), it)
        }
    }

    private fun shareReceipt(uri: Uri) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            setDataAndType(uri, "application/pdf")
            // This lets the chosen app read the content URI it receives.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        fragment.startActivity(Intent.createChooser(intent, null))
    }
}
