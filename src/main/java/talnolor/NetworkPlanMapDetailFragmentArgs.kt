/*
 * Holds the two string navigation arguments for a network plan map detail screen and rebuilds them
 * from a Bundle. fromBundle needs both keys to be present with non-null values and throws
 * IllegalArgumentException otherwise, so a missing or null name or path fails while the arguments
 * are parsed.
 */
package talnolor

import android.os.Bundle
import androidx.navigation.NavArgs

data class NetworkPlanMapDetailFragmentArgs(
	val networkMapName: String,
	val networkMapFilePath: String
) : NavArgs {

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): NetworkPlanMapDetailFragmentArgs {
			// Sets the bundle's class loader before any read, so values unparcelled from it
			// resolve through this class's loader.
			bundle.classLoader = NetworkPlanMapDetailFragmentArgs::class.java.classLoader
			val __networkMapName : String?
			if (bundle.containsKey("networkMapName")) {
				__networkMapName = bundle.getString("networkMapName")
				if (__networkMapName == null) {
					throw IllegalArgumentException("Argument \"networkMapName\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"networkMapName\" is missing and does not have an android:defaultValue")
			}
			val __networkMapFilePath : String?
			if (bundle.containsKey("networkMapFilePath")) {
				__networkMapFilePath = bundle.getString("networkMapFilePath")
				if (__networkMapFilePath == null) {
					throw IllegalArgumentException("Argument \"networkMapFilePath\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"networkMapFilePath\" is missing and does not have an android:defaultValue")
			}
			return NetworkPlanMapDetailFragmentArgs(__networkMapName, __networkMapFilePath)
		}
	}
}
