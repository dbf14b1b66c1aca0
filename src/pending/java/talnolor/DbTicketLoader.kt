/*
 * Connects the planner's price requests and the in-app ticket purchase to Deutsche Bahn services.
 * A price lookup turns the connection input into a query, asks the offer repository using the
 * cached BahnCard's type and class, and must finish within 20 seconds. A bought ticket arrives as
 * a URL whose query parameters are parsed into a DbTicket. Its image is fetched and stored through
 * the ticket repository, then written once into a cache directory so it can be shown in an HTML
 * page or shared through a file URI. fetchTicket records the ticket so that a later showBuySuccess
 * call can announce it.
 */
package talnolor

import android.content.Context
import android.net.Uri
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.deutschebahn.BahnCard
import com.miravex.rmv30.data.models.deutschebahn.DBGatewayOffer
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnQuery
import de.talnolor.rmv.external.DbTicketPrice
import de.talnolor.rmv.external.TalnolorDbTicketLoader
import de.talnolor.rmv.planner.ConnectionUserInputData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okio.Buffer
import okio.buffer
import okio.sink
import okio.use
import java.io.File
import java.net.URLDecoder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeoutException
import kotlin.time.Duration.Companion.seconds

class DbTicketLoader(
    private val context: Context,
    private val dbGatewayService: OfferRepository,
    private val prefs: TravelPreferences,
    private val userRepository: TicketAccountRepository,
    private val deutscheBahnTicketService: DeutscheBahnTicketService,
    private val ticketStorage: TicketRepository,
    private val fileProviderService: FileProviderService,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : TalnolorDbTicketLoader {

    /**
     * Read from prefs once at construction. setBahnCard updates both, but changes made to prefs
     * elsewhere are not seen here.
     */
    private var bahnCard: BahnCard = prefs.bahnCard
    override suspend fun loadDbTicketPrice(input: ConnectionUserInputData): DbTicketPrice {
        try {
            // TimeoutCancellationException is a subclass of CancellationException, so its catch
            // must come first. Otherwise a timeout would be rethrown as a plain cancellation
            // instead of a TimeoutException.
            val price = withTimeout(20.seconds) {
                val query = input.toQuery()
                val offer = fetchOffer(query)
                DbTicketPrice(offer.text, offer.price?.toInt(), offer.url)
            }

            return price
        } catch (e: TimeoutCancellationException) {
            throw TimeoutException(e.message)
        } catch (e: CancellationException) {
            // Real cancellation is rethrown so the caller's coroutine still stops; every other
            // error, including a null date in toQuery, yields EMPTY_PRICE.
            throw e
        } catch (e: Throwable) {
            // Any other failure yields a price without values
            return EMPTY_PRICE
        }
    }

fun showBuySuccess(block: (header: String, paragraph: String) -> Unit) {
    // Clearing lastTicket before calling the block means each fetched ticket is announced at most
    // once; with none pending, the block is not called.
    val ticket = lastTicket ?: return
    lastTicket = null
    block(context.getString(R.string.db_ticket_buy_success_header),
        context.getString(R.string.db_ticket_buy_success_paragraph, ticket.name))
}

suspend fun createTicketPage(ticket: DbTicket): Pair<String, String> {
    val file = ticket.getFile()
    val fileName = file.name
    // Returned together with the HTML so a viewer that loads it with this base URL resolves the
    // relative img src to the cached file.
    val baseUrl = Uri.fromFile(file.parentFile!!).toString() + "/"
    return """
            <html>
            <body style="background-color: #fff; margin: 0px;">
                <img src="$fileName" style="display: block; margin: auto;" />
            </body>
            </html>
        """.trimIndent() to baseUrl
}

private suspend fun DbTicket.getFile(): File {
    val fileName = "$name $orderId.$imageFormat"
    val file = File(ticketDir, fileName)
    // Rejects ticket names or order ids whose path parts, such as "../", would place the file
    // outside ticketDir.
    require(file.canonicalFile.parentFile == ticketDir.canonicalFile) { "Invalid ticket file name" }

    // The ticket image is written to the cache directory only once
    if (!file.exists()) {
        withContext(ioDispatcher) {
            val response = ticketStorage.findTicket(orderId)
            val buffer = Buffer()
            buffer.write(response)
            file.sink().buffer().use { buffer.readAll(it) }
        }
    }

    return file
}

/**
 * Initialised at construction, so the directory is created before any ticket file is written.
 */
private val ticketDir = File(context.cacheDir, "dbtickets")
    .apply { mkdirs() }

fun getBahnCard() =
    bahnCard

fun setBahnCard(card: BahnCard) {
    prefs.bahnCard = card
    bahnCard = card
}

fun getCardClass() =
    bahnCard.cardClass

fun getCardType() =
    bahnCard.cardType

suspend fun getTicketUri(ticket: DbTicket) =
    fileProviderService.getFileUri(ticket.getFile())

suspend fun buildTicketUrl(baseUrl: String, isAuthorized: Boolean, traveler: TicketHolder?): String {
    // A URL that fails to decode is used as given.
    val decodedUrl = runCatching { URLDecoder.decode(baseUrl, "UTF-8") }.getOrDefault(baseUrl)
    val url = wm2.k.d(decodedUrl)
    val builder = url.k()

    if (context.appLanguage() != Language.DE) {
        // For any language other than German, "/rmv" in the path becomes "/rmv-en".
        val urlPath = url.d().replace("/rmv", "/rmv-en")
        builder.e(urlPath)
    }

    // Without authorisation, no personal data is added to the URL.
    if (!isAuthorized) {
        return builder.toString()
    }

    val account = userRepository.loadCurrentAccount()
    // && binds tighter than ||. With an account and a traveler who is not the logged-in user, only
    // that traveler's names are added. With an account and a null traveler, the full account data
    // is sent.
    if (account == null || traveler != null && !traveler.isLoggedInUser) {
        if (traveler != null) {
            builder.b("fst", traveler.firstName)
                .b("lst", traveler.lastName)
        }
    } else {
        // Salutation 1 is sent as "0" and any other value as "1".
        builder.b("slt", if (account.basicData.salutation == 1) "0" else "1")
            .b("fst", account.basicData.firstName)
            .b("lst", account.basicData.lastName)
            .b("str", account.basicData.street)
            .b("pc", account.basicData.postalCode)
            .b("c", account.basicData.city)
            .b("e", account.basicData.email)
    }

    return builder.toString()
}

/**
 * Returns the "url" query parameter after the scheme is rewritten to http, or null when the input
 * is null or the parse gives null.
 */
fun parseTicketUrl(url: String?) =
    url
        ?.replace("rmvapp:", "http:")
        ?.let { wm2.k.f(it) }
        ?.p("url")

suspend fun fetchTicket(url: String): DbTicket {
    val httpUrl = wm2.k.d(url.replace("rmvapp://", "http://"))

    val calendar = Calendar.getInstance().also { it.timeZone = TimeZone.getTimeZone("Europe/Berlin") }
    // The validity string is read as UTC, and the literal 'Z' is matched as text. For example,
    // "2024-01-01T10:00:00.000Z" gives 10:00 UTC.
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.GERMANY)
        .also { it.timeZone = TimeZone.getTimeZone("UTC") }

    val validity = httpUrl.p("validity")!!
    calendar.time = dateFormat.parse(validity)!!
    val validFrom = DateUtils.normalize(calendar.time)
    val validUntil = Calendar.getInstance()
        .apply {
            time = validFrom
            // The ticket is valid for exactly 48 hours from the normalised start.
            add(Calendar.HOUR_OF_DAY, 48)
        }
        .time

    // A missing dborder, ticketinfo, validity or url parameter throws at its !!. The optional stop
    // fields default to empty strings and the format to "PNG".
    val ticket = DbTicket(
        httpUrl.p("dborder")!!,
        Date(),
        httpUrl.p("ticketinfo")!!,
        httpUrl.p("sid") ?: "",
        httpUrl.p("snm") ?: "",
        httpUrl.p("did") ?: "",
        httpUrl.p("dnm") ?: "",
        validFrom,
        validUntil,
        httpUrl.p("url")!!,
        httpUrl.p("TFormat") ?: "PNG",
    )

    val image = when (val response = deutscheBahnTicketService.fetchTicketPage(ticket.url)) {
        is ApiResponse.Success ->
            (response.body as b85).b()

        is ApiResponse.Failure -> {
            val body = response.body as String?
            throw if (body != null) Exception(body) else response.error ?: IllegalStateException("no body and no throwable")
        }
    }

    ticketStorage.insertTicket(ticket, image)

    // Set only after a successful fetch and insert, so a failed purchase never produces a success
    // message.
    lastTicket = ticket
    return ticket
}

private var lastTicket: DbTicket? = null

/**
 * The single offer comes from the repository's fetchProducts and the list from its fetchOffer.
 * Both use the current BahnCard type and class.
 */
suspend fun fetchOffer(query: DeutscheBahnQuery): DBGatewayOffer =
    dbGatewayService.fetchProducts(query.from, query.to, query.at, query.lines, getCardType(), getCardClass())

suspend fun fetchOffers(query: DeutscheBahnQuery): kotlin.collections.List<DBGatewayOffer> {
    return dbGatewayService.fetchOffer(query.from, query.to, query.at, query.lines, getCardType(), getCardClass())
}

/**
 * Requires a date. Whitespace is stripped from each product before they are joined with commas, so
 * ["S 1", "RE 2"] becomes "S1,RE2".
 */
fun ConnectionUserInputData.toQuery(): DeutscheBahnQuery =
    DeutscheBahnQuery(
        sid.toString(),
        did.toString(),
        requireNotNull(date),
        products.joinToString(",") { it.replace("\\s".toRegex(), "") },
    )

suspend fun canCheckOut(user: TicketHolder?): Boolean {
    // True when an account is stored, or when any ticket holder is given.
    return userRepository.hasAccount() || user != null
}

suspend fun clearTicketStorage() =
    ticketStorage.clear()

companion object {
    // The all-null price that loadDbTicketPrice returns when a lookup fails for any reason other
    // than cancellation or timeout.
    val EMPTY_PRICE = DbTicketPrice(null, null, null)
}
}
