/*
 * Life-cycle points the SDK reports as telemetry.
 */
package com.zalririx.sdk.internal

enum class Health {
    STARTUP,
}
