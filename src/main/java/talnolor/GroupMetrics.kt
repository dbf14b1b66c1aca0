package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.request.connection.ConnectionState
import de.talnolor.data.request.connection.RequestProgress

/**
 * The figures a connection group shows in its header: the shortest duration and the fewest changes among the
 * [connections] found so far (null while there are none), with the [state] of the group's request.
 */
data class GroupMetrics(
    val minDuration: Int?,
    val minTransfers: Int?,
    val state: RequestProgress.State?
) {
    constructor(connections: Iterable<Connection>, state: RequestProgress.State?) : this(
        connections.minOfOrNull { it.duration },
        connections.minOfOrNull { it.transferCount },
        state
    )

    /** The figures of a group's merged connections; its request is complete once its more item is. */
    constructor(connections: Iterable<Connection>, loadingState: ConnectionState.MoreMenuItem) : this(
        connections,
        if (loadingState == ConnectionState.MoreMenuItem.COMPLETE) RequestProgress.State.COMPLETE else RequestProgress.State.LOADING
    )
}
