package talnolor

/**
 * The library's data sources (ConnectionDataSource). A [Source] takes the cache mode and file of its requests, as
 * the location repositories do.
 */
object DataSources {
    interface Source : LocationRequestTask.Listener
}
