package talnolor

import de.talnolor.ui.draganddrop.view.RequestInputField

/**
 * Shows the title of the request's start (its journey's name or the start location's title) in the start field of the
 * request form; no title empties the field, which then shows its hint.
 */
class StartInputObserver(private val input: RequestInputField) : (String?) -> Unit {
    override fun invoke(title: String?) {
        input.text = title
    }
}
