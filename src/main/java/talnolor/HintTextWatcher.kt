package talnolor

import android.text.Editable
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import de.talnolor.ui.draganddrop.view.RequestInputField
import de.talnolor.utils.DummyTextWatcher

/**
 * Keeps a [RequestInputField]'s hint in step with its text: an empty field shows the empty hint with the text area
 * centred ([padding] above and below); a filled one shows the filled hint and moves the text down by [hintMarginTop]
 * and in by [hintMarginStart], below the hint.
 */
class HintTextWatcher(
    private val inputLayout: TextInputLayout,
    private val editText: EditText,
    private val hintMarginTop: Int,
    private val hintMarginStart: Int,
    private val field: RequestInputField,
    private val padding: Int
) : DummyTextWatcher() {
    override fun afterTextChanged(editable: Editable?) {
        val filled = !editable.isNullOrEmpty()
        inputLayout.hint = if (filled) field.filledHint else field.emptyHint
        editText.setPadding(
            if (filled) hintMarginStart else 0,
            if (filled) hintMarginTop else padding,
            editText.paddingRight,
            padding
        )
    }
}
