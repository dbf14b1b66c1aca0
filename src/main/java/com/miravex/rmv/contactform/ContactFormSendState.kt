/*
 * Sending outcomes: success, or failure with optional error and body.
 */
package com.miravex.rmv.contactform

internal sealed interface ContactFormSendState {
    data object Success : ContactFormSendState
    data class Failure(val error: Throwable?, val message: String?) : ContactFormSendState
}
