/*
 * True when the given text is neither null nor of zero length.
 */
package de.talnolor.ui.notification.viewmodel

import android.text.TextUtils

object NonEmptyTextMapper : (String?) -> Boolean {

    override fun invoke(input: String?): Boolean {
        return !TextUtils.isEmpty(input)
    }

}
