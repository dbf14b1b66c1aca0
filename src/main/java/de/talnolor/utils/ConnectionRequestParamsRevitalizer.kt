package de.talnolor.utils

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * Revitalizes the locations of connection request params (start, target and vias), as
 * [StationTableRequestParamsRevitalizer] does for station table params. Written from its callers
 * (HistoryUpdate and the connection request history).
 */
object ConnectionRequestParamsRevitalizer : RequestParamsRevitalizer<TalnolorConnectionRequestParams>()
