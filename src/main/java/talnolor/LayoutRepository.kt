package talnolor

import com.miravex.rmv30.data.repositories.AssetPrefetching

/**
 * A repository of ticket layouts kept as asset archives: names the archives it knows and unpacks
 * one after it was prefetched. Implemented by [TicketLayoutRepository]. As the app's asset prefetching
 * it names the archives to prefetch and hands each result to [prefetch].
 */
interface LayoutRepository : AssetPrefetching {

    /** The asset names of the layout archives, such as "RMV.2.zip". */
    fun getLayoutKeys(): Set<String>

    /** Receives the result of prefetching the archive [assetName]. */
    suspend fun prefetch(prefetchSuccess: Result<Boolean>, assetName: String)

    override fun assetPrefetchingNames(): Set<String> = getLayoutKeys()

    override suspend fun assetPrefetchingHandleResult(result: Result<Boolean>, name: String) = prefetch(result, name)
}
