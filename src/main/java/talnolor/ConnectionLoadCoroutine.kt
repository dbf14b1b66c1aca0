package talnolor

import android.app.Application
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.Connection

/**
 * Refreshes the connection of a successful resource and then publishes the resource
 * @param _refreshedConnection a [MutableLiveData] to store the resource in
 */
suspend fun ConnectionLoadCoroutine(
    _refreshedConnection: MutableLiveData<Resource<Connection?>?>,
    resource: Resource<Connection?>?,
    application: Application
) {

    val status = resource?.status
    // A null resource gives a null connection; non-null data that is not a Connection throws
    // ClassCastException.
    val connection = resource?.data

    // if we were successful and could retrieve a connection, refresh it
    if (status == Resource.ResourceState.SUCCESS && connection != null) {
        TalnolorUiUtils.refreshConnection(application, connection)
    }

    // Published in every case, including failure or null, after any refresh above.
    _refreshedConnection.value = resource
}
