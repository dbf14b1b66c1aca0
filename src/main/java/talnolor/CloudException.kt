package talnolor

/** A call to the [CloudService] made before it was initialized, or a second initialization. */
class CloudException(message: String) : Exception(message)
