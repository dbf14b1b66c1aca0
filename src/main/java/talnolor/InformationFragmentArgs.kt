/*
 * Navigation arguments for the information screen, read from a Bundle by fromBundle. All four
 * arguments are optional: a missing key gives null, and the three string arguments are read with
 * getString.
 */
package talnolor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravex.rmv30.data.models.ConnectionInfo
import java.io.Serializable

data class InformationFragmentArgs(
  val connectionInfo: ConnectionInfo?,
  val connectionAboId: String?,
  val intervalAboId: String?,
  val universalLink: String?
) : NavArgs {
  companion object {
    @Suppress("CanBeVal")
    @JvmStatic
    fun fromBundle(bundle: Bundle): InformationFragmentArgs {
      // Uses this class's class loader so that the get below can unmarshal a parcelled
      // ConnectionInfo.
      bundle.classLoader = InformationFragmentArgs::class.java.classLoader
      val __connectionInfo : ConnectionInfo?
      if (bundle.containsKey("connectionInfo")) {
        // Checks that ConnectionInfo can be stored in a Bundle at all; if it cannot, a present key
        // throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(ConnectionInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
          __connectionInfo = bundle.get("connectionInfo") as ConnectionInfo?
        } else {
          throw UnsupportedOperationException(ConnectionInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key gives null instead of throwing.
        __connectionInfo = null
      }
      val __connectionAboId : String?
      if (bundle.containsKey("connectionAboId")) {
        // A key that is present with a null value also gives null.
        __connectionAboId = bundle.getString("connectionAboId")
      } else {
        __connectionAboId = null
      }
      val __intervalAboId : String?
      if (bundle.containsKey("intervalAboId")) {
        __intervalAboId = bundle.getString("intervalAboId")
      } else {
        __intervalAboId = null
      }
      val __universalLink : String?
      if (bundle.containsKey("universalLink")) {
        __universalLink = bundle.getString("universalLink")
      } else {
        __universalLink = null
      }
      return InformationFragmentArgs(__connectionInfo, __connectionAboId, __intervalAboId,
          __universalLink)
    }
  }
}
