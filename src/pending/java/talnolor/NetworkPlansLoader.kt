/*
 * Manages network plan metadata and downloaded plan files in a cache subdirectory. The metadata
 * comes from the liniennetzplaene asset through AssetRepository and is parsed with Moshi. Whenever
 * that asset is reported updated, the directory is wiped and recreated so that stale plans are
 * dropped. Plan files and thumbnails are downloaded on the IO dispatcher into a temp file in
 * cacheDir, then renamed into the plans directory. A file already present there is returned
 * without downloading.
 */
package talnolor

import android.content.Context
import com.miravex.rmv30.data.models.NetworkPlans
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer
import talnolor.ForwardingSource
import okio.buffer
import okio.sink
import java.io.File

class NetworkPlansLoader(
    private val context: Context,
    private val assetRepository: AssetRepository,
    private val moshi: Moshi,
    private val service: NetworkPlansService,
    private val ioDispatcher: CoroutineDispatcher
) : AssetUpdateListener {

    /**
     * Uses Dispatchers.IO for the downloads.
     */
    constructor(
        context: Context,
        assetRepository: AssetRepository,
        moshi: Moshi,
        networkPlansService: NetworkPlansService
    ) : this(context, assetRepository, moshi, networkPlansService, Dispatchers.IO)

    var group: NetworkPlans.Group? = null
    /**
     * Created at construction; ensureDirectory recreates it after wiping it.
     */
    private val networkPlansDir = File(context.cacheDir, "networkPlans").apply { mkdirs() }

    override fun getAssetNames() = setOf("liniennetzplaene")

    override suspend fun onAssetUpdated(result: Result<Boolean>, name: String) {
        // A failed update, or one reporting false, leaves the cached files in place.
        if (result.getOrDefault(false)) {
            ensureDirectory()
        }
    }

    suspend fun loadNetworkPlans(): NetworkPlans = assetRepository.useAsset("liniennetzplaene") { json, updated ->
        if (updated) {
            ensureDirectory()
        }
        // Throws if the asset JSON parses to null.
        moshi.adapter(NetworkPlans::class.java).fromJson(json)!!
    }

    suspend fun downloadPlan(
        planFile: NetworkPlans.File,
        progress: (Long, Long) -> Unit
    ): File {
        // Plans are cached by filename, so two plans with the same filename share one local file.
        val tmpFile = getLocalFile(planFile)
        if (tmpFile.exists()) return tmpFile

        withContext(ioDispatcher) {
            val result = service.download("${planFile.url}${planFile.filename}")
            val body = when (result) {
                is ApiResult.Success -> result.body
                is ApiResult.Failure -> {
                    // A failure with a string body is wrapped so that its text becomes the cause's
                    // message; otherwise the call's own error is the cause.
                    throw NetworkPlansException(
                        planFile.filename,
                        (result.body as String?)?.let { Exception(it) } ?: result.error)
                }
            }

            val contentLength = body.contentLength()
            // Reports the number of bytes read so far; the full length once the source is exhausted
            val downloadFile = object : ForwardingSource(body.source()) {
                var totalRead = 0L

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val read = super.read(sink, byteCount)
                    // At the end of the stream read returns a negative count, so the total snaps
                    // to contentLength. For example, reads of 400 and 600 bytes from a 1000-byte
                    // body report 400, 1000, then 1000 again.
                    totalRead = if (read < 0L) contentLength else totalRead + read
                    progress(totalRead, contentLength)
                    return read
                }
            }.buffer().use { source ->
                val file = File.createTempFile("npdl-", null, context.cacheDir)
                file.sink().buffer().use { sink ->
                    source.readAll(sink)
                }
                file
            }

            // The rename publishes the completed file under its cached name only after it is fully
            // written.
            return@withContext downloadFile.renameTo(tmpFile)
        }

        return tmpFile
    }

    /**
     * Follows the same download-then-rename flow as downloadPlan but without progress reporting.
     * Thumbnails are cached by thumbnail name in the same directory.
     */
    suspend fun loadPlanFile(planFile: NetworkPlans.File): File {
        val file = File(networkPlansDir, planFile.thumbnail)
        if (file.exists()) return file

        withContext(ioDispatcher) {
            val result = service.download("${planFile.url}${planFile.thumbnail}")
            val body = when (result) {
                is ApiResult.Success -> result.body
                is ApiResult.Failure -> {
                    throw NetworkPlansException(
                        planFile.thumbnail,
                        (result.body as String?)?.let { Exception(it) } ?: result.error)
                }
            }

            val downloadFile = body.source().use { source ->
                val tempFile = File.createTempFile("npdl-", null, context.cacheDir)
                tempFile.sink().buffer().use { sink ->
                    source.readAll(sink)
                }
                tempFile
            }

            return@withContext downloadFile.renameTo(file)
        }

        return file
    }

    fun getLocalFile(file: NetworkPlans.File): File {
        return File(networkPlansDir, file.filename)
    }

    /**
     * Deletes every cached plan and thumbnail and leaves an empty directory; it runs when the
     * plans asset changes.
     */
    private fun ensureDirectory() {
        networkPlansDir.deleteRecursively()
        networkPlansDir.mkdirs()
    }

    /**
     * Carries the name of the file that failed as its message.
     */
    class NetworkPlansException(
        name: String,
        cause: Throwable?
    ) : Exception(name, cause)

    companion object {

    }

}
