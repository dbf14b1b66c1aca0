package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.DataView
import de.talnolor.data.MyCalendar
import kotlinx.coroutines.CoroutineScope

/** Loads [connection] again on [task] (for [date] if given); the task's callbacks hear of the connection found. */
class ConnectionSearchJob(
    private val task: ConnectionSearchTask,
    private val connection: Connection,
    private val date: MyCalendar?,
    private val view: DataView?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        task.reconstruct(connection, date, view)
    }
}
