/*
 * Declares how callers register with Motics, sign a static entitlement and observe the
 * certificate, with outcomes wrapped in MoticsResult.
 */
package com.miravex.rmv30.ticketing.motics

import com.miravex.rmv30.ticketing.motics.model.MoticsCertificateFailureResult
import com.miravex.rmv30.ticketing.motics.model.MoticsResult
import kotlinx.coroutines.flow.Flow

interface IMotics {

    val sdkVersionNumber: String

    fun register(): Flow<MoticsResult<String, String>>

    fun signData(staticEntitlement: String) : MoticsResult<*, *>

    val certificate: Flow<MoticsResult<String, MoticsCertificateFailureResult>>

}
