package talnolor

import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import de.talnolor.android.R
import de.talnolor.utils.PermissionUtils

/**
 * One row of the settings' permission list: a group of permissions shown under one title and icon, with the status
 * text for each state of the group ([grantedStatus] when all are granted, [limitedStatus] when some are,
 * [defaultStatus] otherwise). [id] names the row (rows with the same id show once) and is its tracking tag.
 */
class PermissionItem @JvmOverloads constructor(
    @JvmField val title: String,
    @JvmField val icon: Drawable?,
    @JvmField val description: String,
    @JvmField @StringRes val grantedStatus: Int,
    @JvmField @StringRes val limitedStatus: Int,
    @JvmField @StringRes val defaultStatus: Int,
    @JvmField val id: String = "permission-location",
) {
    /** A group that is on or off: granted (or partly granted) reads "on", denied "off". */
    constructor(title: String, icon: Drawable?, description: String, id: String) : this(
        title, icon, description,
        R.string.haf_settings_permissions_on, R.string.haf_settings_permissions_on, R.string.haf_settings_permissions_off,
        id
    )

    /** The permissions of the group, whose state [state] holds. */
    @JvmField
    var permissions: Array<String> = emptyArray()

    @JvmField
    val state = MutableLiveData<PermissionUtils.PermissionGroupState>()

    /** True for the first row of the list. */
    @JvmField
    var isPrimary = false

    @JvmField
    var hideDivider = false
}
