package talnolor

import android.os.SystemClock
import android.view.View

/**
 * Answer of [ContactPicker]'s contacts permission request: remembers the view the pick was started from and, once
 * the permission is granted, opens the contact list.
 */
class PermissionResultHandler(private val picker: ContactPicker) : (View, Boolean) -> Unit {
    override fun invoke(view: View, granted: Boolean) {
        picker.contactPickerView = view
        if (granted) {
            picker.lastPickTime = SystemClock.elapsedRealtime()
            picker.contactPickerLauncher.launch(0)
        }
    }
}
