package talnolor

/**
 * A repository of ticket layouts kept as asset archives: names the archives it knows and unpacks
 * one after it was prefetched. Implemented by [TicketLayoutRepository].
 */
interface LayoutRepository {

    /** The asset names of the layout archives, such as "RMV.2.zip". */
    fun getLayoutKeys(): Set<String>

    /** Receives the result of prefetching the archive [assetName]. */
    suspend fun prefetch(prefetchSuccess: Result<Boolean>, assetName: String)
}
