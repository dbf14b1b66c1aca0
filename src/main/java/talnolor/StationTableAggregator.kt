package talnolor

import de.talnolor.data.StationTableEntry

/**
 * The groups a departure board's entries are gathered into: a [Group] stands for the departures of one line and
 * direction and is shown, and sorted, by its [Group.entry] (null while the group holds none).
 */
object StationTableAggregator {
    class Group(val entry: StationTableEntry?)
}
