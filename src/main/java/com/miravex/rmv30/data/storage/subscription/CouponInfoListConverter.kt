/*
 * Room converters that store a List<CouponInfo> as one JSON string, using a Moshi adapter built
 * once per converter instance.
 */
package com.miravex.rmv30.data.storage.subscription

import androidx.room.TypeConverter
import com.miravex.rmv30.data.models.subscription.CouponInfo
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import javax.inject.Inject

class CouponInfoListConverter @Inject constructor(
    moshi: Moshi
) {
    private val type = Types.newParameterizedType(List::class.java, CouponInfo::class.java)
    private val adapter = moshi.adapter<List<CouponInfo>>(type)

    @TypeConverter
    fun toJson(list: List<CouponInfo>?) =
        list?.let { adapter.toJson(it) }

    @TypeConverter
    fun fromJson(json: String?) =
        json?.let {adapter.runCatching { fromJson(json) }.getOrNull() }
}
