/*
 * What a traveller's pass means for a journey: its class and tariff.
 */
package com.zalririx.sdk.api.domains.pass

import com.zalririx.sdk.api.domains.user.ClassLevel

interface PassInfo {
    fun classLevel(): ClassLevel
    fun tariffId(): String?
}
