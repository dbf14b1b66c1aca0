/*
 * Shows the option list for one alarm, read from a JsonParcel in the fragment arguments, and
 * reports the chosen action through the fragment result API before closing. Each click builds an
 * RmvAlarmOptionsResult with the alarm's aboId and one flag set to true, which
 * sendResultAndDismiss wraps in a bundle sent under RMV_ALARM_OPTIONS_REQUEST_KEY.
 */
package talnolor

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.setFragmentResult
import de.talnolor.data.json.getJson
import de.talnolor.utils.JsonParcel

class RmvAlarmOptionsDialog : BaseDialogFragment() {

    /**
     * Decoded on first access in DialogContent; a missing parcel, a FromBundle payload without
     * json, or a null result throws IllegalArgumentException, and a payload of another type throws
     * ClassCastException.
     */
    private val options by lazy {
        val serializer = RmvAlarmOptionArgs.serializer()
        val parcel = requireArguments().getParcelable<JsonParcel>("ARG_KEY")
        val data = parcel?.let {
            // FromGsonable and FromSerializableX already hold the object and are only cast, while
            // FromBundle carries JSON text that is decoded with the RmvAlarmOptionArgs serializer.
            when (val content = it.content) {
                is JsonParcel.Payload.FromGsonable -> content.data as RmvAlarmOptionArgs
                is JsonParcel.Payload.FromSerializableX<*> -> content.data as RmvAlarmOptionArgs
                is JsonParcel.Payload.FromBundle -> content.json?.let { json ->
                    getJson().decodeFromString(serializer, json)
                }
            }
        }
        data ?: throw IllegalArgumentException("No alarm options arguments provided!")
    }

    @Composable
    override fun DialogContent() {
        val isPaused = options.isPaused
        // Interval alarms get the show-connections label, all others the connection-details label.
        val showConnections = if (options.isIntervalAbo) {
            stringResource(de.talnolor.android.R.string.haf_rmv_my_alarms_show_connections)
        } else {
            stringResource(de.talnolor.android.R.string.haf_rmv_my_alarms_show_connection_details)
        }

        AlarmOptionsList(
            showConnectionsTitle = showConnections,
            isPaused = isPaused,
            onDetailsClick = {
                sendResultAndDismiss(
                    this,
                    RmvAlarmOptionsResult(
                        aboId = options.aboId,
                        doOpen = true
                    )
                )
            },
            onEditClick = {
                sendResultAndDismiss(
                    this,
                    RmvAlarmOptionsResult(
                        aboId = options.aboId,
                        doEdit = true
                    )
                )
            },
            onPauseClick = {
                sendResultAndDismiss(
                    this,
                    RmvAlarmOptionsResult(
                        aboId = options.aboId,
                        doTogglePause = true
                    )
                )
            },
            onShowConnectionsClick = {
                sendResultAndDismiss(
                    this,
                    RmvAlarmOptionsResult(
                        aboId = options.aboId,
                        doDelete = true
                    )
                )
            }
        )
    }

    companion object {
        const val RMV_ALARM_OPTIONS_REQUEST_KEY = "RMV_ALARM_OPTIONS_REQUEST_KEY"
        private const val RMV_ALARM_OPTIONS_RESULT_KEY = "RMV_ALARM_OPTIONS_RESULT_KEY"

        /**
         * The bundle key is private and the request key public, so a listener registers with
         * RMV_ALARM_OPTIONS_REQUEST_KEY and receives a bundle holding one JsonParcel with a
         * FromSerializableX payload.
         */
        fun sendResultAndDismiss(fragment: RmvAlarmOptionsDialog, result: RmvAlarmOptionsResult) {
            val bundle = Bundle().apply {
                putParcelable(
                    RMV_ALARM_OPTIONS_RESULT_KEY,
                    JsonParcel(JsonParcel.Payload.FromSerializableX(result, RmvAlarmOptionsResult.serializer()))
                )
            }

            fragment.setFragmentResult(RMV_ALARM_OPTIONS_REQUEST_KEY, bundle)

            fragment.dismiss()
        }
    }
}
