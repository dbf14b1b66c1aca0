/*
 * Fetches traffic messages from two sources one after the other and emits one combined result to a
 * flow collector. First it builds a HIM search request from the profile config and parses the HCI
 * client's response. Then it calls the RMV announcement endpoint through a Ktor client with
 * content negotiation, converting the announcements to messages and sorting them by priority. Each
 * source is wrapped in runCatching, so one failing does not stop the other, and an error resource
 * is emitted only when both fail.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.data.Message
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.him.TalnolorHimRequestParams
import de.talnolor.rmv.map.RmvAnnouncement
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.UserAgentUtils
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.http.userAgent
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

class RmvAnnouncementFetcher(
    private val repository: RmvAnnouncementSource
) {

    /**
     * Orders messages by ascending priority value.
     */
    private class MessageComparator: Comparator<Message> {
        override fun compare(o1: Message, o2: Message): Int {
            return compareValues(o1.priority, o2.priority)
        }

    }

    /**
     * Installs ContentNegotiation with NegotiationSetup so the response body below can be read as
     * a list of RmvAnnouncement.
     */
    object ClientConfigurer : Function1<HttpClientConfig<*>, Unit> {
        override fun invoke(config: HttpClientConfig<*>) {
            config.install(ContentNegotiation, NegotiationSetup)
        }
    }

    suspend fun fetch(collector: FlowCollector<Resource2<List<Message>>>) {

        // First, fetch messages from TALNOLOR.
        val conf = HciRequestFactory.createProfileConfig(repository.context)
        val request = conf.buildHimSearchRequest(
            TalnolorHimRequestParams(
                null,
                null,
                false,
                regionIDsOnly = true,
                newFormat = true,
            )
        )

        val talnolorMessagesResult = runCatching {
            val parser = conf.createHimResultParser()
            parser.parse(HciClient(repository.context).execute(request))
        }
        // Stops here if the coroutine was cancelled during the first request, before the second
        // network call starts.
        coroutineContext.ensureActive()

        // Fetch RMV announcements
        val apiResponse = runCatching {
            // The <LANGUID> placeholder in the URL is replaced by the app's configured language
            // id, and the request sends the app user agent and a Basic Authorization header.
            provideClient(ClientConfigurer)
                .get(
                    RmvAnnouncementSource.RMV_ANNOUNCEMENT_API_URL.replace(
                        "<LANGUID>",
                        repository.context.getString(R.string.haf_rmv_config_language_uid)
                    )
                ) {
                    userAgent(UserAgentUtils.getUserAgent(repository.context))
                    header(
                        HttpHeaders.Authorization,
                        "Basic ${RmvAnnouncementSource.announcementAuthHeader}"
                    )
                }
                .body<List<RmvAnnouncement>>()
                .map { it.toMessage() }
                .sortedWith(MessageComparator())
        }

        // Example: if HIM parsing throws and the announcements load, the result is a success
        // holding only announcements. If both fail, the result is a server connection error with
        // an empty detail string.
        if (talnolorMessagesResult.isFailure && apiResponse.isFailure) {
            return collector.emit(
                Resource2.error(
                    ErrorMessageFormatter.formatErrorForOutput(
                        repository.context,
                        RequestError(RequestError.ErrorCode.SERVER_CONNECTION_ERROR, "")
                    )
                )
            )
        }

        // TALNOLOR messages come first, then announcements. Only the announcements are sorted, and a
        // failed source adds nothing.
        val messagesToEmit = buildList {
            listOf(talnolorMessagesResult, apiResponse)
                .forEach {
                    addAll(it.getOrNull() ?: emptyList())
                }
        }

        return collector.emit(Resource2.success(messagesToEmit))

    }

}
