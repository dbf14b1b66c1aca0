package talnolor

/** The status code the cloud answered a request with; 0 when no answer came. */
data class CloudStatus(val status: Int)
