/*
 * Maps each NetworkError value to a UiText that points at a string resource, in a full form and a
 * short form, without resolving any text yet. The caller keeps the UiText and turns it into a
 * String later through UiText.asString, either in Compose or with a Context, so no Context is
 * needed at mapping time. Both mappings are exhaustive when expressions over the enum, so a new
 * NetworkError constant will not compile until it gets a branch in each.
 */
package com.siemens.live.navigation.core.presentation.text

import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.error.NetworkError

/**
 * UI string for [this] [NetworkError]. Use with [UiText.asString] in Compose or `asString(context)` in non-Compose.
 */
fun NetworkError.asUiText(): UiText = when (this) {
    // Every branch builds a StringResource with the default empty args, so no format arguments are
    // passed when the resource is resolved.
    NetworkError.BAD_REQUEST -> UiText.StringResource(R.string.error_network_bad_request)
    NetworkError.UNAUTHORIZED -> UiText.StringResource(R.string.error_network_unauthorized)
    NetworkError.FORBIDDEN -> UiText.StringResource(R.string.error_network_forbidden)
    NetworkError.NOT_FOUND -> UiText.StringResource(R.string.error_network_not_found)
    NetworkError.REQUEST_TIMEOUT -> UiText.StringResource(R.string.error_network_request_timeout)
    NetworkError.TOO_MANY_REQUESTS -> UiText.StringResource(R.string.error_network_too_many_requests)
    NetworkError.NO_INTERNET -> UiText.StringResource(R.string.error_network_no_internet)
    NetworkError.PAYLOAD_TOO_LARGE -> UiText.StringResource(R.string.error_network_payload_too_large)
    NetworkError.SERVER_ERROR -> UiText.StringResource(R.string.error_network_server_error)
    NetworkError.SERIALIZATION -> UiText.StringResource(R.string.error_network_serialization)
    NetworkError.UNKNOWN -> UiText.StringResource(R.string.error_network_unknown)
}

/**
 * Covers the same cases in the same order as asUiText, and each branch uses the resource of the
 * same name with a _short suffix. Adding or renaming an error therefore means updating both
 * functions and both sets of resources.
 */
fun NetworkError.asShortUiText(): UiText = when (this) {
    NetworkError.BAD_REQUEST -> UiText.StringResource(R.string.error_network_bad_request_short)
    NetworkError.UNAUTHORIZED -> UiText.StringResource(R.string.error_network_unauthorized_short)
    NetworkError.FORBIDDEN -> UiText.StringResource(R.string.error_network_forbidden_short)
    NetworkError.NOT_FOUND -> UiText.StringResource(R.string.error_network_not_found_short)
    NetworkError.REQUEST_TIMEOUT -> UiText.StringResource(R.string.error_network_request_timeout_short)
    NetworkError.TOO_MANY_REQUESTS -> UiText.StringResource(R.string.error_network_too_many_requests_short)
    NetworkError.NO_INTERNET -> UiText.StringResource(R.string.error_network_no_internet_short)
    NetworkError.PAYLOAD_TOO_LARGE -> UiText.StringResource(R.string.error_network_payload_too_large_short)
    NetworkError.SERVER_ERROR -> UiText.StringResource(R.string.error_network_server_error_short)
    NetworkError.SERIALIZATION -> UiText.StringResource(R.string.error_network_serialization_short)
    NetworkError.UNKNOWN -> UiText.StringResource(R.string.error_network_unknown_short)
}
