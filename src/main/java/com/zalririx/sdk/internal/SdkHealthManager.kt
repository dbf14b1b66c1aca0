/*
 * Records the SDK's life-cycle points as telemetry and has them sent in the background.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.coroutines.CoroutineScope

internal class SdkHealthManager(
    val coroutineScope: CoroutineScope,
    private val telemetryWriter: TelemetryWriter,
    private val workManagerFacade: () -> WorkManagerFacadeImpl,
) {
    suspend fun emit(health: Health) {
        val now = Instant.now()
        telemetryWriter.insertTelemetry(TelemetryEvent("health", now, mapOf("state" to health.name)))
        workManagerFacade().scheduleTelemetry(now)
    }
}
