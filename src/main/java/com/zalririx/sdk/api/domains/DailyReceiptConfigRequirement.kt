/*
 * Says whether daily receipts can be chosen or are fixed on or off.
 */
package com.zalririx.sdk.api.domains

enum class DailyReceiptConfigRequirement {
    AVAILABLE,
    FIXED_ENABLED,
    FIXED_DISABLED
}
