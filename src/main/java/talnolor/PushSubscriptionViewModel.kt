package talnolor

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushRepository
import de.talnolor.data.rss.RssRepository
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The store of the connection reminders, as the subscription list names it. */
typealias ReminderStore = PushAlertManager

/** The reminders of the store ([ReminderStore]) as the subscription list shows them; [reload] reads them again. */
class ReminderRepository(val context: Context) {
    val reminders = MutableLiveData<List<PushAlertManager.Alert>>()

    fun reload() {
        reminders.postValue(Collections.unmodifiableList(ReminderStore.getInstance(context).getAlerts()))
    }
}

/**
 * The push centre's subscription list ([PushSubscriptionsScreen]): the stored abos of each kind with their push events,
 * the reminders and the news channels subscribed to, which of their sections the app offers, the pause of all alarms
 * ([pushState], switched on the push server) and whether notifications may be shown.
 */
class PushSubscriptionViewModel(application: Application) : AndroidViewModel(application) {

    private val dao = PushRepository.instance.dao
    private val config = MainConfig.getInstance()
    private val pauseRepository = AlarmsPauseRepository(application)

    val singleItems = withEvents(dao.observeConnectionAbos())
    val intervalItems = withEvents(dao.observeIntervalAbos())
    val regionItems = withEvents(dao.observeRegionAbos())
    val journeyItems = withEvents(dao.observeJourneyAbos())

    /** The news channels with a push subscription, with their items. */
    val rssItems: LiveData<List<RssChannelWithItems>> =
        combine(RssRepository.instance.getChannelFlow(), RssRepository.instance.getItemFlow()) { channels, items ->
            channels.filter { it.pushId.isNotEmpty() }.map { channel -> RssChannelWithItems(channel, items.filter { it.channelId == channel.id }) }
        }.asLiveData()

    val reminderRepository = ReminderRepository(application)
    val reminderItems: LiveData<List<ReminderAlert>> = reminderRepository.reminders.map { alerts -> alerts.map(::ReminderAlert) }

    val singleToggled: LiveData<Boolean> = MutableLiveData(config.isPushEnabled(1))
    val intervalToggled: LiveData<Boolean> = MutableLiveData(config.isPushEnabled(2))
    val journeyToggled: LiveData<Boolean> = MutableLiveData(config.isPushEnabled(4))
    val reminderToggled: LiveData<Boolean> = MutableLiveData(config.isDetailsRemindersEnabled)

    /** Region abos are made in the region screens; their section shows once there are any. */
    val regionsToggled: LiveData<Boolean> = regionItems.map { it.isNotEmpty() }

    /** The news section shows while a channel can be subscribed to. */
    val rssToggled: LiveData<Boolean> = RssRepository.instance.getChannelFlow().map { channels -> channels.any { it.subscribable } }.asLiveData()

    val notificationsEnabled = MutableLiveData(areNotificationsEnabled(application))

    /** Whether all alarms are paused; the list's switch sets it and [updatePushState] sends it to the push server. */
    val pushState = MutableLiveData<Boolean>()

    val noSubscriptions: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val lists = listOf(singleItems, intervalItems, regionItems, journeyItems, rssItems, reminderItems)
        lists.forEach { list -> addSource(list) { value = lists.all { it.value.isNullOrEmpty() } } }
    }

    /** The selected row of the list. */
    var selectedItem: BaseListItem<*>? = null

    val pushSyncClient: Lazy<PushSyncManager> = lazy { PushSyncManager(application, viewModelScope) }

    /** The running change of [pushState] on the push server. */
    var pushStateJob: Job? = null

    private val notificationsObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) notificationsEnabled.value = areNotificationsEnabled(getApplication())
    }

    /** Reads the notification permission again each time [owner] resumes (the user may have changed it meanwhile). */
    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(notificationsObserver)
    }

    /**
     * Reads the reminders and the pause of all alarms again; without [force] a pause that is being sent to the push
     * server keeps its state.
     */
    suspend fun refreshSubscriptions(force: Boolean) {
        reminderRepository.reload()
        if (force || pushStateJob?.isActive != true) {
            val paused = withContext(Dispatchers.IO) { pauseRepository.pauseState.isPaused }
            if (pushState.value != paused) pushState.value = paused
        }
    }

    /** Sends [pushState] to the push server when it differs from the stored pause; a failure sets it back. */
    suspend fun updatePushState(callback: PushListener) {
        val paused = pushState.value ?: return
        if (paused == withContext(Dispatchers.IO) { pauseRepository.pauseState.isPaused }) return
        callback.onStart()
        val result = withContext(Dispatchers.IO) { pauseRepository.setAlarmsPaused(paused) }
        if (result.state == Resource2.ResourceState.SUCCESS) {
            callback.onSuccess()
        } else {
            pushState.value = !paused
            callback.onError(result.message ?: getApplication<Application>().getString(R.string.haf_error_push_global_pause_failed))
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun withEvents(abos: Flow<List<PushAbo>>): LiveData<List<AboWithEvents>> =
        abos.flatMapLatest { list ->
            if (list.isEmpty()) flowOf(emptyList())
            else combine(list.map { abo -> dao.observeEvents(abo.id).map { PushAboWithEvents(abo, it) } }) { it.toList<AboWithEvents>() }
        }.asLiveData()

    /**
     * Reports an abo's deletion on the push server to [listener]; once the server deleted it, the stored abo goes
     * too: the selected row's, whose delete button started it.
     */
    inner class DeleteListener(private val listener: PushListener) : PushAboCallback {
        override fun onStart() = listener.onStart()

        override fun onSuccess() {
            (selectedItem?.data as? AboWithEvents)?.abo?.id?.let { id ->
                viewModelScope.launch(Dispatchers.IO) { dao.delete(id) }
            }
            selectedItem = null
            listener.onSuccess()
        }

        override fun onError(errormessage: CharSequence) = listener.onError(errormessage)
    }
}
