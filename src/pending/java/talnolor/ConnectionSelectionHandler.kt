package talnolor

import de.talnolor.data.Connection

class ConnectionSelectionHandler(
    private val listener: ConnectionNavigationScreen
) : Function1<MapEntry?, Unit> {

    override fun invoke(mapEntry: MapEntry?) {
        mapEntry?.let {
            // A null entry is ignored; a non-Connection value throws ClassCastException.
            val connection = it.data.origin as Connection
            listener.showConnection(connection)
        }
    }
}
