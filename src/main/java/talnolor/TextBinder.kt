/*
 * Puts a string into the wrapped edit field only when it differs, skipping redundant setText calls
 * and the change callbacks they fire.
 */
package talnolor

import de.talnolor.ui.view.ErasableEditText

class TextBinder internal constructor(private val editText: ErasableEditText) : Function1<String, Unit> {
    override operator fun invoke(hint: String) {
        if (editText.editText.editableText.toString() != hint){
            editText.editText.setText(hint)
        }
    }
}
