package com.miravex.rmv30.data.services.cibo

/**
 * Exception for a failed check-in at a station that could not be found.
 */
class StationNotFoundException(stationName: String, stationId: String) : CheckInException(
    message = "Failed to check in at Station $stationName with id $stationId."
)
