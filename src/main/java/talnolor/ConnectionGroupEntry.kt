/*
 * Read-only holder that ties a Connection to a group id and to an optional ConnectionHolder, which
 * may be null.
 */
package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.ConnectionHolder

class ConnectionGroupEntry {
    val connection: Connection

    val groupId: String

    val holder: ConnectionHolder?

    constructor(connection: Connection, groupId: String, holder: ConnectionHolder?) {
        this.connection = connection
        this.groupId = groupId
        this.holder = holder
    }
}
