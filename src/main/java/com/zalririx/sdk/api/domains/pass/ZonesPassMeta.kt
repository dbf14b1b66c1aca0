/*
 * Pass meta data of the zones kind, listing the zones a pass can be valid in.
 */
package com.zalririx.sdk.api.domains.pass

import com.zalririx.sdk.api.domains.pass.zone.Zone

interface ZonesPassMeta {
    fun zones(): List<Zone>
}
