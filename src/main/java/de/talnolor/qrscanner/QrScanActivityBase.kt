/*
 * Runs the shared QR scan screen, leaving the service check, the camera start and the scanner to
 * subclasses. After onPostCreate it fills the optional hint, then in a coroutine awaits
 * isServiceReady. If the service is ready it builds a barcode processor and starts the camera, and
 * if not it finishes. The processor's results end the activity with the code on success, or show
 * the error dialog on failure. Its events offer to open a link elsewhere, and its scanning flag
 * drives the progress bar.
 */
package de.talnolor.qrscanner

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.QrCodeScanner
import de.talnolor.qrscanner.base.R
import de.talnolor.ui.utils.DarkModeUtilsKt.setDarkmodeIfAvailable
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.observeEvent
import talnolor.Context2
import kotlinx.coroutines.launch
import java.util.regex.Pattern

abstract class QrScanActivityBase : Context2() {

    /**
     * Null until setup has built a processor, and again after onDestroy, so callers use safe
     * calls.
     */
    private var processor: BarcodeProcessor? = null

    // region views
    private val progressBar : ProgressBar by lazy {
        findViewById(R.id.progress_bar)
    }

    /**
     * Built once on first use; the message comes from the ERROR_MESSAGE extra or falls back to the
     * default error string.
     */
    private val errorDialog : AlertDialog by lazy {
        AlertDialog.Builder(this)
                .setTitle(resources.getText(R.string.haf_rmv_qrscanner_error_message_title))
                .setMessage(
                        intent.getStringExtra("de.talnolor.extras.ERROR_MESSAGE")
                                ?: resources.getText(R.string.haf_rmv_qrscanner_error_message)
                )
                .setPositiveButton(R.string.haf_qr_invalid_dialog_positive) { _, _ ->
                    errorDialog.dismiss()
                    // Retrying clears the processor's scanner state so scanning can resume after a
                    // failed result.
                    processor?.resetScanner()
                }
                .setNegativeButton(R.string.haf_rmv_qrscanner_close_scanner) { _, _ -> finish() }
                .setCancelable(false)
                .create()
    }
    // endregion

    abstract suspend fun isServiceReady() : Boolean

    abstract fun startCamera()

    abstract val scanner: QrScanner

    private fun createBarcodeProcessor(): BarcodeProcessor {
        // Only an X_MODE mode extra picks the X mode processor; any other or missing mode uses the
        // simple one, and a PATTERN extra that is not a Pattern becomes null.
        val barcodeProcessor = if (intent.getSerializableExtra("de.talnolor.extras.QR_SCANNER_MODE") == QrCodeScanner.Mode.X_MODE) {
            RmvXModeBarcodeProcessor(scanner, this, this)
        } else {
            SimpleBarcodeProcessor(scanner, this,
                intent.getSerializableExtra("de.talnolor.extras.PATTERN") as? Pattern)
        }

        // A null result is ignored; a success returns the code as the QR_CODE extra with RESULT_OK
        // and closes the screen.
        barcodeProcessor.results.observe(this) { it?.apply {
            onSuccess {
                setResult(RESULT_OK, Intent().putExtra("de.talnolor.extras.QR_CODE", it))
                finish()
            }.onFailure { errorDialog.show() }
        } }

        barcodeProcessor.events.observeEvent(this) { showOpenExternalDialog(it) }
        // A null scanning value counts as not scanning and hides the progress bar.
        barcodeProcessor.scanning.observe(this) { ViewUtils.setVisible(progressBar, it == true) }
        return barcodeProcessor
    }

    private fun showOpenExternalDialog(uri: String) {
        AlertDialog.Builder(this)
            .setTitle(resources.getText(R.string.haf_rmv_qrscanner_open_external_title))
            .setMessage(resources.getText(R.string.haf_rmv_qrscanner_open_external_message))
            .setPositiveButton(R.string.haf_rmv_sharing_bottom_sheet_book_via_provider) { _, _ -> openUrlAndFinish(uri) }
            .setNegativeButton(R.string.haf_rmv_qrscanner_close_scanner) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    private fun openUrlAndFinish(uri: String) {
        errorDialog.dismiss()
        AppUtils.viewUrl(this, uri)
        finish()
    }

    private fun setup() {
        lifecycleScope.launch {
            if (isServiceReady()) {
                // The processor and its observers exist before startCamera begins feeding frames
                // to the scanner.
                processor = createBarcodeProcessor().also { startCamera() }
            } else {
                // Closing without setResult leaves the default canceled result for the caller.
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        processor = null
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The hint view may be absent from the layout, in which case this step is skipped.
        findViewById<TextView>(R.id.text_hint)?.apply {
            text = intent.getStringExtra("de.talnolor.extras.HINT_TEXT")
            // Hidden when the HINT_TEXT extra is missing or empty.
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        // Runs after onCreate, so the subclass has already set the content view that the lazy
        // views and startCamera need.
        setup()
    }

    override fun onResume() {
        super.onResume()

        setDarkmodeIfAvailable()
    }

}
