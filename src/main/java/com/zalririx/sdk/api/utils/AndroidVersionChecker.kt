/*
 * Reports Android version levels; both checks always return true because assumeAtLeastQ is a
 * constant true.
 */
package com.zalririx.sdk.api.utils

import androidx.core.os.BuildCompat

object AndroidVersionChecker {
    private val buildCompatAtLeastQ: Boolean = BuildCompat.isAtLeastQ()
    private const val assumeAtLeastQ = true

    fun deviceRunsAtLeastAndroidQ() = buildCompatAtLeastQ || assumeAtLeastQ
    fun deviceRunsAtLeastAndroidP() = true
}
