package talnolor

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.Location
import de.talnolor.data.history.History
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.data.history.putSmartLocationCandidate
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer

public object FavoriteLocationUtils {
    /**
     * equals and hashCode both use the wrapped function, so two adapters around the same function
     * compare equal and hash alike.
     */
    public class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) :
        Observer<Any?>, FunctionAdapter {
        public override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        public override fun getFunctionDelegate(): Function<*> {
            return function
        }

        public override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) function == other.getFunctionDelegate() else false
        }

        public override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    /**
     * Shows the favorite location dialog for the given location if it is enabled,
     * otherwise toggles the favorite status of the location
     *
     * @param location location to be edited or toggled as favorite
     * @param toast whether to show a toast confirmation on success
     */
    public fun showFavoriteDialog(view: View, location: Location, toast: Boolean) {
        // Returns without any feedback when the view is not hosted in a FragmentActivity.
        val activity = ViewUtils.findActivity(view) as? FragmentActivity ?: return
        if (MainConfig.instance.isFavoriteLocationDialog()) {
            // The dialog works on the main mast, while toggleFavorite works on the location
            // itself.
            val smartLocation = History.getSmartLocation(location.mainMastOrThis)
            val dialog = FavoriteLocationDialog()
            dialog.setArguments(Bundle().apply {
                putSmartLocationCandidate(
                    "FavoriteLocationViewModel.originalLocation", smartLocation
                )
                // false opens the dialog as a plain favourite edit; showQuickAccessDialog passes
                // true.
                putBoolean("FavoriteLocationViewModel.quickAccess", false)
            })
            dialog.show(activity.supportFragmentManager, FavoriteLocationDialog::class.simpleName)
        } else {
            toggleFavorite(location, view.context, toast)
        }
    }

    /**
     * Toggles the favorite status of the given location and shows a toast; asks for confirmation
     * instead if the location is a favorite marked as quickAccess
     */
    private fun toggleFavorite(location: Location, context: Context, toast: Boolean) {
        val isFavorite = History.isFavorite(location)
        // A quick-access favourite needs confirmation before removal, and removal by that route
        // never shows a toast, whatever the toast flag.
        if (isFavorite && History.getSmartLocation(location).isQuickAccess) {
            AlertDialog.Builder(context).setMessage(R.string.haf_location_favorite_confirm_delete)
                .setPositiveButton(R.string.haf_yes) { _: DialogInterface?, _: Int ->
                    History.markAsFavorite(location, false)
                }.setNegativeButton(R.string.haf_no, FavoriteLocationUtils::onDialogNoop).show()
        } else {
            val markAsFavorite = History.markAsFavorite(location, !isFavorite)
            // The toast appears only when markAsFavorite reports success. Its text is chosen from
            // the state before the toggle.
            if (markAsFavorite && toast) {
                UiUtils.showToast(
                    context,
                    if (isFavorite) R.string.haf_toast_favorite_removed else R.string.haf_toast_favorite_added
                )
            }
        }
    }

    /**
     * The "no" button only closes the dialog.
     */
    private fun onDialogNoop(dialog: DialogInterface?, id: Int) {
    }

    /**
     * Creates and shows a dialog to either add or change a smart location as a favourite
     *
     * @param smartLocationCandidate the candidate that is going to be saved as quick access
     * @param context       used to find the activity (must be a [FragmentActivity])
     */
    public fun showQuickAccessDialog(smartLocationCandidate: SmartLocationCandidate, context: Context) {
        val activity = ViewUtils.findActivity(context) as? FragmentActivity ?: return
        val dialog = FavoriteLocationDialog()
        dialog.setArguments(Bundle().apply {
            putSmartLocationCandidate(
                "FavoriteLocationViewModel.originalLocation", smartLocationCandidate
            )
            putBoolean("FavoriteLocationViewModel.quickAccess", true)
        })
        dialog.show(activity.supportFragmentManager, FavoriteLocationDialog::class.simpleName)
    }
}
