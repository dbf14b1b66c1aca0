/*
 * Holds the outcome of a trip search: connections keyed by checksum, and per group and sort type a
 * map from checksum to score that picks and orders them, plus group and global messages and the
 * scroll contexts used for paging. Instances come from Builder, which takes scores as given, or
 * from forConnectionList, which computes them locally into one default group. getScoredConnections
 * resolves a group's checksums back to connections. withReplacedConnection and withScrollResult
 * return new instances rather than mutating, and both refuse to let a non-master connection
 * overwrite a master one.
 */
package de.talnolor.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class TripSearchResult(
    private val connectionsByChecksum: Map<String, Connection>,

    /**
     * Level 1: Sort group ID if multiple "results", otherwise [DEFAULT_GROUP_ID]
     * Level 2: [ConnectionSortType]
     * Level 3: Checksum -> computed score
     */
    private val groupsById: Map<String, Map<ConnectionSortType, Map<String, Long>>>,

    /** Default sort order per group ID */
    private val groupInitialSortTypes: Map<String, ConnectionSortType>,

    /**
     * Messages that only apply to a specific group.
     * [messages] contains global messages within this result set.
     */
    private val groupMessageLists: Map<String, List<Message>>,

    /** Global messages */
    override val messages: List<Message>,

    /** Time at which the search result was calculated. */
    val calculationTime: Instant?,

    val scrollContextForward: String?,
    val scrollContextBack: String?,

    val offline: Boolean = false,
    val revitalizedLocations: List<RevitalizedLocation> = emptyList(),
) : RecursiveMessageHolder {
    /** IDs of all used sort groups. */
    val usedGroups: Set<String> by lazy {
        // Union of the three maps' keys, so a group that has only messages or only an initial sort
        // type still counts as used.
        groupsById.keys + groupMessageLists.keys + groupInitialSortTypes.keys
    }

    /**
     * One holder per group with messages is added after the connections, so a recursive message
     * walk also reaches group-specific messages.
     */
    override val childMessageHolders: List<MessageHolder> by lazy {
        connectionsByChecksum.values +
                groupMessageLists.keys.map { getMessages(it) }
    }

    fun getScoredConnections(sortType: ConnectionSortType, groupId: String = DEFAULT_GROUP_ID): List<ScoredConnection> {
        // An unknown group or sort type gives an empty list, and checksums with no stored
        // connection are dropped. Order follows the score map's iteration order, so scores are not
        // sorted here.
        return groupsById[groupId]?.get(sortType)?.mapNotNull { (id, score) ->
            connectionsByChecksum[id]?.let { ScoredConnection(it, score) }
        } ?: emptyList()
    }

    /**
     * The returned holder reads the map on every access; a group without messages yields an empty
     * list.
     */
    fun getMessages(groupId: String) = object : MessageHolder {
        override val messages get() = groupMessageLists[groupId].orEmpty()
    }

    /**
     * Null when the group has no default sort type.
     */
    fun getInitialSortType(groupId: String) = groupInitialSortTypes[groupId]

    fun withReplacedConnection(newConnection: Connection): TripSearchResult {
        // Lookup uses the new connection's checksum, so only a connection already present can be
        // replaced.
        val oldConnection = connectionsByChecksum[newConnection.checksum]
        // A master connection is only replaced by another master connection
        if (oldConnection == null || oldConnection == newConnection || !isReplaceAllowed(oldConnection, newConnection))
            // Returns the same instance when the checksum is unknown, nothing changed or the
            // master rule forbids the swap.
            return this

        // Only the connection map is copied, so the replacement keeps the scores stored for that
        // checksum.
        return copy(connectionsByChecksum = connectionsByChecksum.toMutableMap().apply {
            put(newConnection.checksum, newConnection)
        })
    }

    fun withScrollResult(scrollResult: TripSearchResult, forward: Boolean): TripSearchResult {
        // Merge connections, skipping those that may not replace an existing one
        val newConnectionsByChecksum = buildMap {
            for ((checksum, newConnection) in scrollResult.connectionsByChecksum) {
                val oldConnection = connectionsByChecksum[checksum]
                // An existing master is kept rather than overwritten by a non-master from the
                // page.
                if (oldConnection != null && !isReplaceAllowed(oldConnection, newConnection))
                    continue

                put(checksum, newConnection)
            }
        }
        // On duplicate keys the right operand wins, so accepted connections overwrite old ones
        // while skipped ones keep the old entry.
        val connectionsByChecksum = connectionsByChecksum + newConnectionsByChecksum

        // Concat message list values
        val groupMessageLists = buildMap {
            for (groupId in groupMessageLists.keys + scrollResult.groupMessageLists.keys) {
                val messages = groupMessageLists[groupId].orEmpty()
                val newMessages = scrollResult.groupMessageLists[groupId].orEmpty()
                // This result's messages come first and the page's follow, with no deduplication.
                put(groupId, messages + newMessages)
            }
        }
        val messages = messages + scrollResult.messages

        // Merge connection score maps
        val groupsById = buildMap {
            for (groupId in groupsById.keys + scrollResult.groupsById.keys) {
                val sortTypes = groupsById[groupId]?.keys.orEmpty()
                val newSortTypes = scrollResult.groupsById[groupId]?.keys.orEmpty()
                val sortedConnections = buildMap {
                    for (sortType in sortTypes + newSortTypes) {
                        val scores = groupsById[groupId]?.get(sortType).orEmpty()
                        val newScores = scrollResult.groupsById[groupId]?.get(sortType).orEmpty()
                        // A checksum present in both score maps takes the page's score, unless its
                        // connection was skipped above, in which case the existing score is kept.
                        put(sortType, scores + newScores.filterKeys {
                            it !in scores || it in newConnectionsByChecksum || it !in scrollResult.connectionsByChecksum
                        })
                    }
                }
                put(groupId, sortedConnections)
            }
        }

        // Paging forward advances only the forward context and keeps this result's back context;
        // paging back does the reverse, so both ends stay usable.
        val scrollContextForward = if (forward) scrollResult.scrollContextForward else this.scrollContextForward
        val scrollContextBack = if (forward) this.scrollContextBack else scrollResult.scrollContextBack

        // Initial sort types, calculation time, the offline flag and revitalizedLocations come
        // from this result.
        return TripSearchResult(
            connectionsByChecksum,
            groupsById,
            groupInitialSortTypes,
            groupMessageLists,
            messages,
            calculationTime,
            scrollContextForward,
            scrollContextBack,
            offline,
            revitalizedLocations,
        )
    }

    companion object {
        /**
         * Group used when a result has only one group.
         */
        const val DEFAULT_GROUP_ID = "_"

        fun forConnectionList(
            connections: List<Connection>,
            messages: List<Message> = emptyList(),
            calculationTime: Instant? = null,
            scrollContextForward: String? = null,
            scrollContextBack: String? = null,
            initialSortType: ConnectionSortType = ConnectionSortType.TIME_DEPARTURE,
            offline: Boolean = false,
        ): TripSearchResult = TripSearchResult(
            connections.associateBy { it.checksum },
            mapOf(
                DEFAULT_GROUP_ID to buildMap {
                    // Every connection is scored under these four sort types only, whatever
                    // initialSortType is.
                    for (type in listOf(
                        ConnectionSortType.TIME_DEPARTURE,
                        ConnectionSortType.TIME_ARRIVAL,
                        ConnectionSortType.DURATION,
                        ConnectionSortType.COMFORT,
                    )) {
                        put(type, buildMap {
                            for (conn in connections)
                                // With duplicate checksums the later connection wins here and in
                                // associateBy alike.
                                put(conn.checksum, calculateScore(conn, type))
                        })
                    }
                }
            ),
            mapOf(DEFAULT_GROUP_ID to initialSortType),
            emptyMap(),
            messages,
            calculationTime,
            scrollContextForward,
            scrollContextBack,
            offline,
        )

        /**
         * A master connection scores 0. Every other score is a negated positive number, so 0 is
         * the largest value any connection can get.
         */
        private fun calculateScore(conn: Connection, sortType: ConnectionSortType): Long {
            // Maximum-priority ID
            if (isMaster(conn)) return 0

            val primary = when (sortType) {
                ConnectionSortType.TIME_DEPARTURE -> timeScore(conn, departure = true)
                ConnectionSortType.TIME_ARRIVAL -> timeScore(conn, departure = false)
                ConnectionSortType.DURATION -> conn.durationInSeconds ?: 0
                ConnectionSortType.COMFORT -> conn.transferCount
                else -> 0
            }.toLong()
            // The tie-breaker is the departure time, except when sorting by departure, where it is
            // the arrival time.
            val secondary = timeScore(conn, sortType != ConnectionSortType.TIME_DEPARTURE)
            // Primary fills the high 32 bits and secondary the low ones, so primary decides and
            // secondary only breaks ties. For example, a duration of 3600 s with secondary 100
            // gives 3600·2³² + 100, which is then negated.
            val score = (primary shl 32) + secondary

            // Invert to sort ascending
            return -score
        }

        private fun timeScore(conn: Connection, departure: Boolean): Int {
            // Stop times are relative to the departure date of the connection
            val time = conn.departureDate.withTime(
                if (departure) {
                    conn.departureStop.bestAvailableDepartureTime
                } else {
                    conn.arrivalStop.bestAvailableArrivalTime
                }
            )

            // Minute count from a day index; 366 days per year keeps the index increasing across
            // leap years. For example, 08:30 on day 10 of 2024 gives ((2024·366+10)·24+8)·60+30 =
            // 1066743870, which fits in an Int.
            return ((time.year * 366 + time.dayOfYear) * 24 + time.hour) * 60 + time.minute
        }

        /**
         * A master connection is recognised only by this exact id.
         */
        private fun isMaster(conn: Connection) =
            conn.id == "MASTERCON-0"

        /**
         * A replacement is refused only when the old connection is master and the new one is not.
         */
        private fun isReplaceAllowed(oldConnection: Connection, newConnection: Connection) =
            !isMaster(oldConnection) || isMaster(newConnection)
    }

    /**
     * Mutable accumulator for a result whose scores are supplied by the caller instead of
     * computed.
     */
    class Builder {
        private val connectionsByChecksum = mutableMapOf<String, Connection>()
        private val groupsById = mutableMapOf<String, MutableMap<ConnectionSortType, MutableMap<String, Long>>>()
        private val groupInitialSortTypes = mutableMapOf<String, ConnectionSortType>()
        private val groupMessageLists = mutableMapOf<String, List<Message>>()
        private var globalMessages: List<Message> = emptyList()
        private var calculationTime: Instant? = null
        private var scrollContextForward: String? = null
        private var scrollContextBack: String? = null
        private var offline = false
        private var revitalizedLocations: List<RevitalizedLocation> = emptyList()

        fun addConnection(
            groupId: String,
            sortType: ConnectionSortType,
            connection: Connection,
            score: Long
        ) = apply {
            // A connection added under several groups or sort types is stored once; the last call
            // for a checksum wins.
            connectionsByChecksum[connection.checksum] = connection

            // Nested maps are created on first use; adding the same checksum again under one group
            // and sort type overwrites its score.
            groupsById
                .getOrPut(groupId) { mutableMapOf() }
                .getOrPut(sortType) { mutableMapOf() }
                .put(connection.checksum, score)
        }

        fun setInitialSortType(groupId: String, sortType: ConnectionSortType) {
            groupInitialSortTypes[groupId] = sortType
        }

        fun setGroupMessages(groupId: String, messages: List<Message>) {
            groupMessageLists[groupId] = messages
        }

        /**
         * Only this setter and addConnection return the builder for chaining; the others return
         * Unit.
         */
        fun setGlobalMessages(messages: List<Message>) = apply {
            globalMessages = messages
        }

        fun setCalculationTime(value: Instant?) {
            calculationTime = value
        }

        fun setScrollContextForward(value: String?) {
            scrollContextForward = value
        }

        fun setScrollContextBack(value: String?) {
            scrollContextBack = value
        }

        fun setOffline(value: Boolean) {
            offline = value
        }

        fun setRevitalizedLocations(value: List<RevitalizedLocation>) {
            revitalizedLocations = value
        }

        /**
         * The builder's maps are copied, so later changes through the builder do not show in the
         * built result.
         */
        fun build() = TripSearchResult(
            connectionsByChecksum.toMap(),
            groupsById.mapValues { (_, scoresByType) -> scoresByType.mapValues { (_, scores) -> scores.toMap() } },
            groupInitialSortTypes.toMap(),
            groupMessageLists.toMap(),
            globalMessages,
            calculationTime,
            scrollContextForward,
            scrollContextBack,
            offline,
            revitalizedLocations,
        )
    }
}
