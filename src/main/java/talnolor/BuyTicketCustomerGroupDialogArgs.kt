/*
 * Rebuilds the dialog's navigation argument from a Bundle. It requires a non-null customerGroup
 * entry and throws when that entry is missing, null or of a type that is neither Parcelable nor
 * Serializable.
 */
package talnolor

import android.os.Bundle
import android.os.Parcelable
import com.miravex.rmv30.data.models.CustomerGroup
import java.io.Serializable
import androidx.navigation.NavArgs

data class BuyTicketCustomerGroupDialogArgs(val customerGroup: CustomerGroup) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BuyTicketCustomerGroupDialogArgs {
            // The class loader is set first so that the stored Parcelable or Serializable value
            // can be unmarshalled when it is read.
            bundle.classLoader = BuyTicketCustomerGroupDialogArgs::class.java.classLoader
            if (!bundle.containsKey("customerGroup")) {
                throw IllegalArgumentException("Required argument \"customerGroup\" is missing and does not have an android:defaultValue")
            }
            @Suppress("DEPRECATION")
            val customerGroup: CustomerGroup?
            if (Parcelable::class.java.isAssignableFrom(CustomerGroup::class.java) || Serializable::class.java.isAssignableFrom(CustomerGroup::class.java)) {
                // Read with the deprecated untyped get and then cast. A key that is present but
                // holds null passes this cast and is rejected below.
                customerGroup = bundle.get("customerGroup") as CustomerGroup?
            } else {
                throw UnsupportedOperationException(CustomerGroup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (customerGroup == null) {
                throw IllegalArgumentException("Argument \"customerGroup\" is marked as non-null but was passed a null value.")
            }
            return BuyTicketCustomerGroupDialogArgs(customerGroup)
        }
    }
}
