/*
 * Carries two required arguments, a DeutscheBahnQuery under "query" and a DBGatewayProduct under
 * "product", to the purchase preview screen. Each value goes into a Bundle or a SavedStateHandle
 * and comes back out again. The two values are handled one after the other, each with its own
 * reflection check that picks Parcelable first, then Serializable, and otherwise throws
 * UnsupportedOperationException. The readers take query before product and throw
 * IllegalArgumentException on the first key that is missing or null. The result never holds a null
 * field, and a value written by toBundle can be read back by fromBundle.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.miravex.rmv30.data.models.deutschebahn.DBGatewayProduct
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnQuery
import java.io.Serializable

/**
 * As a data class, equality and copy cover both query and product together.
 */
data class DBBuyPreviewFragmentArgs(
  val query: DeutscheBahnQuery,
  val product: DBGatewayProduct
) : NavArgs {
  /**
   * Query is written before product. If either type fails the check, the exception ends the call
   * and no Bundle is returned.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the declared DeutscheBahnQuery class, so any subclass instance is stored the
    // same way as its base type.
    if (Parcelable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
      result.putParcelable("query", this.query as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
      result.putSerializable("query", this.query as Serializable)
    } else {
      throw UnsupportedOperationException(DeutscheBahnQuery::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Product follows the same Parcelable-then-Serializable rule, decided independently of how
    // query was stored.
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

  /**
   * This mirrors toBundle key for key, so fromSavedStateHandle can read the result with the same
   * key names.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
      result.set("query", this.query as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
      result.set("query", this.query as Serializable)
    } else {
      throw UnsupportedOperationException(DeutscheBahnQuery::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(DBGatewayProduct::class.java)) {
      result.set("product", this.product as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DBGatewayProduct::class.java)) {
      result.set("product", this.product as Serializable)
    } else {
      throw UnsupportedOperationException(DBGatewayProduct::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DBBuyPreviewFragmentArgs {
      // The class loader must be set before the first get so that both stored objects can be
      // rebuilt with this app's classes.
      bundle.classLoader = DBBuyPreviewFragmentArgs::class.java.classLoader
      val __query : DeutscheBahnQuery?
      if (bundle.containsKey("query")) {
        if (Parcelable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java) ||
            Serializable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
          // The cast to DeutscheBahnQuery? throws ClassCastException if another type is stored
          // under "query".
          __query = bundle.get("query") as DeutscheBahnQuery?
        } else {
          throw UnsupportedOperationException(DeutscheBahnQuery::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present but null query fails here, before product is looked at.
        if (__query == null) {
          throw IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
      }
      // Product is read only after query has passed. If both keys are absent, the error names
      // query.
      val __product : DBGatewayProduct?
      if (bundle.containsKey("product")) {
        if (Parcelable::class.java.isAssignableFrom(DBGatewayProduct::class.java) ||
            Serializable::class.java.isAssignableFrom(DBGatewayProduct::class.java)) {
          // The cast throws ClassCastException if a value of another type sits under "product".
          __product = bundle.get("product") as DBGatewayProduct?
        } else {
          throw UnsupportedOperationException(DBGatewayProduct::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__product == null) {
          throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
      }
      // Both locals are proven non-null by the checks above, so the constructor receives non-null
      // values.
      return DBBuyPreviewFragmentArgs(__query, __product)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DBBuyPreviewFragmentArgs {
      // The order of reads and the checks match fromBundle, but the null-value messages here lack
      // the trailing period.
      val __query : DeutscheBahnQuery?
      if (savedStateHandle.contains("query")) {
        if (Parcelable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java) ||
            Serializable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
          // The handle returns the stored object directly, so no class loader is needed.
          __query = savedStateHandle.get<DeutscheBahnQuery?>("query")
        } else {
          throw UnsupportedOperationException(DeutscheBahnQuery::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__query == null) {
          throw IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
      }
      val __product : DBGatewayProduct?
      if (savedStateHandle.contains("product")) {
        if (Parcelable::class.java.isAssignableFrom(DBGatewayProduct::class.java) ||
            Serializable::class.java.isAssignableFrom(DBGatewayProduct::class.java)) {
          // If both keys are present but only product is null, the query check has already passed
          // and this is the error raised.
          __product = savedStateHandle.get<DBGatewayProduct?>("product")
        } else {
          throw UnsupportedOperationException(DBGatewayProduct::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__product == null) {
          throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
      }
      // Both values are non-null at this point. Example: a handle holding only "query" fails with
      // the missing "product" message.
      return DBBuyPreviewFragmentArgs(__query, __product)
    }
  }
}
