/*
 * Checks that TicketLayoutRepository turns a prefetched layout archive into the HTML for a ticket.
 * Each test writes a zip into the AssetRepository's files together with a state file listing it at
 * version 1, initializes the repository, prefetches the archive and loads the page for a fixed
 * ticket. The first test checks which placeholders are filled, the base URL of the unpacked
 * layout, and that an entry with a parent-directory path is not written outside the layouts
 * folder. The second checks that an archive without a folder entry is unpacked as well.
 */
package talnolor

import android.net.Uri
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.data.repositories.AssetRepository
import com.miravex.rmv30.data.services.AssetService
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.io.File
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * My tickets → the HTML control view: the ticket's layout archive, once prefetched, is unpacked and its template
 * filled with the ticket's values; placeholders the ticket has no value for stay, and no archive entry lands outside
 * the layout's folder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TicketLayoutRepositoryTest {

    /**
     * Started when the test instance is built and stopped after each test; JUnit builds a new
     * instance per test, so each test gets its own backend.
     */
    private val backend = TicketsBackendStandIn().apply { start() }
    /**
     * Robolectric's application; the layouts are expected to be unpacked under its filesDir.
     */
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = backend.stop()

    /**
     * Every field is fixed; the values checked in the HTML are productName, priceText and
     * receiptNumber, and controlGraphic is null.
     */
    private fun ticket() = Ticket(
        utn = "UTN-1", deviceId = "device", state = "VALID", creationDate = Date(0), accountId = 1, name = "Einzelfahrt",
        layout = "RMV.2", receiptNumber = "R-77", _canceled = null, subscriptionServiceId = null,
        effectiveValidityStart = null, effectiveValidityEnd = null,
        extraData = Ticket.ExtraData(
            barcodeData = "barcode", controlGraphic = null, refundDTO = null,
            product = Ticket.ExtraData.Product(
                priceText = "3,20 €", price = Ticket.ExtraData.Product.Price(320), productId = "p1",
                productName = "Einzelfahrt Frankfurt", termsAndConditions = "Tarifbestimmungen",
                route = Ticket.ExtraData.Product.Route(
                    origin = Ticket.ExtraData.Product.Route.Dest("5000", "Frankfurt"),
                    via = Ticket.ExtraData.Product.Route.Dest("5001", "Offenbach"),
                    dest = Ticket.ExtraData.Product.Route.Dest("5002", "Hanau")
                ),
                fkvpName = "Handyticket", tariffInfo = "Preisstufe 3", tariffInfoShort = "PS 3", validZones = null
            ),
            validity = Ticket.ExtraData.Validity(Date(0), Date(3_600_000), "01.01.1970 00:00", "01.01.1970 00:00 Uhr"),
            ticketHolder = Ticket.ExtraData.TicketHolder("Max", "Muster", 1, null, "Max Muster")
        )
    )

    @Test
    fun thePrefetchedLayoutIsFilledWithTheTicketsValues() = runBlocking {
        // Dates in JSON are read as RFC 3339 strings; Retrofit gets scalar and Moshi converters
        // and the NetworkResponse call adapter for AssetService.
        val moshi = Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter()).build()
        val retrofit = Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .baseUrl(AppConfig.baseUrlCore)
            .build()
        // Files are written through assets.file before initialize, so the repository starts with
        // the archive already in place.
        val assets = AssetRepository(context, retrofit.create(AssetService::class.java), moshi, AppConfig)
        // The archive as a prefetch downloaded it (version 1; the backend lists no newer one).
        ZipOutputStream(assets.file("RMV.2.zip").outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("RMV.2/"))
            zip.putNextEntry(ZipEntry("RMV.2/RMV.2.html"))
            // The placeholders are escaped so Kotlin does not interpolate them; controlGraphic and
            // lno are expected to stay as written.
            zip.write("<p>\${tariffProductName} \${priceText} \${receiptNumber} \${controlGraphic} \${lno}</p>".toByteArray())
            // An entry whose path climbs out of the extraction folder.
            zip.putNextEntry(ZipEntry("../outside.html"))
            zip.write("x".toByteArray())
        }
        // Records the archive's name, href and version 1, as a finished prefetch would leave the
        // state.
        assets.file("state").writeText("""{"assets":[{"name":"RMV.2.zip","href":"RMV.2.zip","version":1}]}""")
        assets.initialize()
        val layouts = TicketLayoutRepository(context, assets)

        // Called with a success result and the archive's name, as after a completed download.
        layouts.prefetch(Result.success(true), "RMV.2.zip")
        // loadTicket returns the filled HTML and the base URL for its relative resources as a
        // pair.
        val (html, baseUrl) = layouts.loadTicket(ticket())

        // Only placeholders the ticket has a value for are replaced: controlGraphic is null and
        // the ticket has no lno, so both stay.
        assertEquals("<p>Einzelfahrt Frankfurt 3,20 € R-77 \${controlGraphic} \${lno}</p>", html)
        // The base URL is the RMV.2/RMV.2 folder under ticketlayouts, as a file URI with a
        // trailing slash so relative links resolve inside it.
        assertEquals(Uri.fromFile(File(context.filesDir, "ticketlayouts/RMV.2/RMV.2")).toString() + "/", baseUrl)
        // The climbing entry would land here if its raw path were used.
        assertFalse(File(context.filesDir, "ticketlayouts/outside.html").exists())
    }

    @Test
    fun aLayoutArchiveWithoutItsFolderEntryIsUnpackedToo() = runBlocking {
        val moshi = Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter()).build()
        val retrofit = Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .baseUrl(AppConfig.baseUrlCore)
            .build()
        // Built the same way as in the first test, with its own state.
        val assets = AssetRepository(context, retrofit.create(AssetService::class.java), moshi, AppConfig)
        // Many zip tools write only the files' entries, not one for the folder that holds them.
        ZipOutputStream(assets.file("RMV.2.zip").outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("RMV.2/RMV.2.html"))
            // Only a file entry under RMV.2/, with no directory entry before it.
            zip.write("<p>\${tariffProductName} \${priceText}</p>".toByteArray())
        }
        assets.file("state").writeText("""{"assets":[{"name":"RMV.2.zip","href":"RMV.2.zip","version":1}]}""")
        assets.initialize()
        val layouts = TicketLayoutRepository(context, assets)

        layouts.prefetch(Result.success(true), "RMV.2.zip")

        // first is the HTML of the pair; both placeholders are filled.
        assertEquals("<p>Einzelfahrt Frankfurt 3,20 €</p>", layouts.loadTicket(ticket()).first)
    }
}
