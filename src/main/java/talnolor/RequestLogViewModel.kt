/*
 * Holds LiveData for showing one logged HTTP request and its response, and formats the bodies away
 * from the main thread. showRequest and showResponse hand the work to a background thread. There
 * the companion's formatters pretty-print JSON or decode an image, then publish with postValue,
 * because setting a LiveData value directly has to happen on the main thread. formatHeaders is
 * public and builds one line per header, with the key emphasized.
 */
package talnolor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import de.talnolor.utils.ConcurrencyUtils
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.logger.RequestLogEntry
import org.json.JSONException
import org.json.JSONObject

class RequestLogViewModel(name: String? = null) : BaseViewModel() {

    var entry: RequestLogEntry? = null

    val urlLiveData = MutableLiveData<Any?>(null)
    val httpMethodLiveData = MutableLiveData<String?>(null)
    val statusLiveData = MutableLiveData<Any?>(null)
    val timingLiveData = MutableLiveData<Any?>(null)

    val requestHeadersLiveData = MutableLiveData<CharSequence?>(null)
    val responseHeadersLiveData = MutableLiveData<CharSequence?>(null)

    val requestBodyLiveData = MutableLiveData<String?>(null)
    val responseTextLiveData = MutableLiveData<String?>(null)
    val responseImageLiveData = MutableLiveData<Bitmap?>()

    fun showRequest(entry: RequestLogEntry) {
        ConcurrencyUtils.runOnBackgroundThread {
            formatRequestBody(entry, this)
        }
    }

    fun showResponse(entry: RequestLogEntry) {
        // If the response has no bytes, nothing is posted, so the previous response values stay in
        // place.
        entry.response?.let { responseBytes ->
            ConcurrencyUtils.runOnBackgroundThread {
                formatResponseBody(entry, this, responseBytes)
            }
        }
    }

    companion object {

        fun formatHeaders(map: Map<String, String?>): SpannableStringBuilder {
            val output = SpannableStringBuilder()

            // An explicit iterator shows whether another entry follows, so newlines go between
            // headers but not after the last one. For example, {A=1, B=null} gives "A->1", a
            // newline, then "B->".
            val iter: Iterator<Map.Entry<String, String?>> = map.entries.iterator()

            while (iter.hasNext()) {
                val (key, value) = iter.next()
                output.append(TalnolorTextUtils.emphasize("$key->"))
                output.append(value ?: "")
                if (iter.hasNext()) {
                    output.append('\n')
                }
            }

            return output
        }

        private fun formatRequestBody(entry: RequestLogEntry, viewModel: RequestLogViewModel) {
            // Keep the text before the first '{' and pretty-print the JSON object that follows
            val formattedText = entry.requestBody?.let { body ->
                val splitted = body.split("{")

                // Fewer than two parts means the body has no '{', so the raw body is shown.
                if (splitted.size >= 2) {
                    // This takes everything from the first '{' to the end. For example, `POST
                    // {"a":1}` keeps the prefix "POST " and parses `{"a":1}`.
                    val jsonPart = body.substring(splitted[0].length, body.length)

                    try {
                        splitted[0] + "\n" + JSONObject(jsonPart).toString(2)
                    } catch (e: JSONException) {
                        // Invalid JSON gives null, and the elvis operators then fall back to the
                        // raw body, or to an empty string when there is no body.
                        null
                    }
                } else null
            } ?: entry.requestBody ?: ""

            viewModel.requestBodyLiveData.postValue(formattedText)
        }

        private fun formatResponseBody(
            entry: RequestLogEntry,
            viewModel: RequestLogViewModel,
            responseBytes: ByteArray,
        ) {
            // Header names match in any letter case, and only the first match is used.
            val contentType = entry.responseHeaders?.entries?.find {
                it.key.equals("content-type", true)
            }?.value

            if (contentType != null && contentType.startsWith("image/")) {
                // decodeByteArray returns null for data it cannot decode, and that null is posted
                // as it is.
                val bitmap = BitmapFactory.decodeByteArray(responseBytes, 0, responseBytes.size)
                viewModel.responseImageLiveData.postValue(bitmap)
            } else {
                val text = String(responseBytes, Charsets.UTF_8)

                val formattedText = try {
                    // Only a JSON object is re-indented, by two spaces. Arrays or plain text throw
                    // here, and the text is then shown unchanged.
                    JSONObject(text).toString(2)
                } catch (_: JSONException) {
                    text
                }

                viewModel.responseTextLiveData.postValue(formattedText)
            }
        }
    }
}
