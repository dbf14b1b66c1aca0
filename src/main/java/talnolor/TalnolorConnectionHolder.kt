package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.Message
import de.talnolor.data.MessageHolder
import de.talnolor.data.MyCalendar
import de.talnolor.data.ScoredConnection
import de.talnolor.data.ScoredConnectionProvider
import de.talnolor.data.TalnolorDataTypes.ConnectionSortType
import de.talnolor.data.generic.GenericConnectionHolder
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.TripSearchResult

/**
 * The connections of a trip search answered by the journey-planner server (ConnectionRequestSource), with the answer's
 * scroll contexts for loading earlier and later connections. Its callers use `TalnolorConnectionHolder(params,
 * result)`, the copy `TalnolorConnectionHolder(holder)` that `applyResult(result, later, earlier)` extends, `requestId`
 * (the context of the later connections), `sessionId` (the context of the earlier ones), `isLoaded` (later ones can be
 * asked for), `canLoadMore()` (earlier ones can). The connection overview merges its sources' connections by score
 * (MultiSourceConnectionHolder), which it reads from the holder's ScoredConnectionProvider: this holder is its own (see
 * [getConnections]).
 */
class TalnolorConnectionHolder : GenericConnectionHolder, ScoredConnectionProvider {

    /** The server's context for the connections after these (the answer's forward scroll context). */
    var requestId: String? = null
        private set

    /** The server's context for the connections before these (the answer's backward scroll context). */
    var sessionId: String? = null
        private set

    constructor(params: TalnolorConnectionRequestParams, result: HCIResult) : super(params) {
        calendar = params.date ?: MyCalendar()
        applyResult(result, params.includeLater, params.includeEarlier)
    }

    constructor(prototype: TalnolorConnectionHolder) : super(prototype) {
        requestId = prototype.requestId
        sessionId = prototype.sessionId
    }

    /**
     * Takes the connections of a trip search's answer: with [later] they go after those held and the forward
     * context is the answer's, with [earlier] they go before them and the backward context is the answer's (both:
     * the first page). An answer without a trip search result throws RequestException (RESPONSE_EMPTY).
     */
    fun applyResult(result: HCIResult, later: Boolean, earlier: Boolean) {
        val search = result.svcResultList.firstNotNullOfOrNull { it.result as? TripSearchResult }
            ?: throw RequestException(RequestError.ErrorCode.RESPONSE_EMPTY, "no trip search result")
        val common = search.common
        val found = if (common == null) emptyList() else search.outConL.map {
            ConnectionFactory.buildConnection(search.fpB, search.fpE, it, common, search.outGlobMsgL, false)
        }
        val globalMessages = ArrayList<Message>().apply { HciConverters.appendMessages(this, search.outGlobMsgL, common, true, null, 0) }
        if (earlier && !later) {
            connections.addAll(0, found)
        } else {
            connections.addAll(found)
        }
        if (later) requestId = search.outCtxScrF
        if (earlier) sessionId = search.outCtxScrB
        hasLater = requestId != null
        hasEarlier = sessionId != null
        messages.addAll(globalMessages.filter { it !in messages })
        sotState = HciConverters.toSotState(common, search.sotCtxt) ?: sotState
        finished = connections.isEmpty()
    }

    override fun isLoaded(): Boolean = requestId != null

    override fun canLoadMore(): Boolean = sessionId != null

    override fun getScoredConnectionProvider(): ScoredConnectionProvider = this

    /** The answer names no group sort types: the holder's sort type, else the time order (TIME_AUTO). */
    override fun parseSortType(s: String?): ConnectionSortType = sortType ?: ConnectionSortType.TIME_AUTO

    /**
     * The connections, every group alike, scored by their place in [sortType]'s order (the holder's comparator): the
     * first scores highest, so the overview's descending merge keeps that order.
     */
    override fun getConnections(reverseSession: String?, sortType: ConnectionSortType?): List<ScoredConnection> {
        @Suppress("UNCHECKED_CAST")
        val sorted = (connections as List<Connection>).sortedWith(
            createComparator(sortType ?: ConnectionSortType.TIME_AUTO) as Comparator<Connection>
        )
        return sorted.mapIndexed { index, connection -> ScoredConnection(connection, (sorted.size - index).toLong()) }
    }

    /** The answer holds no group messages: an empty holder for every group. */
    override fun getMessage(key: String?): MessageHolder = NoGroupMessages

    private object NoGroupMessages : MessageHolder {
        override fun getMessageCount(): Int = 0
        override fun getMessage(index: Int): Message? = null
    }
}
