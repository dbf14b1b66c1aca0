package de.talnolor.utils

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * Revitalizes the locations of connection request params (start, target and vias), as
 * [StationTableRequestParamsRevitalizer] does for station table params.
 */
object ConnectionRequestParamsRevitalizer : RequestParamsRevitalizer<TalnolorConnectionRequestParams>()
