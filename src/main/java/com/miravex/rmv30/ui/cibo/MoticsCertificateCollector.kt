/*
 * Turns each Motics certificate result into a MoticsGetCertificateError and emits it on the view
 * model's _moticsGetCertificateError flow. A success emits Hide, which clears any error shown
 * earlier, and each failure kind has its own show state.
 */
package com.miravex.rmv30.ui.cibo

import com.miravex.rmv30.ticketing.motics.model.MoticsCertificateFailureResult
import com.miravex.rmv30.ticketing.motics.model.MoticsResult
import kotlinx.coroutines.flow.FlowCollector

internal class MoticsCertificateCollector(private val viewModel: CiboViewModel) :
    FlowCollector<MoticsResult<String, out MoticsCertificateFailureResult>> {

    override suspend fun emit(value: MoticsResult<String, out MoticsCertificateFailureResult>) {
        when (value) {
            is MoticsResult.Success -> {
                viewModel._moticsGetCertificateError.emit(MoticsGetCertificateError.Hide)
            }
            is MoticsResult.ExpectedFailure -> {
                // Expected failures are split by the subtype of value.failure rather than by the
                // result itself, which separates certification errors from registration errors.
                when (value.failure) {
                    is MoticsCertificateFailureResult.CertificationFailure -> {
                        viewModel._moticsGetCertificateError.emit(MoticsGetCertificateError.ShowCertificationError)
                    }
                    is MoticsCertificateFailureResult.RegistrationFailure -> {
                        viewModel._moticsGetCertificateError.emit(MoticsGetCertificateError.ShowRegistrationError)
                    }
                }
            }
            is MoticsResult.UnexpectedFailure -> {
                // Unexpected failures get their own error state, distinct from the two expected
                // kinds, and each emit suspends until the view model's flow accepts the value.
                viewModel._moticsGetCertificateError.emit(MoticsGetCertificateError.ShowUnexpectedError)
            }
        }
    }
}
