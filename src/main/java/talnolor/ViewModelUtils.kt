/*
 * Gets an AndroidViewModelFactory through the given companion for the activity's application,
 * failing at once when the activity has none.
 */
package talnolor

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/*
 * Returns the application view model factory for the activity's application.
 */
object ViewModelUtils {
    fun getViewModel(
        activity: FragmentActivity,
        key: String,
        viewModelFactory: ViewModelProvider.AndroidViewModelFactory.Companion
    ): ViewModelProvider.AndroidViewModelFactory {
        // key only names the value in the exception message and plays no part in the lookup.
        val application = activity.application ?: throw NullPointerException("$key must not be null")
        return viewModelFactory.getInstance(application)
    }
}
