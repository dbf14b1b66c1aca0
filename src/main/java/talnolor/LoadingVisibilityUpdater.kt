/*
 * Switches the screen between loading and ready states: while loading only the progress bar is
 * visible; otherwise the item layouts container and btnGo are shown and the progress bar hidden.
 */
package talnolor

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import de.talnolor.utils.ViewUtils

class LoadingVisibilityUpdater(
    val progressBar: ProgressBar,
    val itemLayoutsContainer: View,
    val btnGo: Button
) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        ViewUtils.setVisible(progressBar, isLoading)
        ViewUtils.setVisible(itemLayoutsContainer, !isLoading)
        ViewUtils.setVisible(btnGo, !isLoading)
    }

}
