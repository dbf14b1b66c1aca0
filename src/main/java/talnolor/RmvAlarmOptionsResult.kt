/*
 * Serializable result of an alarm options menu: a subscription id plus flags for the chosen
 * actions. handleAbo looks up the subscription on a background dispatcher and returns if none is
 * found. It then runs each set flag in a fixed order: open starts an activity, edit posts the
 * alarm to the view model, and pause toggle and delete are handed to the view model's loaders as
 * LiveData. Several flags may be set at once, and all of them run.
 */
package talnolor

import android.content.Context
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.rss.RssRepository
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.utils.livedata.postEvent
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.rmv.messaging.myalarms.RmvAlarmOptionsResult")
data class RmvAlarmOptionsResult(
    val aboId: String,
    val doTogglePause: Boolean = false,
    val doDelete: Boolean = false,
    val doOpen: Boolean = false,
    val doEdit: Boolean = false
) {
    companion object { fun serializer(): kotlinx.serialization.KSerializer<RmvAlarmOptionsResult> = de.talnolor.data.json.reflectiveSerializer() }


    suspend fun handleAbo(context: Context, viewModel: AlarmsViewModel) {
        ListHolder(ArrayList())
        RssRepository.getInstance().load()
        RssRepository.getInstance().channels.asLiveData()

        // The lookup runs on the background dispatcher, and a null result ends handling without
        // any action.
        val alarm = withContext(DispatcherProvider.background()) {
            talnolor.PushInstanceLookup(aboId).lookup()
        } ?: return

        if (doOpen) {
            // Each known subscription subtype maps to its own code and any other to -1. A null
            // intent starts nothing.
            val intent = createPushAboIntent(
                context, alarm.id,
                when (alarm) {
                    is ConnectionPushAbo -> 0
                    is IntervalPushAbo -> 3
                    else -> -1
                }
            )
            intent?.let { context.startActivity(it) }
        }

        if (doEdit) {
            viewModel.sourceLiveData.postEvent(alarm)
        }

        if (doTogglePause) {
            // The requested pause state is the inverse of the current one. Collection runs in the
            // view model's scope, so it stops with the view model.
            viewModel.pauseLoader.load(
                flow(
                    alarm.id.pauseChangeCoroutine(
                        !alarm.isPaused, viewModel.alarmRepository
                    )
                ).asLiveData(viewModel.viewModelScope.coroutineContext),
                true
            )
        }

        if (doDelete) {
            viewModel.deleteLoader.load(
                channelFlow(
                    talnolor.PushAboUpdateCoroutine(viewModel.alarmRepository, alarm)
                ).asLiveData(viewModel.viewModelScope.coroutineContext),
                true
            )
            // After the deletion is queued, the menu delegate, if set, is asked to open its menu.
            TalnolorLibraryDelegates.menuDelegate?.openMenu(true)
        }

    }
}
