/*
 * Rebuilds the alert message for the push message list from the model's start, destination,
 * additional info and status texts, and posts it to the given mediator.
 */
package de.talnolor.ui.notification.viewmodel

import android.app.Application
import de.talnolor.android.R
import de.talnolor.utils.TalnolorTextUtils
import androidx.lifecycle.MediatorLiveData

class AlertMessageUpdater(private val alertLiveData: MediatorLiveData<String>, private val model: PushMessageListViewModel) : () -> Unit {

    override fun invoke() {
        // Reads each source's current value, not the value that triggered the call, so one call
        // reflects all four; postValue also allows calls from any thread.
        alertLiveData.postValue(
                model.getApplication<Application>().resources.getString(
                        R.string.haf_descr_push_connection_alert,
                        TalnolorTextUtils.nullToEmpty(model.startName.value),
                        TalnolorTextUtils.nullToEmpty(model.destinationName.value),
                        TalnolorTextUtils.nullToEmpty(model.addInfo.value),
                        TalnolorTextUtils.nullToEmpty(model.statusText.value)
                )
        )
    }
}
