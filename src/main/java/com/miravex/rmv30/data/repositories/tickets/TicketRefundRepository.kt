/*
 * Reads refund info messages as a JSON object of string keys to string values from an asset. The
 * asset name comes from a string resource. If useAsset yields null, the result is an empty map.
 * The repository names that asset for prefetching but ignores the prefetch result.
 */
package com.miravex.rmv30.data.repositories.tickets

import android.content.Context
import com.miravex.rmv30.data.repositories.AssetPrefetching
import com.miravex.rmv30.data.repositories.AssetRepository
import com.miravex.rmv30.legacy.design.R
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TicketRefundRepository @Inject constructor(
  @ApplicationContext private val context: Context,
  private val assetRepository: AssetRepository,
  moshi: Moshi,
) : AssetPrefetching {

  private val infoMessageAdapter: JsonAdapter<Map<String, String>> = moshi.adapter<Map<String, String>>(
    Types.newParameterizedType(
      Map::class.java,
      String::class.java,
      String::class.java,
    ),
  )

  /**
   * The asset name is read from resources again on each access.
   */
  private val refundInfoMessageAssetName: String get() = context.getString(R.string.refund_info_messages_asset_name)

  suspend fun loadMessages(): Map<String, String> {
    return assetRepository.useAsset(refundInfoMessageAssetName) { stream, _ ->
      infoMessageAdapter.fromJson(stream)
    } ?: emptyMap()
  }

  override fun assetPrefetchingNames(): Set<String> {
    return setOf(refundInfoMessageAssetName)
  }

  /**
   * The prefetched result is discarded; loadMessages goes through useAsset on every call.
   */
  override suspend fun assetPrefetchingHandleResult(result: Result<Boolean>, name: String) {
    // do nothing
  }
}
