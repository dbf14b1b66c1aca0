package talnolor

/**
 * Why a request was not made or ended without a result, as request guards and launchers report it to their
 * listeners: cancelled, or input that can't be searched (start and destination the same place, or a start, a
 * destination or both missing).
 */
enum class RequestErrorReason {
    CANCELED,
    INPUT_EQUIVALENT,
    INPUT_INCOMPLETE,
    INPUT_INCOMPLETE_START,
    INPUT_INCOMPLETE_TARGET,
    INPUT_INCOMPLETE_START_TARGET,
}
