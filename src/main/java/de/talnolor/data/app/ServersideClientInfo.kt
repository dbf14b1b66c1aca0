package de.talnolor.data.app

/**
 * What the server says about the app's version: whether it may be used as it is ([VersionState.OK]), should
 * be updated ([VersionState.ANNOTATED]) or may no longer be used ([VersionState.DENIED]), with a message for the
 * user and a link to the update; [VersionState.UNKNOWN] when the server gave no answer.
 */
data class ServersideClientInfo(
    val versionState: VersionState,
    val message: String?,
    val url: String?,
) {
    /** Ordered by severity, so a state can be compared with the least one that needs telling. */
    enum class VersionState {
        /** No answer from the server: nothing is known, so no state is told. */
        UNKNOWN,
        OK,
        ANNOTATED,
        DENIED,
    }
}
