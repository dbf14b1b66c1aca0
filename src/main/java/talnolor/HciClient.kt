package talnolor

import android.content.Context
import de.talnolor.data.json.getJson
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIResult
import de.talnolor.utils.AppUtils
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import java.io.IOException

/**
 * Sends an HCI request to the journey-planner server and reads its answer. The server's address comes from the settings
 * (HciConfig: URL_HCI_SERVER and URL_HCI_DOCUMENT, or the feature-flag override), resolved like every library URL
 * (UrlBuilder.resolveUrl). The answer's errors are left to the caller, which maps them (HciConverters.toRequestError);
 * a failed HTTP exchange throws IOException.
 */
class HciClient(val context: Context) {

    private var cacheMode: HciCache.Mode = HciCache.Mode.OFF
    private var cacheFile: File? = null

    /**
     * Sets what the following requests do with the cache file [filename] (in the app's files folder): LOAD answers
     * from the file when it holds an answer, STORE writes each answer to it, OFF leaves it alone.
     */
    fun setCacheMode(mode: HciCache.Mode, filename: String) {
        cacheMode = mode
        cacheFile = File(context.filesDir, filename)
    }

    /** The longest a request may take, in milliseconds (the push server's removals set 5000); null: no limit. */
    var timeout: Long? = null

    /** Posts [request] as JSON and returns the server's answer; a request over [timeout] throws IOException. */
    suspend fun execute(request: HCIRequest): HCIResult {
        val limit = timeout ?: return exchange(request)
        return withTimeoutOrNull(limit) { exchange(request) } ?: throw IOException("HCI server did not answer in $limit ms")
    }

    private suspend fun exchange(request: HCIRequest): HCIResult {
        val json = getJson()
        val file = cacheFile
        if (cacheMode == HciCache.Mode.LOAD && file != null && file.isFile) {
            return json.decodeFromString(HCIResult.serializer(), file.readText())
        }
        val url = UrlBuilder.resolveUrl(context, HciConfig.createHciConfig().build())
        val response = AppContextHolder.httpClient().post(url) {
            contentType(ContentType.Application.Json)
            setBody(json.encodeToString(HCIRequest.serializer(), request))
        }
        if (!response.status.isSuccess()) {
            throw IOException("HCI server answered ${response.status.value}")
        }
        val body = response.body<String>()
        val result = json.decodeFromString(HCIResult.serializer(), body)
        if (cacheMode == HciCache.Mode.STORE && file != null) {
            file.writeText(body)
        }
        return result
    }

    /** The same exchange, under the names some callers use. */
    suspend fun request(request: HCIRequest): HCIResult = execute(request)

    suspend fun send(request: HCIRequest): HCIResult = execute(request)

    suspend fun sendRequest(request: HCIRequest): HCIResult = execute(request)

    /** Whether the device has a network that reaches the internet (GisRouteLoader asks before it sends). */
    fun isAvailable(): Boolean = AppUtils.isDeviceOnline(context)

    /** The same question under the name the location repository uses (`client.isOnline()`). */
    fun isOnline(): Boolean = isAvailable()
}

/** The same question as a property, as ConnectionRequestSource reads it (`hciClient.isOnline`). */
val HciClient.isOnline: Boolean
    get() = isOnline()

/**
 * Join: the push and subscription requests send through `NetworkChecker(context).request(...)` / `execute` /
 * `sendRequest`, the same HCI exchange as HciClient's.
 */
typealias NetworkChecker = HciClient
