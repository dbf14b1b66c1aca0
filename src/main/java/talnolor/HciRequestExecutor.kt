package talnolor

import android.content.Context
import de.talnolor.data.json.getJson
import de.talnolor.hci.model.HCIResult
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.isSuccess

/**
 * Loads a journey-planner answer from an address of the configuration (a map location group's own URL, already
 * resolved): the body of a GET is the server's answer.
 */
class HciRequestExecutor(private val context: Context) {
    /** The answer at [url]; null when the server answers with an error status. */
    suspend fun execute(url: String): HCIResult? {
        val response = AppContextHolder.httpClient().get(url)
        if (!response.status.isSuccess()) return null
        return getJson().decodeFromString(HCIResult.serializer(), response.body<String>())
    }
}
