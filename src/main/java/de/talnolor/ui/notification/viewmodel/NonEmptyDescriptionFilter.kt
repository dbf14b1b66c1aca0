/*
 * True when the description is neither null nor of zero length.
 */
package de.talnolor.ui.notification.viewmodel

import android.text.TextUtils

object NonEmptyDescriptionFilter : (CharSequence?) -> Boolean {

    override fun invoke(input: CharSequence?): Boolean {
        return !TextUtils.isEmpty(input)
    }

}
