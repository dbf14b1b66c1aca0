/*
 * Contract for a connection data source: syncing and refreshing one connection, querying a range,
 * and paging earlier or later from a holder, each answering with a Result.
 */
package de.talnolor.data.request.connection

import de.talnolor.data.Connection
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.DataView
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.RequestError
import talnolor.DataSources

interface ConnectionDataSource : DataSources.Source {

    /**
     * Last error recorded by the source, or null when there is none.
     */
    fun getError(): RequestError?

    suspend fun syncConnection(
        requestParams: TalnolorConnectionRequestParams?,
        connection: Connection,
        earlierCount: Int,
        laterCount: Int,
        withAlternatives: Boolean
    ): Result<Connection>

    /**
     * date and view default to null when omitted.
     */
    suspend fun refreshConnection(
        connection: Connection,
        date: MyCalendar? = null,
        view: DataView? = null
    ): Result<Connection>

    suspend fun queryRange(requestParams: TalnolorConnectionRequestParams): Result<ConnectionsResponse>

    suspend fun searchLater(connectionHolder: ConnectionHolder?): Result<ConnectionsResponse>

    suspend fun searchEarlier(connectionHolder: ConnectionHolder?): Result<ConnectionsResponse>

}
