package de.talnolor.qrscanner

import android.util.Patterns
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.postEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Handles barcode scanning, parsing and resolving flow for a given [QrScanner] instance.
 */
abstract class BarcodeProcessor(
    /**
     * The [QrScanner] instance providing barcode scanning
     */
    val scanner: QrScanner,
    lifecycleOwner: LifecycleOwner
) {

    private val scope = CoroutineScope(ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, SynchronousQueue()).asCoroutineDispatcher())

    /**
     * Whether we are currently scanning for barcodes.
     */
    private val scanningState: MutableLiveData<Boolean> = MutableLiveData(false)
    private val resultState: MutableLiveData<Result<String>?> = MutableLiveData(null)

    /**
     * The [Result] of this scan run. This carries the barcodes or an error and should be observed by the user of this class.
     */
    val results: LiveData<Result<String>?> = resultState

    /**
     * Events that are not barcodes or errors, caused by the scan.
     * This may be for example a detected url.
     */
    val events: MutableLiveData<Event<String>> = MutableLiveData()

    /**
     * [LiveData] indicating if this processor is currently scanning.
     */
    val scanning: LiveData<Boolean> = scanningState

    init {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                scope.cancel()
            }
        })

        // A null result, as posted by a reset, is passed on as null.
        scanner.scanResult.observe(lifecycleOwner) { result ->
            lifecycleOwner.lifecycleScope.launch {
                // Order matters. Resolving is tried first. Its result is kept if it succeeds or
                // fails with RmvNoBookeeFoundException; any other failure falls back to URL
                // parsing. A URL found by parsing yields null, and the empty success then reaches
                // the last branch, so null is posted. A failed scan posts its own failure.
                resultState.postValue(
                    result?.getOrNull()?.let { process(it) }
                        ?.takeIf {
                            it.isSuccess || it.exceptionOrNull() is RmvNoBookeeFoundException
                        } ?: result?.getOrNull()?.let { barcodes -> parseBarcodes(barcodes) }
                    ?: result?.exceptionOrNull()?.let { Result.failure<String>(it) }
                )
            }
        }
    }


    /**
     * Looks for a url among the scanned barcodes and posts it to [events]. Returns a failure if there is none.
     */
    private suspend fun parseBarcodes(barcodes: List<String>): Result<String>? {
        // Only the first barcode that is a web URL after rewriting is used. The rest are ignored.
        var url = barcodes.map {
            var _url = it

            // Barcodes in the format of a voi vehicle ID are turned into a voi deep link
            if (Pattern.matches("([0-9A-Z]{4})", _url)) {
                // Pattern.matches anchors the whole string, so only codes of exactly four digits
                // or capital letters are rewritten. The code is lowercased in the link, e.g.
                // "AB12" becomes "ab12".
                _url = "https://lqfa.adj.st/closest_vehicle?adj_t=YOUR_TRACKER_TOKEN&adj_deep_link=voiapp://scooter/${_url.lowercase()}&adj_campaign=transit.example"
            }
            return@map _url
        }
            .firstOrNull { Patterns.WEB_URL.matcher(it).matches() }

        // yes, it's an url, let's not resolve but send our result
        url?.let { url ->
            postEvent(events, url)
            // Returning null keeps results empty. The URL is delivered through events instead. If
            // no URL is found, the failure carries an Exception with no message.
            return null
        } ?: return Result.failure(Exception())
    }

    /**
     * Try to resolve the barcodes using [QrCodeProvider].
     */
    abstract suspend fun process(barcodes: List<String>): Result<String>

    /**
     * Resets the underlying [QrScanner] to start a new scanning pass.
     */
    fun resetScanner() {
        scanner.reset()
    }
}
