package talnolor

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat

/**
 * Launchers that ask for one fixed [permission] through [contract] whatever input they are launched with; the input
 * (the view the request was started from, say) is handed to [onResult] together with whether the permission was
 * granted. Registered at once, so create them before the caller is started.
 */
object PermissionLauncherFactory {
    fun <I> create(
        caller: ActivityResultCaller,
        contract: ActivityResultContract<String, Boolean>,
        permission: String,
        onResult: (I, Boolean) -> Unit
    ): ActivityResultLauncher<I> = InputLauncher(caller, contract, permission, onResult)

    private class InputLauncher<I>(
        caller: ActivityResultCaller,
        private val permissionContract: ActivityResultContract<String, Boolean>,
        private val permission: String,
        onResult: (I, Boolean) -> Unit
    ) : ActivityResultLauncher<I>() {
        private var lastInput: I? = null

        private val launcher = caller.registerForActivityResult(permissionContract) { granted ->
            @Suppress("UNCHECKED_CAST")
            onResult(lastInput as I, granted)
        }

        override fun launch(input: I, options: ActivityOptionsCompat?) {
            lastInput = input
            launcher.launch(permission, options)
        }

        override fun unregister() = launcher.unregister()

        override val contract: ActivityResultContract<I, *> = object : ActivityResultContract<I, Boolean>() {
            override fun createIntent(context: Context, input: I) = permissionContract.createIntent(context, permission)

            override fun parseResult(resultCode: Int, intent: android.content.Intent?) =
                permissionContract.parseResult(resultCode, intent)

            override fun getSynchronousResult(context: Context, input: I) =
                permissionContract.getSynchronousResult(context, permission)
        }
    }
}
