/*
 * A SwissPass card, known by its CKM number.
 */
package com.zalririx.sdk.api.domains.pass

import com.zalririx.sdk.api.domains.pass.swisspass.CkmNumber

interface SwissPassInfo : PassInfo {
    fun ckmNumber(): CkmNumber
}
