package com.miravex.rmv30.data.models

import com.squareup.moshi.JsonClass

/**
 * The downloadable assets and their versions, read through AssetListResponseJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class AssetListResponse(
    val assets: List<AssetResponse>,
)
