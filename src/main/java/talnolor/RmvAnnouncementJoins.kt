package talnolor

import de.talnolor.data.MyCalendar
import de.talnolor.data.request.him.TalnolorHimRequestParams
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/*
 * What the global messages' loader (RmvAnnouncementFetcher) names around the HIM search and its HTTP client.
 */

/**
 * The HIM search's parameters of the global messages: all messages from [beginDate] to [endDate] (none: no limit) for
 * the configured products. The loader passes region ids only and the new answer format; the app's
 * HIM search has neither option ([regionIDsOnly], [newFormat]) and its server answers in its one format.
 */
@Suppress("UNUSED_PARAMETER")
fun TalnolorHimRequestParams(
    beginDate: MyCalendar?,
    endDate: MyCalendar?,
    onlyToday: Boolean,
    regionIDsOnly: Boolean,
    newFormat: Boolean,
): TalnolorHimRequestParams = TalnolorHimRequestParams(beginDate = beginDate, endDate = endDate, onlyToday = onlyToday)

/** Reads JSON answers, skipping the fields the models don't know. */
object NegotiationSetup : (ContentNegotiationConfig) -> Unit {
    override fun invoke(config: ContentNegotiationConfig) {
        config.json(Json { ignoreUnknownKeys = true })
    }
}

/** A new HTTP client of the library's defaults, configured by [block] ([HttpClientProvider.provideClient]). */
fun provideClient(block: HttpClientConfig<*>.() -> Unit): HttpClient = HttpClientProvider.provideClient(block)
