/*
 * Wraps one network plan file for display and tracks whether its map is on disk. The first state
 * depends on whether the repository's local map file already exists. download then moves it
 * through Started and Downloading to Downloaded, or back to NotDownloaded on failure. Every change
 * goes through setState, which calls onStateChanged, the hook a bound list row sets to redraw
 * itself.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps

import android.content.Context
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.NetworkPlans
import com.miravex.rmv30.data.models.fileDescription
import com.miravex.rmv30.data.models.fileTitle
import android.text.format.DateFormat as DateFormatProvider
import com.miravex.rmv30.util.getLanguage
import com.miravex.rmv30.data.repositories.NetworkPlansRepository as NetworkPlansLoader
import java.io.File

data class NetworkPlanMapsItemViewModel(
    val file: NetworkPlans.File,
    val context: Context,
    val repository: NetworkPlansLoader
) {
    sealed interface DownloadState {
        data object NotDownloaded : DownloadState
        data object Started : DownloadState
        data class Downloading(val current: Long, val total: Long) : DownloadState
        data class Downloaded(val file: File) : DownloadState
    }

    /**
     * Formats dates according to the device's date settings for this context.
     */
    private val dateFormatter = DateFormatProvider.getDateFormat(context)
    /**
     * Checked once when the model is built; afterwards it changes only through setState.
     */
    var state: DownloadState =
        repository.mapFile(file).let { localFile ->
            if (localFile.exists()) DownloadState.Downloaded(localFile)
            else DownloadState.NotDownloaded
        }
        private set
    val title: String = file.fileTitle(context.getLanguage())
    val description: String = file.fileDescription(context.getLanguage())
    val validityText: String =
        context.getString(
            R.string.map_validity_date_info,
            dateFormatter.format(file.validFrom)
        )
    /**
     * Computed on each read so it follows the current state; sizes are shown divided by 1024, e.g.
     * 2048000 bytes gives 2000.
     */
    val downloadStatusText: String
        get() = when (val state = state) {
            is DownloadState.Downloading -> context.getString(
                R.string.map_download_status_info_loading,
                state.current / 1024,
                state.total / 1024
            )

            is DownloadState.Downloaded -> context.getString(R.string.map_download_status_info_loaded)
            else -> {
                context.getString(R.string.map_download_status_info_not_loaded, file.size)
            }
        }

    var onStateChanged: (() -> Unit)? = null

    suspend fun getCachedFile(): File = repository.loadThumbnail(file)

    suspend fun download(): File {
        val result = try {
            setState(DownloadState.Started)
            repository.loadMapFile(file) { current, total ->
                setState(DownloadState.Downloading(current, total))
            }
        } catch (th: Throwable) {
            // Any failure, cancellation included, resets the state so the row offers the download
            // again, then the error goes to the caller.
            setState(DownloadState.NotDownloaded)
            throw th
        }
        setState(DownloadState.Downloaded(result))
        return result
    }

    /**
     * The callback runs on whichever thread calls this, which is why the list row posts its
     * redraw.
     */
    private fun setState(state: DownloadState) {
        this.state = state
        onStateChanged?.invoke()
    }
}
