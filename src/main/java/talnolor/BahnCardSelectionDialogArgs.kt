/*
 * Rebuilds the navigation arguments for the BahnCard selection dialog from a Bundle. It requires a
 * non-null "selection" entry and throws if that entry is missing, null, or of a class that is
 * neither Parcelable nor Serializable.
 */
package talnolor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miravex.rmv30.data.models.deutschebahn.BahnCard
import java.io.Serializable

data class BahnCardSelectionDialogArgs(
    val selection: BahnCard
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): talnolor.BahnCardSelectionDialogArgs {
            // The bundle's class loader is set before reading, so the parceled BahnCard class can
            // be resolved when the value is unparceled.
            bundle.classLoader = talnolor.BahnCardSelectionDialogArgs::class.java.classLoader
            val __selection : BahnCard?
            if (bundle.containsKey("selection")) {
                if (Parcelable::class.java.isAssignableFrom(BahnCard::class.java) ||
                        Serializable::class.java.isAssignableFrom(BahnCard::class.java)) {
                    __selection = bundle.get("selection") as BahnCard?
                } else {
                    throw UnsupportedOperationException(BahnCard::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null still fails, because the property is
                // non-nullable.
                if (__selection == null) {
                    throw IllegalArgumentException("Argument \"selection\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selection\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return talnolor.BahnCardSelectionDialogArgs(__selection)
        }
    }
}
