/*
 * Holds the state of one reminder alert for display. setAlert stores the alert's id, content and
 * details in alerts and writes its four counts into separate LiveData. alertFlags combines,
 * through BitOperationLiveData.OrOperation, whether each count is above zero.
 * removeConnectionReminder removes the current alert from PushAlertManager while holding a lock on
 * it, records a tracking event, and posts reminderVisible as true.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.talnolor.utils.TrackingUtils
import de.talnolor.utils.livedata.BitOperationLiveData

class ConnectionAlertViewModel(application: Application) : AndroidViewModel(application) {
    val alerts = MutableLiveData<ReminderAlert?>()
    val reminderVisible = MutableLiveData<Boolean>(false)
    val countOne = MutableLiveData<Int>(5)
    val countTwo = MutableLiveData<Int>(5)
    val countThree = MutableLiveData<Int>(5)
    val countFour = MutableLiveData<Int>(0)
    val alertFlags: BitOperationLiveData

    init {
        alerts.map { it?.id }
        alerts.map { it?.content }

        // Before any setAlert call, the initial counts 5, 5, 5 and 0 map to true, true, true and
        // false.
        alertFlags = BitOperationLiveData(BitOperationLiveData.OrOperation(), countOne.map { it!! > 0 },
                countTwo.map { it!! > 0 },
                countThree.map { it!! > 0 },
                countFour.map { it!! > 0 })
    }

    fun removeConnectionReminder() {
        // With no current alert, nothing is removed, tracked or posted.
        val alert = alerts.value ?: return
        val alertManager = PushAlertManager.getInstance(getApplication<Application>())
        synchronized(alertManager) {
            alertManager.removeAlert(alert.id)
        }

        TrackingUtils.trackReminderEvent(4, ReminderAlert.ReminderType.CONNECTION_REMINDER)
        reminderVisible.postValue(true)
    }

    fun setAlert(alert: ReminderAlert, visible: Boolean) {
        // A new ReminderAlert is built from id, content and details only, rather than keeping the
        // passed instance.
        alerts.value = ReminderAlert(alert.id, alert.content, alert.details)
        reminderVisible.value = visible
        countOne.value = alert.countOne
        countTwo.value = alert.countTwo
        countThree.value = alert.countThree
        countFour.value = alert.countFour
    }
}
