/*
 * Declares an opaque tariff identifier; callers build one only through create, which wraps the
 * string in the internal TariffIdRest implementation.
 */
package com.zalririx.sdk.api.domains.pass.tariff

import com.zalririx.sdk.internal.domains.pass.tariff.TariffIdRest

/**
 * TariffId is used to identify a pass's tariff.
 */
interface TariffId {

  fun value(): String

  companion object {
    /**
     * JvmStatic lets Java code call TariffId.create directly rather than through Companion.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun create(value: String): TariffId {
      return TariffIdRest(value)
    }
  }
}
