/*
 * Maps coupon error codes to the string resources shown for them.
 */
package com.miravex.rmv30.data.models

import androidx.annotation.StringRes
import com.miravex.rmv30.R

enum class CouponingErrorCode(@StringRes val errorMessageResId: Int) {
  COUPON_NOT_EXISTS(R.string.coupon_error_code01_doesnt_exist),
  COUPON_ALREADY_BEEN_VOIDED(R.string.coupon_error_code02_already_used),
  COUPON_ALREADY_EXPIRED(R.string.coupon_error_code03_campaign_inactive),
  UNKNOWN_ERROR(R.string.coupon_error_code01_doesnt_exist);

  companion object {
    /**
     * Matches the exact, case-sensitive constant name; any other string makes valueOf throw, and
     * runCatching turns that into UNKNOWN_ERROR.
     */
    fun fromStringOrUnknown(value: String): CouponingErrorCode = runCatching { valueOf(value) }
        .getOrDefault(UNKNOWN_ERROR)
  }
}
