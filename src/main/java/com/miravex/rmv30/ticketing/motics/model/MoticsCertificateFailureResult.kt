/*
 * Certificate failures split into registration and certification cases, each carrying an optional,
 * possibly null message.
 */
package com.miravex.rmv30.ticketing.motics.model

sealed class MoticsCertificateFailureResult {
    data class RegistrationFailure(val message: String?) : MoticsCertificateFailureResult()
    data class CertificationFailure(val message: String?) : MoticsCertificateFailureResult()
}
