package talnolor

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import de.talnolor.maps.NetworkMapWorker

/**
 * Starts and cancels the download of a network map's zip through [NetworkMapWorker]. Every download runs under the
 * one unique work name the plan list follows, tagged with [MAP_TAG_PREFIX] and the map's id, so a second map waits
 * behind the first.
 */
object NetworkActions {
    const val DOWNLOAD_WORK_NAME = "de.talnolor.work.NETWORKMAP_DOWNLOAD"
    const val MAP_TAG_PREFIX = "networkmap:"

    fun startDownload(network: NetworkMap, context: Context) {
        val request = OneTimeWorkRequestBuilder<NetworkMapWorker>()
            .setInputData(NetworkMapWorker.MapInputData.create(network))
            .addTag(MAP_TAG_PREFIX + network.id)
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(DOWNLOAD_WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }

    fun cancelDownload(network: NetworkMap, context: Context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(MAP_TAG_PREFIX + network.id)
    }
}
