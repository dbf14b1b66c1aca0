/*
 * Names the strategies for background high-accuracy positioning.
 */
package com.zalririx.sdk.internal.services.position.accuracy

import android.os.Build

enum class BackgroundHighAccuracyStrategyName {
    LIMITED,
    DISABLED,
    REPEATING;

    companion object {
        /**
         * Computed once at class load; the brand match is exact and case-sensitive, so only
         * "HUAWEI" gets DISABLED.
         */
        @JvmField
        val default: BackgroundHighAccuracyStrategyName =
            if (Build.BRAND != "HUAWEI") REPEATING else DISABLED
    }
}
