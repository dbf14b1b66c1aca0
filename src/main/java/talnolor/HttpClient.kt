package talnolor

import de.talnolor.data.TalnolorDataTypes
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.readRawBytes
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import io.ktor.http.isSuccess
import java.io.IOException

/** The library's HTTP client for its own services; [requestBytes] sends a plain request on the library's shared client. */
class HttpClient {
    companion object {
        /**
         * Sends [body] (if any) to [url] with [method] and [headers] and gives the bytes of the answer. The Content-Type
         * header is the body's type. An answer other than 2xx throws an [IOException].
         */
        suspend fun requestBytes(url: String, method: TalnolorDataTypes.HttpMethod, headers: Map<String, String>, body: String?): ByteArray {
            val response = AppContextHolder.httpClient().request(url) {
                this.method = HttpMethod.parse(method.label)
                var contentType = ContentType.Text.Plain
                for ((name, value) in headers) {
                    if (name.equals(HttpHeaders.ContentType, ignoreCase = true)) contentType = ContentType.parse(value)
                    else header(name, value)
                }
                if (body != null) setBody(TextContent(body, contentType))
            }
            if (!response.status.isSuccess()) throw IOException("HTTP ${response.status.value} from $url")
            return response.readRawBytes()
        }
    }
}
