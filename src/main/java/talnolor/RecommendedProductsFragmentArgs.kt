/*
 * Holds the single navigation argument, a ConnectionInfo, and rebuilds it from a Bundle. It throws
 * if the key is missing, if the value is null, or if the type is neither Parcelable nor
 * Serializable.
 */
package talnolor

import android.os.Bundle
import android.os.Parcelable
import com.miravex.rmv30.data.models.ConnectionInfo
import java.io.Serializable
import androidx.navigation.NavArgs

data class RecommendedProductsFragmentArgs(
    val connectionInfo: ConnectionInfo,
) : NavArgs {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecommendedProductsFragmentArgs {
            val __connectionInfo: ConnectionInfo
            // Sets the class loader so the bundle can unpack the app's ConnectionInfo class.
            bundle.setClassLoader(RecommendedProductsFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("connectionInfo")) {
                // This check is on the class itself, so it gives the same answer for every bundle.
                if (Parcelable::class.java.isAssignableFrom(ConnectionInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(ConnectionInfo::class.java)
                ) {
                    __connectionInfo = bundle.get("connectionInfo") as ConnectionInfo?
                        ?: throw IllegalArgumentException("Argument \"connectionInfo\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        ConnectionInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                // There is no default value, so a bundle without the key cannot produce arguments.
                throw IllegalArgumentException("Required argument \"connectionInfo\" is missing and does not have an android:defaultValue")
            }
            return RecommendedProductsFragmentArgs(__connectionInfo)
        }
    }
}
