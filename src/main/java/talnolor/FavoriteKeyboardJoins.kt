package talnolor

import de.talnolor.utils.AppUtils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * The keyboard helpers in the form the favorite editor calls them (`showKeyboard(text)`, `hideKeyboard(view)`).
 */
fun showKeyboard(editText: EditText) {
    val inputMethodManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}

fun hideKeyboard(view: View) = AppUtils.hideKeyboard(view.context, view)
