/*
 * Lets a screen pick a contact and passes the chosen contact's URI to a callback. The constructor
 * registers two launchers on the given caller. One requests READ_CONTACTS through
 * PermissionLauncherFactory, with a PermissionResultHandler tied to this object. The other starts
 * the system contact picker through ContactPickContract. Picker results go through
 * onContactPicked, which drops null URIs, so the callback only sees real picks.
 */
package talnolor

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

class ContactPicker(
    activityResultCaller: ActivityResultCaller,
    onContactReceived: (Uri) -> Unit
) {
    val contactPickerLauncher: ActivityResultLauncher<Int>
    val permissionLauncher: ActivityResultLauncher<View>
    var contactPickerView: View? = null
    var lastPickTime: Long = 0

    private fun onContactPicked(onContactReceived: (Uri) -> Unit, contactUri: Uri?) {
        // A cancelled pick, or a result without an intent, gives null from parseResult and is
        // silently ignored here.
        if (contactUri != null) {
            onContactReceived(contactUri)
        }
    }

    init {
        permissionLauncher = PermissionLauncherFactory.create(
            activityResultCaller,
            ActivityResultContracts.RequestPermission(),
            Manifest.permission.READ_CONTACTS,
            PermissionResultHandler(this)
        )

        contactPickerLauncher = activityResultCaller.registerForActivityResult(
            ContactPickContract()
        ) { contactUri: Uri? -> this.onContactPicked(onContactReceived, contactUri) }
    }

    class ContactPickContract : ActivityResultContract<Int, Uri?>() {

        /**
         * The Int input is ignored, so every launch opens the same pick action over the contacts
         * list.
         */
        public override fun createIntent(context: Context, input: Int): Intent {
            return Intent(
                Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI
            )
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            return if (resultCode == Activity.RESULT_OK && intent != null) {
                intent.data
            } else null
        }
    }
}
