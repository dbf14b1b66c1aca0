/*
 * Requests several runtime permissions at once, but only those that PermissionUtils still reports
 * as required. Building the intent, short-circuiting and parsing are all delegated to the stock
 * RequestMultiplePermissions contract. The same filter runs in getSynchronousResult and
 * createIntent, so the launcher either answers at once or opens the dialog for that filtered list.
 */
package de.talnolor.android.resultcontracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.activity.result.contract.ActivityResultContracts
import de.talnolor.utils.PermissionUtils

class OptionalPermissionRequestContract : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    private val permissionContract = ActivityResultContracts.RequestMultiplePermissions()

    override fun createIntent(
        context: Context,
        input: Array<String>
    ): Intent {
        val permissions = input
            .filter { PermissionUtils.requiresPermission(context, it) }
            .toTypedArray()
        return permissionContract.createIntent(context, permissions)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // When no input permission is still required, the filtered array is empty and the stock
        // contract returns an immediate, empty map.
        val permissions = input
            .filter { PermissionUtils.requiresPermission(context, it) }
            .toTypedArray()
        return permissionContract.getSynchronousResult(context, permissions)
    }

    /**
     * Only permissions actually sent to the dialog appear in the map; those filtered out as not
     * required are absent rather than reported as true.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        return permissionContract.parseResult(resultCode, intent)
    }
}
