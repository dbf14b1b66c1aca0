/*
 * Sends a cloud request to a configured host as a form-encoded POST and parses the JSON reply into
 * a CloudResult. The host, gzip state, interface version and application name are read from
 * SimpleConfig once, when the client is built. send serializes the request and may gzip and
 * hex-encode it. It then posts it through HttpClient on a blocking coroutine, decompresses the
 * reply under the same condition, and returns null on any failure. logout builds a
 * LogoutRequestData from device and app details, passes it through send and turns the reply into a
 * CloudStatus, which falls back to status 0.
 */
package talnolor

import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.talnolor.app.SimpleConfig
import de.talnolor.cloud.model.CloudRequest
import de.talnolor.cloud.model.CloudResult
import de.talnolor.cloud.model.LogoutRequestData
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.utils.AppUtils
import de.talnolor.utils.EncryptionUtils
import de.talnolor.utils.StreamUtils
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Hashtable
import java.util.zip.GZIPOutputStream

class CloudClient(deviceId: String?) {
    private val host: String? = SimpleConfig.getCurrent().getStringWithDefault("URL_CLOUD_HOST", null)

    /**
     * The raw config value is also sent as the gzip form parameter, but only the value 1 turns
     * compression on in this client.
     */
    private val gzipState: Int = SimpleConfig.getCurrent().getInt("URL_CLOUD_GZIP_STATE", 0)

    val interfaceVersion: Int = SimpleConfig.getCurrent().getInt("URL_CLOUD_INTERFACE_VERSION", 0)

    val applicationName: String? = SimpleConfig.getCurrent().getStringWithDefault("URL_CLOUD_APPLICATION_NAME", null)

    /**
     * Derived from gzipState, so a state of 2 or 0 leaves compression off.
     */
    private val isGzipEnabled: Boolean = (gzipState == 1)

    private val hash: String? = SimpleConfig.getCurrent().getStringWithDefault("URL_CLOUD_HASH", null)

    val deviceId: String?
    private val headers: Hashtable<String, String> = Hashtable()

    private val gson: Gson

    init {
        this.deviceId = deviceId
        // The headers are shared by every send; this content type matches the URL-encoded body
        // that send builds.
        headers["Content-Type"] = "application/x-www-form-urlencoded;charset=UTF-8"
        // Only fields marked with Gson's Expose annotation are written or read, and characters
        // such as < and & stay unescaped in the JSON.
        gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().disableHtmlEscaping().create()
    }

    /**
     * Any exception in the try block is swallowed and yields null, as does an empty serialized
     * request, so callers only see success or null.
     */
    fun send(request: CloudRequest?): CloudResult? {
        var serializedRequest = gson.toJson(request)
        if (!TextUtils.isEmpty(serializedRequest)) {
            try {
                // Compression needs both the config switch and the request's own isZipable answer;
                // the same test is repeated for the gzip parameter and the reply, so all three
                // stay consistent.
                if (isGzipEnabled && request!!.isZipable()) {
                    val bis = serializedRequest.toByteArray(StandardCharsets.UTF_8)
                    var gos: GZIPOutputStream? = null
                    try {
                        val baos = ByteArrayOutputStream()
                        gos = GZIPOutputStream(baos)
                        gos.write(bis)
                        gos.flush()
                        gos.close()
                        // The gzipped bytes replace the JSON as hex text so they can travel in a
                        // form field; a gzip stream beginning with bytes 0x1f 0x8b becomes
                        // "1f8b...".
                        serializedRequest = EncryptionUtils.hex(baos.toByteArray())
                    } catch (ignored: IOException) {
                        // An IOException is rethrown as IllegalStateException, which the outer
                        // catch turns into a null result.
                        throw IllegalStateException(ignored)
                    } finally {
                        StreamUtils.closeStream(gos)
                    }
                }
                val postData = StringBuilder("cloudInterface=")
                // URL-encoding keeps any & or = inside the JSON or hex from splitting the form
                // fields.
                postData.append(URLEncoder.encode(serializedRequest, "UTF-8"))
                if (isGzipEnabled && request!!.isZipable()) {
                    postData.append("&gzip=")
                    postData.append(gzipState)
                }
                // Unlike the other settings, this value is read on every call, so a config change
                // takes effect on the next send.
                val responseRenderer = SimpleConfig.getCurrent().getString("URL_CLOUD_RESPONSE_RENDERER")
                if (responseRenderer != null) {
                    postData.append("&responseRenderer=")
                    postData.append(URLEncoder.encode(responseRenderer, "UTF-8"))
                }
                val requestBody = postData.toString()
                // runBlocking holds the calling thread until the HTTP call returns, and host!!
                // throws when URL_CLOUD_HOST is unset, which ends as null.
                var inputBytes: ByteArray = runBlocking {
                    HttpClient.requestBytes(host!!, TalnolorDataTypes.HttpMethod.POST, headers, requestBody)
                }
                if (isGzipEnabled && request!!.isZipable()) {
                    // The reply is treated as gzipped exactly when the request was sent gzipped.
                    inputBytes = GzipUtils.decompress(inputBytes)
                }
                var reader: InputStreamReader? = null
                try {
                    reader = InputStreamReader(ByteArrayInputStream(inputBytes), "UTF-8")
                    // The parsed result is returned from inside the try, and the finally block
                    // still closes the reader.
                    return gson.fromJson(reader, CloudResult::class.java)
                } finally {
                    StreamUtils.closeStream(reader)
                }
            } catch (ignored: Exception) {
            }
        }
        return null
    }

    /**
     * Synchronized, so concurrent logouts on one client run one at a time.
     */
    @Synchronized
    fun logout(accessToken: String?): CloudStatus {
        // A null or empty token returns status 0 without any network call.
        if (TextUtils.isEmpty(accessToken)) {
            return CloudStatus(0)
        }
        try {
            val request = LogoutRequestData.Builder()
                .setToken(accessToken)
                .setMobile(true)
                .setClientName(Build.MODEL)
                .setSwVersion(AppUtils.getAppVersionName(true))
                .setdId(deviceId)
                .setInterVersion(interfaceVersion)
                .setSwName(applicationName)
                .setPlatform(platform)
                .create() as LogoutRequestData

            // A null result falls through to status 0, and an exception from reading the logout
            // response also ends at status 0.
            val result = send(CloudRequest(request))
            if (result != null) {
                return CloudStatus(result.getLogoutResp().getStatus())
            }
        } catch (ignored: Exception) {
        }
        return CloudStatus(0)
    }

    companion object {
        /**
         * JvmField exposes the value to Java as a static field; it is "android " followed by the
         * device manufacturer.
         */
        @JvmField
        val platform: String = "android " + Build.MANUFACTURER
    }
}
