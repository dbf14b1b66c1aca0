/*
 * Picks which certificate error to show, registration, certification or unexpected, or Hide to
 * clear it.
 */
package com.miravex.rmv30.ui.cibo

sealed class MoticsGetCertificateError {
    data object ShowRegistrationError: MoticsGetCertificateError()
    data object ShowCertificationError: MoticsGetCertificateError()
    data object ShowUnexpectedError: MoticsGetCertificateError()
    data object Hide: MoticsGetCertificateError()
}
