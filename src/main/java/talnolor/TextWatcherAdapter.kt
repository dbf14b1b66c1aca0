package talnolor

import android.text.Editable
import android.text.TextWatcher
import de.talnolor.ui.view.ErasableEditText
import de.talnolor.utils.DummyTextWatcher

/** A [TextWatcher] whose callbacks do nothing until overridden. */
typealias TextWatcherAdapter = DummyTextWatcher

/** A watcher of [view]'s text field that hands each edited text to [onTextEdited] once the field has changed. */
fun TextWatcherAdapter(view: ErasableEditText, onTextEdited: (String?) -> Unit): TextWatcher =
    object : DummyTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            onTextEdited(view.editText.text?.toString())
        }
    }
