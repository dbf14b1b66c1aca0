/*
 * Result<Unit> carries only success or the failure for each name, never any asset content.
 */
package com.miravex.rmv30.data.repositories

/**
 * Names the assets to prefetch and receives the prefetch result for each name.
 */
interface AssetPrefetching {

    fun assetPrefetchingNames(): Set<String>

    suspend fun assetPrefetchingHandleResult(result: Result<Boolean>, name: String)

}
