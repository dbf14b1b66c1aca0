/*
 * Implements IMotics without doing any real work: every operation at once reports a fixed Success,
 * and the injected context and config are never read.
 */
package com.miravex.rmv30.ticketing.motics

import android.content.Context
import com.miravex.rmv30.ticketing.motics.config.IMoticsConfig
import com.miravex.rmv30.ticketing.motics.model.MoticsCertificateFailureResult
import com.miravex.rmv30.ticketing.motics.model.MoticsResult
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * No-op implementation of IMotics.
 */
internal class MoticsImpl(
    @ApplicationContext private val appContext: Context,
    private val moticsConfig: IMoticsConfig,
) : IMotics {

    override val sdkVersionNumber: String
        get() = "0.0.0"

    /**
     * This cold flow emits exactly one Success and then completes, so collectors finish after one
     * value.
     */
    override fun register(): Flow<MoticsResult<String, String>> = flow {
        emit(MoticsResult.Success("No-op register"))
    }

    /**
     * The getter builds a new flow on each access, so each collector gets its own single Success.
     */
    override val certificate: Flow<MoticsResult<String, MoticsCertificateFailureResult>>
        get() = flow {
            emit(MoticsResult.Success("No-op getCertificate"))
        }

    override fun signData(staticEntitlement: String): MoticsResult<*, *> {
        return MoticsResult.Success("No-op signData")
    }

}
