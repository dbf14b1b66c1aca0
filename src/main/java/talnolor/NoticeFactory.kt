package talnolor

import de.talnolor.android.R

/**
 * The location search's notices: about using the current position for the start, or for the target (with a button
 * that opens the location settings), and about the contacts permission (with a button that explains it).
 */
object NoticeFactory {
    @JvmStatic
    fun create(type: NoticeType): Notice = when (type) {
        NoticeType.LOCATION_START_SET -> Notice(type, R.drawable.haf_ic_currpos, R.string.haf_permission_location_rationale)
        NoticeType.LOCATION_TARGET_SET -> Notice(
            type,
            R.drawable.haf_ic_currpos,
            R.string.haf_permission_location_snackbar,
            R.string.haf_permission_location_snackbar_action,
            showActionButton = true,
        )
        NoticeType.CONTACT_PERMISSION -> Notice(
            type,
            R.drawable.haf_ic_contacts,
            R.string.haf_settings_permissions_contacts_descr,
            R.string.haf_settings_permissions_name_contacts,
            showActionButton = true,
        )
        NoticeType.UNDEFINED -> Notice(type)
    }
}
