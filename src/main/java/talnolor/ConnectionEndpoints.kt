package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.Location
import de.talnolor.data.Stop

// Join: ConnectionRequestSource reads a reconstructed connection's endpoints as `connection.originLocation` /
// `destinationLocation` and their places with `toLocation()`: the connection's first departure and last arrival
// stop (fromStop, toStop) and a stop's location.

val Connection.originLocation: Stop
    get() = fromStop

val Connection.destinationLocation: Stop
    get() = toStop

fun Stop.toLocation(): Location = location
