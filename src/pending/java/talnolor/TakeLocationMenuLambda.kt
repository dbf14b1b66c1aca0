package talnolor

import android.view.View
import de.talnolor.android.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda

/**
 * Binds the take-location menu: each item dismisses the dialog and resumes with its insert mode.
 */
class TakeLocationMenuLambda(val showVia: Boolean) :
    Lambda<Unit>(3), (Continuation<LocationInsertMode>, DialogHolder, View) -> Unit {

    override fun invoke(continuation: Continuation<LocationInsertMode>, dialogHolder: DialogHolder, view: View) {
        view.findViewById<View>(R.id.menu_take_location_as_start).setOnClickListener {
            // When the holder has no dialog, dismiss is skipped and the continuation still
            // resumes.
            dialogHolder.dialog?.dismiss()
            continuation.resume(LocationInsertMode.INSERT_AS_START)
        }
        // The via item is looked up in both cases: it gets a listener only when showVia is true
        // and is removed from the layout otherwise.
        val viaItem = view.findViewById<View>(R.id.menu_take_location_as_via)
        if (showVia) {
            viaItem.setOnClickListener {
                dialogHolder.dialog?.dismiss()
                continuation.resume(LocationInsertMode.INSERT_AS_VIA)
            }
        } else {
            viaItem.visibility = View.GONE
        }
        view.findViewById<View>(R.id.menu_take_location_as_destination).setOnClickListener {
            dialogHolder.dialog?.dismiss()
            continuation.resume(LocationInsertMode.INSERT_AS_DESTINATION)
        }
    }
}
