/*
 * Connects the Deutsche Bahn gateway to the app: it looks up offers and products, builds purchase
 * URLs, and downloads and stores purchased tickets. Every gateway query sends the current
 * BahnCard's type and class, and the card is kept in preferences. A purchase returns a deep link,
 * which downloadAndStoreTicket parses into a DBTicket and stores along with its image bytes. That
 * ticket is held in lastStoredTicket until handleLastStoredTicket uses it once. Ticket images are
 * written to a cache directory only when first needed, then served as an HTML page or a content
 * URI.
 */
package com.miravex.rmv30.data.repositories.deutschebahn

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.miravex.coroutines.IoDispatcher
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.deutschebahn.BahnCard
import com.miravex.rmv30.data.models.deutschebahn.DBGatewayOffer
import com.miravex.rmv30.data.models.deutschebahn.DBGatewayProduct
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnQuery
import com.miravex.rmv30.data.models.storage.DBTicket
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.services.FileProviderService
import com.miravex.rmv30.data.services.deutschebahn.DBGatewayService
import com.miravex.rmv30.data.services.deutschebahn.DeutscheBahnTicketService
import com.miravex.rmv30.data.storage.DBTicketStorage
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.util.DateExtensions
import com.miravex.rmv30.util.SupportedLanguage
import com.miravex.rmv30.util.getLanguage
import com.haroldadmin.cnradapter.NetworkResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import de.talnolor.rmv.external.DbTicketPrice
import de.talnolor.rmv.external.TalnolorDbTicketLoader
import de.talnolor.rmv.planner.ConnectionUserInputData
import java.io.File
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okio.Buffer
import okio.buffer
import okio.sink
import com.miravex.rmv30.data.models.isLoggedInUser

@Singleton
class DeutscheBahnRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dbGatewayService: DBGatewayService,
    private val prefs: PreferencesStorage,
    private val userRepository: UserRepository,
    private val deutscheBahnTicketService: DeutscheBahnTicketService,
    private val ticketStorage: DBTicketStorage,
    private val fileProviderService: FileProviderService,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : TalnolorDbTicketLoader {

    /**
     * Starts from the value in preferences, and the setter writes the new card back to
     * preferences, so cardType and cardClass in later queries follow the card just set.
     */
    var bahnCard: BahnCard = prefs.bahnCard
        set(value) {
            prefs.bahnCard = value
            field = value
        }

    /**
     * Set only after a ticket is stored successfully, and cleared when handleLastStoredTicket uses
     * it, so each purchase produces at most one success message.
     */
    var lastStoredTicket: DBTicket? = null

    /**
     * The card class is sent as an empty string when the card has none, because of the cardClass
     * getter below.
     */
    suspend fun offer(query: DeutscheBahnQuery): DBGatewayOffer = dbGatewayService.offer(
        from = query.from,
        to = query.to,
        searchTime = query.at,
        lines = query.lines,
        bahncard = cardType,
        bahncardClass = cardClass,
    )

    suspend fun products(query: DeutscheBahnQuery): List<DBGatewayProduct> = dbGatewayService.products(
        from = query.from,
        to = query.to,
        searchTime = query.at,
        lines = query.lines,
        bahncard = cardType,
        bahncardClass = cardClass,
    )

    /**
     * This is the same as isLoggedIn || ticketHolder != null, so only a guest with no ticket
     * holder is not asked for consent.
     */
    suspend fun shouldAskForDataHandoffConsent(ticketHolder: TicketHolder? = null): Boolean {
        val isLoggedIn = userRepository.isLoggedIn()
        return !(!isLoggedIn && ticketHolder == null)
    }

    fun extractUrl(urlData: String?): String? = urlData
        ?.replace("rmvapp:", "http:")
        ?.toHttpUrlOrNull()
        ?.queryParameter("url")

    suspend fun getPurchaseUrl(
        dbUrl: String,
        hasDataHandoffConsent: Boolean,
        ticketHolder: TicketHolder? = null,
    ): String {
        // Decodes once; if the input has malformed escapes, decode throws and the raw string is
        // used instead. toHttpUrl then throws if the result is not an http(s) URL.
        val decodedUrl = runCatching { URLDecoder.decode(dbUrl, "UTF-8") }.getOrDefault(dbUrl)
        val oldUrl = decodedUrl.toHttpUrl()
        val newUrlBuilder = oldUrl.newBuilder()

        if (context.getLanguage() != SupportedLanguage.DE) {
            // Rewrites every "/rmv" in the encoded path, so "/rmv/buy" becomes "/rmv-en/buy" for
            // any language other than German.
            newUrlBuilder.encodedPath(oldUrl.encodedPath.replace("/rmv", "/rmv-en"))
        }

        // Without consent, the only change made is the language rewrite above, and no personal
        // data is added.
        if (!hasDataHandoffConsent) return newUrlBuilder.toString()

        val account = userRepository.getAccount()
        // Account data is sent only when there is an account and the ticket is for that user or
        // for no holder. A sex value of 1 maps to slt "0", and any other value maps to "1".
        // Another holder gets only their name, and a guest without a holder gets no parameters.
        if (account != null && (ticketHolder == null || ticketHolder.isLoggedInUser())) {
            newUrlBuilder
                .addQueryParameter("slt", if (account.basicData.sex == 1) "0" else "1")
                .addQueryParameter("fst", account.basicData.firstname)
                .addQueryParameter("lst", account.basicData.lastname)
                .addQueryParameter("str", account.basicData.street)
                .addQueryParameter("pc", account.basicData.postalcode)
                .addQueryParameter("c", account.basicData.city)
                .addQueryParameter("e", account.basicData.email)
        } else if (ticketHolder != null) {
            newUrlBuilder
                .addQueryParameter("fst", ticketHolder.firstName)
                .addQueryParameter("lst", ticketHolder.lastName)
        }

        return newUrlBuilder.toString()
    }

    /**
     * Whitespace is removed from each product before joining, so ["S 1", "RB 15"] becomes
     * "S1,RB15". A null date throws IllegalArgumentException.
     */
    fun queryFromTalnolorInput(input: ConnectionUserInputData) = DeutscheBahnQuery(
        from = input.sid.toString(),
        to = input.did.toString(),
        at = requireNotNull(input.date),
        lines = input.products.joinToString(",") { it.replace("\\s".toRegex(), "") }
    )

    /**
     * The catch order matters here. TimeoutCancellationException is a CancellationException, so it
     * must be caught first to turn the 20-second timeout into a TimeoutException. Other
     * cancellations are rethrown so the caller's cancellation still works, and any other failure
     * returns the all-null price.
     */
    @Throws(TimeoutException::class)
    override suspend fun loadDbTicketPrice(inputData: ConnectionUserInputData): DbTicketPrice =
        try {
            withTimeout(20.seconds) {
                val query = queryFromTalnolorInput(inputData)
                val dbOffer = offer(query)
                // The price is truncated to an Int, and a null price stays null.
                DbTicketPrice(dbOffer.text, dbOffer.price?.toInt(), dbOffer.url)
            }
        } catch (e: TimeoutCancellationException) {
            throw TimeoutException(e.message)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            TALNOLOR_ERROR_PRICE
        }

    suspend fun downloadAndStoreTicket(responseUrl: String): DBTicket {
        // The validity, dborder, ticketinfo and url parameters are required, and the !! on each
        // throws if that parameter is missing.
        val deepLink = responseUrl.replace("rmvapp://", "http://").toHttpUrl()
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"))
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.GERMANY).apply {
            // The validity string carries a literal 'Z' suffix, so it is parsed as UTC.
            timeZone = TimeZone.getTimeZone("UTC")
        }

        // The start of day is computed from the calendar set to Europe/Berlin.
        calendar.time = formatter.parse(deepLink.queryParameter("validity")!!)!!
        // validFrom is midnight, Berlin time, of the day the validity timestamp falls on.
        val validFrom = with(DateExtensions) { calendar.time.startOfDay() }

        // Generate the ticket valid till date by:
        // 1) save the date in a new `dueCalendar` instance
        // 2) adding (`HOUR_OF_DAY`) 48 hours to that instance
        // 3) getting from the instance the final date.
        val dueCalendar = Calendar.getInstance()
        dueCalendar.time = validFrom
        dueCalendar.add(Calendar.HOUR_OF_DAY, 48)
        val validTill = dueCalendar.time

        // Missing station ids and names become empty strings, and a missing TFormat defaults to
        // PNG. creationDate is the time of download.
        val ticket = DBTicket(
            orderId = deepLink.queryParameter("dborder")!!,
            creationDate = Date(),
            name = deepLink.queryParameter("ticketinfo")!!,
            startId = deepLink.queryParameter("sid") ?: "",
            startName = deepLink.queryParameter("snm") ?: "",
            destinationId = deepLink.queryParameter("did") ?: "",
            destinationName = deepLink.queryParameter("dnm") ?: "",
            validityStart = validFrom,
            validityEnd = validTill,
            url = deepLink.queryParameter("url")!!,
            imageFormat = deepLink.queryParameter("TFormat") ?: "PNG",
        )
        // On an error, the error body is wrapped in an Exception if there is one, otherwise the
        // underlying throwable is thrown, otherwise an IllegalStateException. In each case the
        // ticket is neither stored nor remembered.
        val bytes = when (val response = deutscheBahnTicketService.downloadTicket(ticket.url)) {
            is NetworkResponse.Success -> response.body.bytes()
            is NetworkResponse.Error -> throw (
                response.body?.let { Exception(it) }
                    ?: response.error
                    ?: IllegalStateException("no body and no throwable")
                )
        }
        // The ticket is remembered only after insert returns, so a failed insert leaves
        // lastStoredTicket unchanged.
        ticketStorage.insert(ticket, bytes)
        lastStoredTicket = ticket
        return ticket
    }

    suspend fun tickets(): List<DBTicket> = ticketStorage.get()

    /**
     * The field is cleared before the block runs, so repeated calls show the message for a ticket
     * only once. Nothing happens when no ticket is pending.
     */
    fun handleLastStoredTicket(block: (header: String, text: String) -> Unit) {
        lastStoredTicket?.let {
            lastStoredTicket = null
            block(
                context.getString(R.string.db_ticket_buy_success_header),
                context.getString(
                    R.string.db_ticket_buy_success_paragraph,
                    it.name,
                )
            )
        }
    }

    /**
     * mkdirs does nothing when the directory already exists, so calling this again is harmless.
     */
    private suspend fun provideDbTicketsDir(context: Context): File {
        return withContext(ioDispatcher) {
            File(context.cacheDir, "dbtickets").also { it.mkdirs() }
        }
    }

    private suspend fun getImage(ticket: DBTicket): File {
        // The name comes from the deep link and may contain path segments. The canonical-path
        // check throws IllegalArgumentException if the file would end up outside the dbtickets
        // directory.
        val fileName = "${ticket.name} ${ticket.orderId}.${ticket.imageFormat}"
        val dbTicketsDir = provideDbTicketsDir(context)
        val ticketFile = File(dbTicketsDir, fileName)
        require(ticketFile.canonicalPath.startsWith(dbTicketsDir.canonicalPath + File.separator)) {
            "Ticket file must be located in ${dbTicketsDir.name}"
        }
        // A file that already exists is reused as it is, and the stored bytes are read only when
        // it is missing.
        if (ticketFile.exists().not()) {
            withContext(ioDispatcher) {
                val imageBytes = ticketStorage.getImageByOrderId(ticket.orderId)
                val buffer = Buffer().apply { write(imageBytes) }
                ticketFile.sink().buffer().use { buffer.readAll(it) }
            }
        }
        return ticketFile
    }

    suspend fun getTicketLayout(ticket: DBTicket): Pair<String, String> {
        val imageFile = getImage(ticket)
        val fileName = imageFile.name
        // The trailing slash makes this URL a base directory, so the img tag's relative file name
        // resolves to the image. The name is HTML-encoded so quotes or ampersands cannot break the
        // attribute.
        val url = Uri.fromFile(imageFile.parentFile!!).toString() + "/"
        val javaScript = """
            <html>
            <body style="background-color: #fff; margin: 0px;">
                <img src="${TextUtils.htmlEncode(fileName)}" style="display: block; margin: auto;" />
            </body>
            </html>
        """.trimIndent()
        return javaScript to url
    }

    suspend fun getTicketContentUri(ticket: DBTicket): Uri {
        // Returns a content URI so that other apps can open the cached image file.
        return getImage(ticket).let { fileProviderService.getUriForFile(it) }
    }

    private val cardType: String
        get() = bahnCard.cardType

    /**
     * A card with no class gives an empty string, never null.
     */
    private val cardClass: String
        get() = bahnCard.cardClass.orEmpty()

    companion object {
        // This value, with text, price and URL all null, is returned for any failure in
        // loadDbTicketPrice other than a timeout or a cancellation.
        val TALNOLOR_ERROR_PRICE = DbTicketPrice(
            null,
            null,
            null,
        )
    }
}
