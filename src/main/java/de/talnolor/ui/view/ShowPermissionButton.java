/*
 * Settings row that shows a permission item's icon, title and description. It keeps its status
 * line in step with the item's observed permission state for as long as the lifecycle owner
 * allows.
 */
package de.talnolor.ui.view;

import android.content.Context;

import de.talnolor.utils.PermissionUtils;

import androidx.lifecycle.LifecycleOwner;
import talnolor.PermissionItem;

public class ShowPermissionButton extends SettingsButton {

    public ShowPermissionButton(Context context) {
        super(context);
    }

    public final void bind(LifecycleOwner lifecycleProvider, final PermissionItem permissionItem) {
        setIcon(permissionItem.icon);
        setTitle(permissionItem.title);
        setDescription(permissionItem.description);

        // state drives the status line: every new state is passed to updateStatus.
        permissionItem.state.observe(lifecycleProvider, (state) -> updateStatus(permissionItem, state));

        setDividerVisible(!permissionItem.hideDivider);

    }

    public final void updateStatus(PermissionItem permissionItem, PermissionUtils.PermissionGroupState permissionState) {
        // A null state leaves the status as it was.
        if (permissionState == null) {
            return;
        }

        // Granted and limited both pass true with their own status text; any other state falls
        // back to the default text with false.
        switch (permissionState) {
            case GRANTED:
                setStatus(permissionItem.grantedStatus, true);
                break;
            case LIMITED:
                setStatus(permissionItem.limitedStatus, true);
                break;
            default:
                setStatus(permissionItem.defaultStatus, false);
                break;
        }
    }
}
