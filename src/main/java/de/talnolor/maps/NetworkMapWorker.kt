/*
 * Downloads one network map as a WorkManager coroutine job, with the map passed as JSON in the
 * work's input data. doWork decodes the map, then waits for the single permit of a semaphore
 * shared by every worker in the process, so only one download runs at a time. downloadMap hands a
 * request built from the map to the tile downloader and publishes percent progress through
 * setProgress. A failure becomes a request error on a shared flow before the work fails.
 * getProgressById reads that progress back from WorkInfo lists, keyed by the map id in each work's
 * tag.
 */
package de.talnolor.maps

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.workDataOf
import androidx.work.WorkerParameters
import de.talnolor.data.request.RequestError
import de.talnolor.utils.toRequestError
import talnolor.NetworkActions
import talnolor.NetworkMap
import talnolor.TileDownloader
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class NetworkMapWorker(context: Context, private val workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    
    private val mapDownloader: TileDownloader = TileDownloader(context)

    object MapInputData {
        // Writes under the same key doWork reads; if the keys differ, doWork finds no map and ends
        // as success without downloading.
        fun create(map: NetworkMap): Data {
            return workDataOf(
                "de.talnolor.maps.NetworkMapJobService.MAP" to Json.encodeToString(map)
            )
        }
    }
    
    companion object {
        // Only one map download runs at a time
        val downloadLock: Semaphore = Semaphore(1)
        /**
         * Emitted errors reach only current collectors; slow collectors get up to five buffered,
         * then the oldest is dropped, so emit in downloadMap never suspends.
         */
        val errorEvents = MutableSharedFlow<RequestError>(extraBufferCapacity = 5, onBufferOverflow = BufferOverflow.DROP_OLDEST)

        /**
         * The progress in percent of each map whose download waits or runs, by map id (from the work's map tag);
         * -1 while its download has not reported any progress.
         */
        fun getProgressById(workInfos: List<WorkInfo>?): HashMap<String, Int> {
            val progressById = HashMap<String, Int>()
            // Finished works and works without a map tag are skipped; if two works carry the same
            // map id, the later one in the list wins.
            workInfos.orEmpty().filter { !it.state.isFinished }.forEach { info ->
                val mapId = info.tags.firstOrNull { it.startsWith(NetworkActions.MAP_TAG_PREFIX) }
                    ?.removePrefix(NetworkActions.MAP_TAG_PREFIX) ?: return@forEach
                // Must use the key written by downloadMap's setProgress, or every entry reads -1.
                progressById[mapId] = info.progress.getInt("de.talnolor.maps.NetworkMapJobService.PROGRESS", -1)
            }
            return progressById
        }
    }
    
    @VisibleForTesting
    class DownloadParams(networkMap: NetworkMap) : TileDownloader.TileRequest {
    
        private val zipFileName = networkMap.fileName + ".zip"
        /**
         * Null when the map has no file name.
         */
        private val previewFileName = networkMap.fileName?.plus(".png")
        private val mapUrl = networkMap.zipUri
        private val resumable = networkMap.hasZipUri()
        private val version = networkMap.validFrom
        
        override val key get() = zipFileName
        override val outputName get() = previewFileName
        override val url get() = mapUrl
        /**
         * Reports whether the map has a zip URI.
         */
        override fun isAvailable() = resumable
    }
    
    @VisibleForTesting
    suspend fun downloadMap(networkMap: NetworkMap): Result {
        val result = mapDownloader.downloadTile(DownloadParams(networkMap)) { bytesDownloaded, totalBytes ->
            val progress = if (totalBytes != null && totalBytes > 0) (bytesDownloaded * 100 / totalBytes).toInt() else 0
            setProgress(workDataOf("de.talnolor.maps.NetworkMapJobService.PROGRESS" to progress))
        }
        
        val error = result.exceptionOrNull() ?: return Result.success()
        val requestError = error.toRequestError()
        errorEvents.emit(requestError)
        return Result.failure()
    }

    override suspend fun doWork(): Result {
        // Missing input ends as success, so WorkManager does not retry it.
        val mapString = workerParams.inputData.getString("de.talnolor.maps.NetworkMapJobService.MAP") ?: return Result.success()
        val networkMap = Json.decodeFromString<NetworkMap>(mapString) ?: return Result.success()
        downloadLock.withPermit {
            // Checked after the permit is taken, because the work may be cancelled while waiting
            // behind another download; it then ends as success without downloading.
            return if (!isStopped)
                downloadMap(networkMap)
            else
                Result.success()
        }
    }
}
