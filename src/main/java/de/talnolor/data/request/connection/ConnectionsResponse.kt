package de.talnolor.data.request.connection

import de.talnolor.data.ConnectionHolder

/**
 * Join: the connection data source answers a search with the connections it found, which the app holds as a
 * [ConnectionHolder] (SingleSourceConnectionRepository reads the searches' `Result<ConnectionsResponse>` as
 * `Result<ConnectionHolder>`).
 */
typealias ConnectionsResponse = ConnectionHolder
