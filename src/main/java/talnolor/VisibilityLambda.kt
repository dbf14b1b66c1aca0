/*
 * Passes a nullable Boolean to ViewUtils.setVisible for one view, sending false for null.
 */
package talnolor

import android.view.View
import de.talnolor.utils.ViewUtils

internal class VisibilityLambda(private val view : View) : Function1<Boolean?, Unit> {
    override fun invoke(visible : Boolean?) = ViewUtils.setVisible(view, visible == true)
}
