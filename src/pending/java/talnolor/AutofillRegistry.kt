/*
 * A single shared autofill callback that AutofillHolder managers register and unregister; its
 * event handler only passes events on to the base class.
 */
package talnolor

import android.view.View
import android.view.autofill.AutofillManager

internal object AutofillRegistry : AutofillManager.AutofillCallback() {

    fun register(autofill: AutofillHolder) {
        autofill.manager.registerCallback(this)
    }

    fun unregister(autofill: AutofillHolder) {
        autofill.manager.unregisterCallback(this)
    }

    override fun onAutofillEvent(view: View, virtualId: Int, event: Int) {
        super.onAutofillEvent(view, virtualId, event)
    }
}
