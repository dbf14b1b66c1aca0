/*
 * Wraps a DeutscheBahnQuery and a DBGatewayProduct into navigation directions for the
 * to_buy_preview action. The companion factory toBuyPreview builds a ToBuyPreview, and the
 * navigation library reads its actionId and arguments when the action runs.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.os.Bundle
import android.os.Parcelable
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.deutschebahn.DBGatewayProduct
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnQuery
import androidx.navigation.NavDirections
import java.io.Serializable

@Suppress("unused", "FunctionName") abstract class BuyPreviewDirections private constructor() {
  data class ToBuyPreview(
    val query: DeutscheBahnQuery,
    val product: DBGatewayProduct
  ) : NavDirections {
    override val actionId: Int = R.id.to_buy_preview

    /**
     * Builds a new Bundle on every read and stores the values under the keys "query" and
     * "product". Parcelable is checked before Serializable, so a type that implements both is
     * stored as Parcelable.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
          result.putParcelable("query", this.query as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
          result.putSerializable("query", this.query as Serializable)
        } else {
          // Reached only when the query type implements neither interface. The check looks at the
          // class, not at the value, so it fails the same way on every call.
          throw UnsupportedOperationException(DeutscheBahnQuery::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(DBGatewayProduct::class.java)) {
          result.putParcelable("product", this.product as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DBGatewayProduct::class.java)) {
          result.putSerializable("product", this.product as Serializable)
        } else {
          throw UnsupportedOperationException(DBGatewayProduct::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toBuyPreview(query: DeutscheBahnQuery, product: DBGatewayProduct): NavDirections =
        ToBuyPreview(query, product)
  }
}
