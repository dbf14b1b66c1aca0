/*
 * Runs one server info answer through ServerInfoConfigs.applyServerInfo twice, first with an AUTH
 * error and then with OK, and reads the result back from ConfigStore each time. Checking the
 * failed answer first means an empty store can only be empty because that answer stored nothing.
 */
package talnolor

import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.data.request.information.TalnolorServerInfoRequestParams
import de.talnolor.hci.model.EncodingType
import de.talnolor.hci.model.HCICoreError
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HCIUrl
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.NewsFeed
import de.talnolor.hci.model.NewsFeedChannel
import de.talnolor.hci.model.ServerInfoResult
import de.talnolor.hci.model.ServiceResultFrame
import de.talnolor.hci.model.VersionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Server info → news channels (what RssRepository.downloadRssFeedsFromHci reads): the news feed of a server info
 * answer is stored as RSS channels when details were asked for, its links looked up in the common URL list; an
 * answer whose whole request failed throws and stores nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ServerInfoConfigsTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Only the core error differs between the two answers. The feed's single channel points into
     * common's urlL, and the asserts expect index 0 to resolve to the feed URL and index 1 to the
     * logo.
     */
    private fun answer(error: HCICoreError): HCIResult {
        val common = HciCommon(urlL = listOf(HCIUrl("https://news.example/feed.xml"), HCIUrl("https://news.example/logo.png")))
        val feed = NewsFeed(listOf(NewsFeedChannel("Baustellen", "Bauarbeiten im Netz", 0, true, false, 1)))
        val result = ServerInfoResult(
            emptyList(), emptyList(), common, null, emptyList(), emptyList(), emptyList(), null, emptyList(),
            emptyList(), emptyList(), emptyList(), emptyList(), feed, emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(), null, emptyList(), null, null, null, null,
            EncodingType.UNKNOWN, null, null, null, null, null, null, null, null
        )
        // Bits: 1 "ver", 16 "svcResL", 128 "err".
        return HCIResult(1 or 16 or 128, VersionInfo.fromValue("1.0"), null, null, null,
            listOf(ServiceResultFrame(result = result)), null, null, error, null, null, null, null, null, null)
    }

    /**
     * Details must be requested, since news channels are only stored for a request that asked for
     * them.
     */
    private fun params() = TalnolorServerInfoRequestParams().apply { setWithDetails(true) }

    @Test
    fun newsFeedBecomesRssChannels_failedAnswerStoresNothing() {
        // The AssertionError is not a RequestException, so the catch below lets it through and
        // fails the test if no exception is thrown.
        try {
            ServerInfoConfigs.applyServerInfo(answer(HCICoreError.AUTH), context, params())
            throw AssertionError("a failed answer must throw")
        } catch (e: RequestException) {
            // An AUTH core error must surface as the AUTHENTIFICTAION request error code.
            assertEquals(RequestError.ErrorCode.AUTHENTIFICTAION, e.requestError.code)
        }
        assertNull(ConfigStore.getRssChannels(context))

        ServerInfoConfigs.applyServerInfo(answer(HCICoreError.OK), context, params())

        // single() also fails the test if the answer produced more than one channel.
        val channel = ConfigStore.getRssChannels(context)!!.single()
        assertEquals("Baustellen", channel.id)
        assertEquals("https://news.example/feed.xml", channel.url)
        assertEquals("https://news.example/logo.png", channel.icon?.externalUrl)
        assertTrue(channel.subscribable)
        assertEquals(1, channel.listPosition)
    }
}
