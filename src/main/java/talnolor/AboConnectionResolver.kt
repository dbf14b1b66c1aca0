/*
 * Finds the current version of a subscribed connection and reports it to a ResultListener. Each
 * constructor fixes the match rule: a ReminderAlert compares its stored checksum with each
 * result's checksum, while a ConnectionPushAbo compares its checksumAnyDay with each result's
 * checksumAnyDay. start() builds a ConnectionSearchTask over an offline or request-based data
 * source. It then either rebuilds a repeating connection through ConnectionLoadCallback or runs a
 * search through ConnectionSearchCallback. Both callbacks sit in the task's callbacks collection,
 * which is only touched under a lock on the task, and each removes itself before handing a result
 * to the listener.
 */
package talnolor

import android.content.Context
import android.text.TextUtils
import de.talnolor.app.MainConfig
import de.talnolor.data.Connection
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.connection.ConnectionDataSource
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import kotlinx.coroutines.launch
import de.talnolor.utils.connections

class AboConnectionResolver {

    val context: Context
    /**
     * True only for the subscription constructor; it picks which checksum of a search result
     * ConnectionSearchCallback compares.
     */
    val matchAnyDay: Boolean
    var listener: ResultListener? = null
    var calendar: MyCalendar? = null
    val isRepeating: Boolean
    /**
     * Every search result is compared with this value; when it is null or empty, a non-repeating
     * resolver reports onNotFound without searching.
     */
    val checksumAnyDay: String?
    val reqParams: TalnolorConnectionRequestParams
    val connection: Connection?
    lateinit var requestManager: ConnectionSearchTask

    lateinit var loadCallback: ConnectionLoadCallback

    var searchCallback: ConnectionSearchCallback? = null

    constructor(context: Context, alert: ReminderAlert) {
        this.context = context
        matchAnyDay = false
        connection = alert.connection
        checksumAnyDay = connection?.checksum
        reqParams = alert.reqParams
        // Repeating means the connection is rebuilt from its reconstruction key instead of being
        // found by a search.
        isRepeating =
            connection != null && !TextUtils.isEmpty(connection.reconstructionKey)
    }

    constructor(context: Context, cpa: ConnectionPushAbo) {
        this.context = context
        matchAnyDay = true
        connection = cpa.connection
        checksumAnyDay = cpa.checksumAnyDay
        reqParams = cpa.reqParams
        // With a repetition set, the connection is rebuilt for the date PushAboLoader computes,
        // stored in calendar; otherwise calendar stays null and connection must be non-null for
        // the key check.
        if (cpa.isRepetitionSet) {
            isRepeating = true
            val loader = PushAboLoader(cpa, null)
            calendar = loader.calculateDate()
        } else {
            isRepeating = !TextUtils.isEmpty(connection!!.reconstructionKey)
        }
    }

    fun start(resultListener: ResultListener) {
        this.listener = resultListener
        // The offline search method uses a local data source; any other method goes through
        // ConnectionRequestSource.
        val dataSource: ConnectionDataSource =
            if (MainConfig.instance.searchMethod == MainConfig.SearchMethod.OFFLINE) {
                TalnolorConnectionDataSource(context)
            } else {
                ConnectionRequestSource(context)
            }
        requestManager = ConnectionSearchTask(dataSource, reqParams)
        if (isRepeating) {
            loadCallback = ConnectionLoadCallback()
            requestManager.setLoadCallback(loadCallback)
            // The task, connection and calendar are copied into locals, so the background
            // coroutine works on the values current at launch.
            val manager = requestManager
            val reconstructedConnection = connection!!
            val reconstructionCalendar = calendar
            BackgroundScope.launch {
                manager.reconstruct(reconstructedConnection, reconstructionCalendar, null)
            }
        } else if (!TextUtils.isEmpty(checksumAnyDay)) {
            val callback = ConnectionSearchCallback()
            searchCallback = callback
            // The search task shares the callbacks collection, so every add and remove locks on
            // the task instance.
            synchronized(requestManager) {
                requestManager.callbacks.add(callback)
            }
            requestManager.search()
        } else {
            listener?.onNotFound()
        }
    }

    /**
     * Repeats the checksum search on the task that start() created; the load callback also falls
     * back to this when reconstruction fails.
     */
    fun refresh() {
        if (!TextUtils.isEmpty(checksumAnyDay)) {
            val callback = ConnectionSearchCallback()
            searchCallback = callback
            synchronized(requestManager) {
                requestManager.callbacks.add(callback)
            }
            requestManager.search()
        } else {
            listener?.onNotFound()
        }
    }

    interface ResultListener {
        fun onNotFound()
        fun onFound(connection: Connection, reqParams: TalnolorConnectionRequestParams)
    }

    inner class ConnectionSearchCallback : SearchResultCallback() {
        override fun onEvent(type: SearchListener.EventType, connectionHolder: ConnectionHolder?) {
            // Only a SEARCH event with results is matched; the first connection whose selected
            // checksum equals checksumAnyDay is reported, and the handler ends there.
            if (type == SearchListener.EventType.SEARCH) {
                if (connectionHolder != null && !TextUtils.isEmpty(checksumAnyDay)) {
                    for (connection1 in connectionHolder.connections()) {
                        val checksum =
                            if (matchAnyDay) connection1.checksumAnyDay else connection1.checksum
                        if (checksumAnyDay == checksum) {
                            // Without a listener a match is skipped, so the loop continues and the
                            // handler ends in the not-found path below.
                            if (listener != null) {
                                synchronized(requestManager) {
                                    requestManager.callbacks.remove(searchCallback)
                                }
                                listener!!.onFound(connection1, reqParams)
                                return
                            }
                        }
                    }
                }
            }
            // Any other event type, a null holder or no match removes this callback and reports
            // not found.
            synchronized(requestManager) {
                requestManager.callbacks.remove(this)
            }
            if (listener != null) listener!!.onNotFound()
        }

        override fun onError(requestError: RequestError) {
            synchronized(requestManager) {
                requestManager.callbacks.remove(this)
            }
            if (listener != null) listener!!.onNotFound()
        }
    }

    inner class ConnectionLoadCallback : SearchResultCallback() {
        override fun onConnection(
            connectionHolder: ConnectionHolder,
            connection: Connection
        ) {
            // With no listener set, the callback stays registered and nothing is reported.
            if (listener != null) {
                synchronized(requestManager) {
                    requestManager.callbacks.remove(loadCallback)
                }
                listener!!.onFound(connection, reqParams)
            }
        }

        /**
         * A failed reconstruction is not reported; it falls back to a checksum search through
         * refresh().
         */
        override fun onError(requestError: RequestError) {
            synchronized(requestManager) {
                requestManager.callbacks.remove(loadCallback)
            }
            refresh()
        }
    }
}
