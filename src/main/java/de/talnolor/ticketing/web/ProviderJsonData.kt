package de.talnolor.ticketing.web

/**
 * A web page's query to one of the eOS data providers (JSON): the [request] ("get", "set", "delete"), for the
 * customer storage the entry's [name], [key] and the [value] to set, and whether a user who is not logged in is
 * shown the login screen first.
 */
class ProviderJsonData(
    val request: String? = null,
    val name: String? = null,
    val key: String? = null,
    val value: String? = null,
    val showLoginScreen: Boolean = false,
)
