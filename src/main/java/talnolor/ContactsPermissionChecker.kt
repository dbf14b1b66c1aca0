package talnolor

import android.Manifest
import android.content.Context

/**
 * The [PermissionChecker] of the contacts: READ_CONTACTS, which the location search needs to offer the addresses of
 * the user's contacts.
 */
class ContactsPermissionChecker(context: Context) : GrantedPermissionsChecker(context) {

    override val managedPermissions: Array<String>
        get() = arrayOf(Manifest.permission.READ_CONTACTS)
}
