/*
 * Keeps HTML ticket layouts in a folder under the app's files directory and renders tickets with
 * them. ZIP archives from the asset repository are unpacked there, either after a prefetch or when
 * loadTicket finds an update. loadTicket then reads the layout's HTML template and swaps its
 * placeholders for ticket values. It returns the filled HTML together with a file URL for the
 * layout folder.
 */
package talnolor

import android.content.Context
import android.net.Uri
import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.data.repositories.AssetRepository
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.util.zip.ZipFile

/**
 * TicketLayoutRepository unpacks ticket layout archives and fills ticket values into
 * their HTML templates.
 */
class TicketLayoutRepository(
    context: Context,
    private val assets: AssetRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : LayoutRepository {

    /**
     * Root folder for unpacked layouts. Each layout gets its own subfolder named after the layout.
     */
    private val layoutDir = File(context.filesDir, "ticketlayouts")

    constructor(
        context: Context,
        assets: AssetRepository
    ) : this(context, assets, Dispatchers.IO)

    /**
     * Unpacking happens only when the prefetch succeeded with true. A successful false does
     * nothing, and a failure is only logged.
     */
    override suspend fun prefetch(prefetchSuccess: Result<Boolean>, assetName: String) {
        if (prefetchSuccess.isSuccess && prefetchSuccess.getOrNull() == true) {
            // failures while unpacking are only logged
            val res = kotlin.runCatching {
                // An asset name missing from layoutArchives makes the !! throw. runCatching
                // catches it, so the error is only printed.
                val layout = layoutArchives[assetName]!!
                val localFile = assets.file(assetName)
                unzipLayout(layout, localFile)
            }
            res.exceptionOrNull()?.let { err ->
                println("TicketLayoutRepsitory: upnacking after prefetching failed! err=$err")
            }
        }

        prefetchSuccess.exceptionOrNull()?.let { err ->
            println("TicketLayoutRepsitory: prefetching failed! err=$err")
        }
    }

    override fun getLayoutKeys(): Set<String> {
        return layoutArchives.keys
    }

    suspend fun loadTicket(ticket: Ticket): Pair<String, String> {
        val layout = ticket.layout

        // check for asset updates and do the unpacking step if necessary
        val zipName = zipFileName(layout)
        // check for updates and unpack if successful
        val fileAvailable = assets.updateIfNeeded(zipName)
        // The archive is unpacked only when updateIfNeeded reports the file as available.
        // Otherwise the template already on disk is read, and reading fails if nothing was ever
        // unpacked.
        if (fileAvailable) {
            val localFile = assets.file(zipName)
            unzipLayout(layout, localFile)
        }

        return withContext(ioDispatcher) {
            // The archive is expected to hold a folder named after the layout. For "RMV.2" the
            // template is ticketlayouts/RMV.2/RMV.2/RMV.2.html.
            val layoutPath = File(layoutDir, "$layout/$layout")
            val templateFilePath = File(layoutPath, "$layout.html")
            val template = templateFilePath.source().buffer()
                .use { it.readUtf8() }
            val content = fillTemplate(template, ticket)
            // The trailing slash makes the URL usable as a base, so relative references in the
            // HTML resolve inside the layout folder.
            content to Uri.fromFile(layoutPath).toString() + "/"
        }
    }

    /**
     * Extracts every entry into the layout's folder and overwrites files that already exist there.
     * Directories are created as needed.
     */
    private suspend fun unzipLayout(layout: String, zipFile: File) {
        withContext(ioDispatcher) {
            val targetDir = File(layoutDir, layout)
            targetDir.mkdirs()

            println("unzipping $zipFile...")
            ZipFile(zipFile).use { zip ->
                zip.entries().asSequence().forEach { entry ->
                    val outputFile = File(targetDir, entry.name)
                    println("\t$entry -> $outputFile")
                    when {
                        // entries pointing outside the target directory are not extracted
                        !outputFile.canonicalPath.startsWith(targetDir.canonicalPath + File.separator) -> Unit
                        entry.isDirectory -> outputFile.mkdirs()
                        else -> zip.getInputStream(entry).use { input ->
                            outputFile.parentFile?.mkdirs()
                            outputFile.sink().buffer()
                                .use { output -> output.writeAll(input.source()) }
                        }
                    }
                }
                println("\tdone!")
            }
        }
    }

    /**
     * Each placeholder of the form ${name} is replaced by the matching ticket value. "exp", "lno",
     * unknown names and null values leave the placeholder text unchanged.
     */
    fun fillTemplate(template: String, ticket: Ticket): String =
        placeholderPattern.replace(template) { input ->
            val (variableName) = input.destructured
            // For "validityEnd", the value is serialised with Gson and its surrounding quotes are
            // trimmed, so a string-like result is inserted without quotes.
            val replacement: String? = when (variableName) {
                "exp" -> null
                "lno" -> null
                "barcodeData" -> ticket.extraData.barcodeData
                "controlGraphic" -> ticket.extraData.controlGraphic
                "tariffProductName" -> ticket.extraData.product.productName
                "timeAreaTariffInfo" -> ticket.extraData.product.tariffInfo
                "timeAreaTariffInfoShort" -> ticket.extraData.product.tariffInfoShort
                "productTermsAndConditions" -> ticket.extraData.product.termsAndConditions
                "priceText" -> ticket.extraData.product.priceText
                "fKVPName" -> ticket.extraData.product.fkvpName
                "validityStartText" -> ticket.extraData.validity.validityStartText
                "trnxDateTimeText" -> ticket.extraData.validity.issuedDateTimeText
                "validityEnd" -> Gson().toJson(ticket.extraData.validity.validityEnd).trim('"')
                "receiptNumber" -> ticket.receiptNumber
                "accountData" -> ticket.extraData.ticketHolder.identificationText
                else -> null
            }

            println("TicketLayoutRepository: varName=$variableName replacement=$replacement")
            // fallback plan if the ticket does not provide a replacement value
            replacement ?: input.value
        }

    companion object {
        /**
         * Only the RMV.2 layout can be unpacked by prefetch. The placeholder pattern below needs
         * at least two characters between the braces, so "${a}" is never matched.
         */
        private val layoutArchives = mapOf(zipFileName("RMV.2") to "RMV.2")
        // RegEx pattern to find variable names for ticket template filling
        private val placeholderPattern = Regex("""\$\{(.[^}]+)}""")
        /**
         * Archive names are the layout name plus ".zip", for example "RMV.2" becomes "RMV.2.zip".
         */
        fun zipFileName(name: String) = "${name}.zip"
    }
}
