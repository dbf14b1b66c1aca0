/*
 * Fetches a zipped offline map package, either from bundled assets or over HTTP, into the app's
 * external "tiles" directory and reports the outcome as a Result. downloadTile is the entry point
 * and calls saveTile. saveTile gets a byte channel from openTileStream, streams it into a ".part"
 * file, renames that to the final path, checks the archive with ZipChecker and extracts a preview
 * image. Failures become RequestException error codes, and when the coroutine is no longer active
 * the code is CANCELLED instead. launchDownload runs downloadTile in its own coroutine on
 * Dispatchers.Default.
 */
package talnolor

import android.content.Context
import android.text.TextUtils
import de.talnolor.app.MainConfig
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.utils.StreamUtils
import io.ktor.client.HttpClientConfig
import io.ktor.client.content.ProgressListener
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.timeout
import io.ktor.client.request.prepareGet
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.Url
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.copyAndClose
import io.ktor.utils.io.jvm.javaio.toByteReadChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.UnknownHostException
import java.util.zip.ZipFile
import kotlin.coroutines.coroutineContext

class TileDownloader(val appContext: Context) {

    /**
     * Writes to "<tilepath>.part" first, so the final path only appears after the whole body is
     * copied and renamed. Exceptions from openTileStream and the copy are thrown before the try
     * block, so they reach downloadTile unchanged.
     */
    private suspend fun saveTile(tile: TileRequest, sa: ProgressListener) {
        val outputFile = File(tileFilePath(tile) + ".part")
        // The source is opened before the directory check, so a network or asset failure surfaces
        // before any directory is created.
        var byteSource = openTileStream(tile, sa)
        var result = true
        val parentFile = File(tileFilePath(tile)).parentFile

        val file = File(tileFilePath(tile))
        if (parentFile != null) {
            if (!parentFile.exists()) {
                result = parentFile.mkdirs()
            }
            if (result) {
                // copyAndClose streams the whole channel to disk and closes both ends.
                byteSource.copyAndClose(outputFile.writeChannel())
            } else {
                throw FileNotFoundException("file not found")
            }
        } else {
            throw FileNotFoundException("file not found")
        }

        var ins : InputStream? = null
        var out : OutputStream? = null
        try {
            // renameTo reports failure by returning false rather than throwing, so the false case
            // is turned into an IOException below.
            result = outputFile.renameTo(file)
            if (result == true) {
                // A RuntimeException thrown here is not caught by the IOException handler.
                // downloadTile then deletes the renamed tile file and reports UNKNOWN with the
                // message.
                if (ZipChecker.isValidZip(file)) {
                    // extraction of preview file from offline map
                    val previewFileName = tile.outputName

                    val previewPath = "3" + File.separator + "4" + File.separator + "3" + ".png"
                    // The preview is only extracted when an output name is given, and it is
                    // written beside the tiles using that name.
                    if (!TextUtils.isEmpty(previewFileName)) {
                        withContext(Dispatchers.IO) {
                            ZipFile(file).use { offlineMapFile ->
                                val previewFileEntry = offlineMapFile.getEntry(previewPath)
                                // An archive without this entry is still accepted; only the
                                // preview step is skipped.
                                if (previewFileEntry != null) {
                                    ins = offlineMapFile.getInputStream(previewFileEntry)
                                    out = FileOutputStream(File(appContext.getExternalFilesDir("tiles"), previewFileName))
                                    StreamUtils.copyToStream(ins, out)
                                }
                            }
                        }
                    }
                } else {
                    throw RuntimeException("Zipfile corrupt")
                }

                return
            }
            throw IOException("unable to rename downloaded file")
        } catch (ie: IOException) {
            // The partial file is removed so a later attempt does not find stale data.
            if (outputFile.exists()) {
                outputFile.delete()
            }
            throw RequestException(
                    when {
                        // Cancellation can surface as an IOException, so an inactive coroutine is
                        // reported as CANCELLED rather than as a storage error.
                        coroutineContext.isActive -> RequestError.ErrorCode.INTERNAL_STORAGE_ERROR
                        else -> RequestError.ErrorCode.CANCELLED
                    },
                    null)
        } finally {
            StreamUtils.closeStream(ins)
            StreamUtils.closeStream(out)
        }
    }

    private suspend fun openTileStream(tile: TileRequest, sa: ProgressListener): ByteReadChannel {
        val assetName = tile.key
        // A bundled asset with the tile's key takes priority over the network, so no request is
        // made for tiles shipped with the app.
        if (assetExists(assetName)) {
            return appContext.assets.open("tiles" + File.separator + assetName).toByteReadChannel()
        } else {
            // TextUtils.isEmpty also treats a null url as empty. The UnsupportedOperationException
            // is mapped to REQUEST_UNSUPPORTED by downloadTile.
            if (MainConfig.getInstance().getBoolean("OFFLINE_ONLY", false) || TextUtils.isEmpty(tile.url)) {
                throw UnsupportedOperationException()
            }
            val client = HttpClientProvider.provideClient(ClientTimeoutConfigurator)
            var url = tile.url

            var resp: HttpResponse? = url?.let {
                client.prepareGet {
                    url(Url(it))
                    onDownload(sa)
                    timeout(TimeoutConfigurator)
                }.execute()
            }

            // Only a 2xx status yields the body. Any other status, or no response, is reported as
            // DEVICE_OFFLINE.
            return when (resp?.status?.value) {
                in 200..299 -> resp!!.bodyAsChannel()
                else -> throw RequestException(RequestError.ErrorCode.DEVICE_OFFLINE, null)
            }
        }
    }

    abstract class ZipChecker {

        companion object {

            @JvmStatic
            fun isValidZip(file: File) : Boolean {
                var entryCount = 0


                if (!file.exists()) {
                    return false
                }

                var zipFile: ZipFile? = null
                // The 8192-byte buffer is reused for every entry; its contents are discarded.
                val buffer = ByteArray(8192)
                var currentInputStream: InputStream? = null
                try {
                    zipFile = ZipFile(file)

                    val zipEntries = zipFile.entries()

                    while (zipEntries.hasMoreElements()) {
                        val zipEntry = zipEntries.nextElement()

                        currentInputStream = zipFile.getInputStream(zipEntry)

                        while (currentInputStream.read(buffer) >= 0) {
                            // read the whole entry so that corrupt data throws
                        }

                        StreamUtils.closeStream(currentInputStream)

                        entryCount++
                    }
                } catch (e : Exception) {
                    StreamUtils.closeStream(currentInputStream)
                    return false
                } finally {
                    StreamUtils.closeStream(zipFile)
                }

                // For example, an archive with 3 readable entries gives entryCount 3 and true.
                return entryCount != 0
            }
        }
    }

    object TimeoutConfigurator : Function1<HttpTimeoutConfig, Unit> {
        override fun invoke(config: HttpTimeoutConfig) {
            // Each tile request is limited to 60000 ms, which is 60 seconds.
            config.requestTimeoutMillis = 60000L
        }
    }

    object ClientTimeoutConfigurator : Function1<HttpClientConfig<*>, Unit> {
        override fun invoke(config: HttpClientConfig<*>) {
            // Installs the HttpTimeout plugin on the client, which the per-request timeout block
            // in openTileStream needs.
            config.install(HttpTimeout)
        }
    }

    interface TileRequest {
        val key: String?
        val url: String?
        val outputName: String?
        fun isAvailable(): Boolean
    }

    /**
     * Returns a failure with UNKNOWN when the tile is not available, without touching the disk.
     */
    suspend fun downloadTile(tile: TileRequest, sa: ProgressListener) : Result<Unit> {
        if (tile.isAvailable()) {
            val partFileName = tileFilePath(tile) + ".part"
            val partFile = File(partFileName)
            try {
                saveTile(tile,sa)
                return Result.success(Unit)
            } catch (e: Exception) {
                // RequestException passes through as is. Host lookup and input read failures
                // delete the partial file and count as DEVICE_OFFLINE unless cancelled. Other
                // exceptions fall through to the tile file cleanup below.
                when (e) {
                    is RequestException -> { return Result.failure(e) }
                    is UnsupportedOperationException -> { return Result.failure(RequestException(RequestError.ErrorCode.REQUEST_UNSUPPORTED, null)) }
                    is UnknownHostException, is StreamUtils.InputIOException -> {
                        if (partFile.exists()) {
                            partFile.delete()
                        }
                        return Result.failure(RequestException(when {
                            coroutineContext.isActive -> RequestError.ErrorCode.DEVICE_OFFLINE
                            else -> RequestError.ErrorCode.CANCELLED
                        }, null))
                    }
                }
                // Removes a renamed but unusable tile, for example after a corrupt zip, so it is
                // not later taken as a finished download.
                val tileFile = File(tileFilePath(tile))
                if (tileFile.exists()) {
                    tileFile.delete()
                }
                return Result.failure(
                        RequestException(RequestError(when {
                            coroutineContext.isActive -> RequestError.ErrorCode.UNKNOWN
                            else -> RequestError.ErrorCode.CANCELLED
                        }, null, e.message)))
            }
        } else {
            return Result.failure(RequestException(RequestError.ErrorCode.UNKNOWN, null))
        }
    }

    fun tileFilePath(tile : TileRequest): String {
        // The tile key is used as a file name relative to the app's external "tiles" directory.
        return File(appContext.getExternalFilesDir("tiles"), tile.key).absolutePath
    }

    fun launchDownload(provider: TileRequest) {
        CoroutineScope(Dispatchers.Default).launch {
            // The offline package of a map mode is downloaded in its own coroutine, and its Result
            // is discarded.
            downloadTile(provider) { _, _ -> }
        }
    }

    /**
     * Existence is tested by opening the asset; any exception while opening counts as absent.
     */
    fun assetExists(assetName: String?): Boolean {
        var ins: InputStream? = null
        try {
            ins = appContext.assets.open("tiles" + File.separator + assetName)
        } catch (e: Exception) {
            StreamUtils.closeStream(ins)
            return false
        }

        StreamUtils.closeStream(ins)

        return true
    }
}
