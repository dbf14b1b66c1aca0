package talnolor

/**
 * The library's data sources (ConnectionDataSource). Declared nowhere in the first commit; written from its callers:
 * a [Source] takes the cache mode and file of its requests, as the location repositories do.
 */
object DataSources {
    interface Source : LocationRequestTask.Listener
}
