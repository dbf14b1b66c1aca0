/*
 * Navigation directions that each pair an action id with an argument Bundle. Each data class wraps
 * one argument and packs it into a new Bundle every time arguments is read. The companion
 * factories return them typed as NavDirection.
 */
package talnolor

import android.os.Bundle
import android.os.Parcelable
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnQuery
import java.io.Serializable

public class NavDirections private constructor() {
  public data class ToDbProducts(
    public val query: DeutscheBahnQuery
  ) : NavDirection {
    public override val actionId: Int = R.id.to_db_products

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check uses the declared type, not the instance, so Parcelable wins when the type
        // implements both. A type implementing neither throws UnsupportedOperationException on
        // every read.
        if (Parcelable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
          result.putParcelable("query", this.query as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
          result.putSerializable("query", this.query as Serializable)
        } else {
          throw UnsupportedOperationException(DeutscheBahnQuery::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ToRecommendedProducts(
    public val connectionInfo: ConnectionInfo
  ) : NavDirection {
    public override val actionId: Int = R.id.to_recommended_products

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Same selection as for the query, under the key connectionInfo.
        if (Parcelable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
          result.putParcelable("connectionInfo", this.connectionInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
          result.putSerializable("connectionInfo", this.connectionInfo as Serializable)
        } else {
          throw UnsupportedOperationException(ConnectionInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Callers get the interface type, so they depend only on NavDirection.
     */
    public fun toDbProducts(query: DeutscheBahnQuery): NavDirection =
        ToDbProducts(query)

    public fun toRecommendedProducts(connectionInfo: ConnectionInfo): NavDirection =
        ToRecommendedProducts(connectionInfo)
  }
}
