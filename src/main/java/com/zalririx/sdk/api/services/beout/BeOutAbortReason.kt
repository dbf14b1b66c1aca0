/*
 * Who aborted a planned be-out.
 */
package com.zalririx.sdk.api.services.beout

@Suppress("EnumEntryName")
enum class BeOutAbortReason {
    userInitiated,
    systemInitiated,
}
