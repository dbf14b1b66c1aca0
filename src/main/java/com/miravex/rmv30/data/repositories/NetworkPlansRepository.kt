/*
 * Downloads and caches network-plan data. The plan catalogue is parsed from a named asset through
 * AssetRepository, while thumbnails and map files are fetched on demand through
 * NetworkPlansService into a private cache directory. Whenever the asset reports a change, either
 * on read or after prefetching, the whole cache directory is wiped so files from the old catalogue
 * are not served. Downloads stream into a temp file in the app cache and are then renamed into the
 * cache directory, so a target appears only once fully written. Existence of that file is the only
 * cache-hit check.
 */
package com.miravex.rmv30.data.repositories

import android.content.Context
import com.miravex.rmv30.data.models.NetworkPlans
import com.miravex.rmv30.data.services.NetworkPlansService
import com.haroldadmin.cnradapter.NetworkResponse
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer
import okio.ForwardingSource
import okio.buffer
import okio.sink

@Singleton
class NetworkPlansRepository(
    private val context: Context,
    private val assetRepository: AssetRepository,
    private val moshi: Moshi,
    private val service: NetworkPlansService,
    private val ioDispatcher: CoroutineDispatcher
) : AssetPrefetching {
    /**
     * Hilt uses this constructor, which fixes the dispatcher to Dispatchers.IO; the primary
     * constructor lets a caller pass another dispatcher.
     */
    @Inject
    constructor(
        @ApplicationContext context: Context,
        assetRepository: AssetRepository,
        moshi: Moshi,
        networkPlansService: NetworkPlansService
    ) : this(context, assetRepository, moshi, networkPlansService, Dispatchers.IO)

    companion object {
        const val ASSET_NAME = "liniennetzplaene"
    }

    /**
     * The directory is created at construction, and an already existing directory is accepted as
     * is.
     */
    private val dataCacheDir = File(context.cacheDir, "networkPlans").also { it.mkdirs() }

    /**
     * This class only holds the group; nothing here reads or changes it.
     */
    var selectedGroup: NetworkPlans.Group? = null

    private fun removeCachedData() {
        dataCacheDir.deleteRecursively()
        // The directory is recreated so later renames into it have a parent; otherwise renameTo
        // would fail.
        dataCacheDir.mkdirs()
    }

    suspend fun getNetworkPlans(): NetworkPlans {
        return assetRepository.useAsset(ASSET_NAME) { source, hasChanged ->
            if (hasChanged) {
                removeCachedData()
            }
            // The !! turns a null parse result, such as a JSON null literal, into a
            // NullPointerException.
            moshi.adapter(NetworkPlans::class.java).fromJson(source)!!
        }
    }

    suspend fun loadThumbnail(file: NetworkPlans.File): File {
        // The cache key is the thumbnail name alone, so files that share a thumbnail name share
        // one cached copy.
        val target = File(dataCacheDir, file.thumbnail)
        if (!target.exists()) {
            withContext(ioDispatcher) {
                // The URL is a plain concatenation of file.url and the name. On error, a server
                // error body is wrapped in an Exception if present; otherwise the transport error
                // becomes the cause.
                when (val response = service.downloadFile(file.url + file.thumbnail)) {
                    is NetworkResponse.Success -> {
                        // Download into a temporary file first, then move it into the cache
                        val tempFile = response.body.source().use { source ->
                            File.createTempFile("npdl-", null, context.cacheDir).also {
                                it.sink().buffer().use { sink -> source.readAll(sink) }
                            }
                        }
                        tempFile.renameTo(target)
                    }
                    is NetworkResponse.Error -> throw DownloadFailedException(
                        file.thumbnail,
                        response.body?.let(::Exception) ?: response.error
                    )
                }
            }
        }
        return target
    }

    fun mapFile(file: NetworkPlans.File): File = File(dataCacheDir, file.filename)

    suspend fun loadMapFile(
        file: NetworkPlans.File,
        progressChange: (Long, Long) -> Unit = { _, _ -> }
    ): File {
        val target = mapFile(file)
        if (!target.exists()) {
            withContext(ioDispatcher) {
                when (val response = service.downloadFile(file.url + file.filename)) {
                    is NetworkResponse.Success -> {
                        val body = response.body
                        // This is -1 when the server gives no length, and progressChange then
                        // receives -1 as the total.
                        val length = body.contentLength()
                        // Reports the number of bytes read so far; at end of stream the full length
                        val source = object : ForwardingSource(body.source()) {
                            var readTotal = 0L

                            override fun read(sink: Buffer, byteCount: Long): Long {
                                return super.read(sink, byteCount).also {
                                    // For example, reads of 8192 and 4000 bytes for a 12192-byte
                                    // body report 8192 and then 12192, and the final -1 read
                                    // reports 12192 again.
                                    readTotal = if (it < 0) length else (readTotal + it)
                                    progressChange(readTotal, length)
                                }
                            }
                        }
                        // Every chunk copied to the temp file passes through read above, so
                        // progress is reported per chunk on the IO dispatcher.
                        val tempFile = source.buffer().use { buffer ->
                            File.createTempFile("npdl-", null, context.cacheDir).also {
                                it.sink().buffer().use { sink -> buffer.readAll(sink) }
                            }
                        }
                        tempFile.renameTo(target)
                    }
                    is NetworkResponse.Error -> throw DownloadFailedException(
                        file.filename,
                        response.body?.let(::Exception) ?: response.error
                    )
                }
            }
        }
        return target
    }

    override fun assetPrefetchingNames() = setOf(ASSET_NAME)

    override suspend fun assetPrefetchingHandleResult(result: Result<Boolean>, name: String) {
        // Only a successful true result, meaning the asset changed, clears the cache; failures and
        // false keep existing files.
        if (result.isSuccess && result.getOrNull() == true) {
            removeCachedData()
        }
    }

    /**
     * The message is the name of the file that failed to download.
     */
    class DownloadFailedException(name: String, cause: Throwable?) : Exception(name, cause)

}
