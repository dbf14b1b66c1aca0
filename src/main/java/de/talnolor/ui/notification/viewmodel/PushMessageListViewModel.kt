/*
 * Turns one push abo and its received events into LiveData for the push message list screen. The
 * bundle gives the abo id and type, and the type picks the repository flow. Every other field maps
 * from that one source, so one emission refreshes all of them. Texts get visibility flags from the
 * non-empty filters, and a mediator rebuilds alertMessage when start, destination, additional info
 * or status changes.
 */
package de.talnolor.ui.notification.viewmodel

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import de.talnolor.android.R
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushRepository
import de.talnolor.proguard.Keep
import de.talnolor.ui.view.OptionDescriptionView
import de.talnolor.utils.ConnectionOptionDescriptionProvider
import de.talnolor.utils.PushUtils
import de.talnolor.utils.livedata.BitOperationLiveData
import de.talnolor.utils.viewmodel.BundledAndroidViewModel
import talnolor.AboTypeCodec
import talnolor.DatedListItem
import talnolor.PushAboViewUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData

@Keep
class PushMessageListViewModel(application: Application, bundle: Bundle) : BundledAndroidViewModel(application, bundle) {

    /**
     * Null when the observed entry is null; the mappings then give null texts, false flags and an
     * empty event list, while icon falls back to the connection icon.
     */
    val abo: LiveData<PushAbo?>
    val icon: LiveData<Drawable?>
    val startName: LiveData<String?>
    val destinationName: LiveData<String?>
    val addInfo: LiveData<String?>
    val addInfoVisible: LiveData<Boolean>
    val intervalText: LiveData<String?>
    val intervalVisible: LiveData<Boolean>
    val description: LiveData<CharSequence?>
    val descriptionVisible: LiveData<Boolean>
    val statusText: LiveData<String?>
    val statusVisible: LiveData<Boolean>
    val events: LiveData<List<DatedListItem>>
    val eventsEmpty: LiveData<Boolean>
    val detailsButtonVisible: LiveData<Boolean>
    val alternativesButtonVisible: LiveData<Boolean>
    val buttonsVisible: BitOperationLiveData
    /**
     * Its sources are observed only while alertMessage has an active observer, and it has no value
     * until one of them emits.
     */
    val alertMessage: MediatorLiveData<String>

    init {
        // A missing id falls back to an empty string instead of failing.
        var aboId = bundle.getString("de.talnolor.ui.notification.screen.PushMessageListScreen.aboId", "")
        // With no type extra, or when decoding gives null, the type starts as 0.
        var aboType = bundle.getString("de.talnolor.ui.notification.screen.PushMessageListScreen.aboType")?.let { AboTypeCodec.decode(it) } ?: 0
        // Type 0 becomes 4, so a missing type ends in the region query (4 - 1 = 3).
        if (aboType == 0) {
            aboType = 4
        }

        val repository = PushRepository.instance
        // Each abo type is observed through its own repository query
        val aboData = when (aboType - 1) {
            0 -> repository.observeConnectionAbo(aboId)
            1 -> repository.observeIntervalAbo(aboId)
            2 -> repository.observeJourneyAbo(aboId)
            3 -> repository.observeRegionAbo(aboId)
            else -> throw NoWhenBranchMatchedException()
        }.asLiveData()

        abo = aboData.map(AboEventsMapper)
        // Interval abos get the interval icon; any other abo, null included, gets the connection
        // icon.
        icon = abo.map {
            getApplication<Application>().let { app ->
                val resId = when (it) {
                    is IntervalPushAbo -> R.drawable.haf_ic_push_interval
                    else -> R.drawable.haf_ic_connection
                }
                ContextCompat.getDrawable(app, resId)
            }
        }
        startName = abo.map(StartNameMapper)
        destinationName = abo.map(DestinationNameMapper)
        addInfo = abo.map {
            it?.let {
                PushUtils.getAddInfo(getApplication(), it)
            }
        }
        addInfoVisible = addInfo.map(NonEmptyAddInfoFilter)
        // Only interval abos produce monitor flags text; otherwise null, so intervalVisible is
        // false.
        intervalText = abo.map {
            when (it) {
                is IntervalPushAbo -> PushAboViewUtils.getMonitorFlagsText(getApplication(), it)
                else -> null
            }
        }
        intervalVisible = intervalText.map(NonEmptyTextMapper)
        // Built for interval abos from their request parameters; otherwise null, so
        // descriptionVisible is false.
        description = abo.map {
            when (it) {
                is IntervalPushAbo -> OptionDescriptionView.getDisplayDescription(
                    ConnectionOptionDescriptionProvider(getApplication(), it.reqParams),
                    getApplication<Application>().resources
                )
                else -> null
            }
        }
        descriptionVisible = description.map(NonEmptyDescriptionFilter)
        // Five statuses map to a string resource; any other status, or a null abo, gives null and
        // hides the status.
        statusText = abo.map {
            if (it != null) {
                when (it.status) {
                    PushAbo.Status.INVALID -> getApplication<Application>().getString(R.string.haf_push_invalid)
                    PushAbo.Status.SNOOZED_TODAY -> getApplication<Application>().getString(R.string.haf_push_snoozed_today)
                    PushAbo.Status.NOT_MATCHING -> getApplication<Application>().getString(R.string.haf_push_not_matching)
                    PushAbo.Status.DEACTIVATED_BY_USER -> getApplication<Application>().getString(R.string.haf_push_deactivated_by_user)
                    PushAbo.Status.EXPIRED -> getApplication<Application>().getString(R.string.haf_push_expired)
                    else -> null
                }
            } else {
                null
            }
        }
        statusVisible = statusText.map(NonEmptyStatusFilter)
        // Each event becomes a DatedListItem with the abo, message, received time and new flag; a
        // null entry or event list gives an empty list, so eventsEmpty is true.
        events = aboData.map {
            it?.let { aboWithEvents ->
                aboWithEvents.events?.map {
                    DatedListItem(getApplication(), aboWithEvents.abo, null, it.message, it.received, it.isNew(), null)
                }?.toMutableList()
            } ?: emptyList()
        }
        eventsEmpty = events.map(EmptyListFilter)
        detailsButtonVisible = abo.map(DetailsButtonFilter)
        alternativesButtonVisible = abo.map(AlternativesButtonFilter)
        buttonsVisible = BitOperationLiveData(detailsButtonVisible, alternativesButtonVisible)
        alertMessage = MediatorLiveData<String>().apply {
            // All four observers share one updater, so a status change alone still reposts the
            // latest start and destination.
            val updater = AlertMessageUpdater(this, this@PushMessageListViewModel)
            addSource(startName, StartNameObserver(updater))
            addSource(destinationName, DestinationNameObserver(updater))
            addSource(addInfo, AddInfoObserver(updater))
            addSource(statusText, StatusObserver(updater))
        }
    }

}
