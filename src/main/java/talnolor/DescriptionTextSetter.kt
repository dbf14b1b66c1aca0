/*
 * Adapts an OptionDescriptionView into a plain (CharSequence) -> Unit function that sets its
 * description text.
 */
package talnolor

import de.talnolor.ui.view.OptionDescriptionView

class DescriptionTextSetter(
    val view: OptionDescriptionView
) : Function1<CharSequence, Unit> {

    override fun invoke(text: CharSequence) {
        view.setDescriptionText(text)
    }
}
