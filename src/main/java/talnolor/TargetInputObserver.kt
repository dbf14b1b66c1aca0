package talnolor

import de.talnolor.ui.draganddrop.view.RequestInputField

/**
 * Shows the title of the request's target in the target field of the request form; no title empties the field, which
 * then shows its hint.
 */
class TargetInputObserver(private val input: RequestInputField) : (String?) -> Unit {
    override fun invoke(title: String?) {
        input.text = title
    }
}
