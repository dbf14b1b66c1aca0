package talnolor

/**
 * Reads productFilterState from a StationTableViewModel; the result is typed Any?.
 */
object ValueExtractor : Function1<StationTableViewModel, Any?> {
    override fun invoke(it: StationTableViewModel) = it.productFilterState
}
