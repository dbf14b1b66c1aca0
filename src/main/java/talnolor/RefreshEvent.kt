package talnolor

/** A refresh of a connection search's results ([ConnectionRefresh.refreshAsync]). */
object RefreshEvent {

    /** The kinds of refresh and the event their callbacks get. */
    enum class RefreshType(val eventType: SearchListener.EventType) {
        SEARCH(SearchListener.EventType.SEARCH),
    }
}
