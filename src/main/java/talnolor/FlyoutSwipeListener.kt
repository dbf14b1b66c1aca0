/*
 * Turns a nullable Boolean signal into the view's swipe setting, where null counts as disabled.
 */
package talnolor

import de.talnolor.ui.view.OptionDescriptionView

class FlyoutSwipeListener(
    private val view: OptionDescriptionView
) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        view.setSwipeEnabled(value == true)
    }
}
