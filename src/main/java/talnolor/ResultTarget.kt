package talnolor

import java.io.Serializable

/**
 * Where a location search sends its result: the request key it is posted under through `FragmentResultManager`, with
 * the id (under "LocationSearch.ResultId") that tells the caller's fields apart.
 */
class ResultTarget(@JvmField val requestKey: String, @JvmField val resultId: Int?) : Serializable
