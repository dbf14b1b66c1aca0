package de.talnolor.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo

/**
 * Runtime-permission helpers: which permissions the app asks the user for, and how far a group of
 * them is granted.
 */
object PermissionUtils {

    /** How far the permissions of one group are granted. */
    enum class PermissionGroupState {
        /** every permission of the group is granted */
        GRANTED,
        /** some, not all, are granted (e.g. location only while the app is in use) */
        LIMITED,
        /** none is granted */
        DENIED
    }

    /**
     * Whether the user has to grant [permission]: the app declares it in its manifest and this
     * platform knows it as a runtime (dangerous) permission. A permission newer than the platform
     * (e.g. POST_NOTIFICATIONS before Android 13) is not required.
     */
    @JvmStatic
    fun requiresPermission(context: Context, permission: String): Boolean =
        permission in requestedPermissions(context) && isDangerous(context, permission)

    @JvmStatic
    fun hasPermission(activity: Activity, permission: String): Boolean = AppUtils.hasPermission(activity, permission)

    /**
     * Whether a permission request's [result] allows notifications. The permission is missing from
     * the result when it was not asked for because it is not required, which counts as allowed.
     */
    @JvmStatic
    fun hasNotificationPermission(result: Map<String, Boolean>): Boolean =
        result["android.permission.POST_NOTIFICATIONS"] != false

    /** The state of the group [permissions]. */
    @JvmStatic
    fun getPermissionsState(context: Context, permissions: Array<String>): PermissionGroupState {
        val granted = permissions.count { AppUtils.hasPermission(context, it) }
        return when {
            permissions.isNotEmpty() && granted == permissions.size -> PermissionGroupState.GRANTED
            granted > 0 -> PermissionGroupState.LIMITED
            else -> PermissionGroupState.DENIED
        }
    }

    /**
     * The runtime permissions the app declares, grouped by their platform permission group in
     * manifest order; a permission without a group stands alone.
     */
    @JvmStatic
    fun getDangerousPermissions(context: Context): List<Array<String>> {
        val groups = LinkedHashMap<String, MutableList<String>>()
        for (permission in requestedPermissions(context)) {
            if (!isDangerous(context, permission)) continue
            @Suppress("DEPRECATION")
            val group = permissionInfo(context, permission)?.group ?: permission
            groups.getOrPut(group) { ArrayList() } += permission
        }
        return groups.values.map { it.toTypedArray() }
    }

    private fun requestedPermissions(context: Context): List<String> =
        try {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                .requestedPermissions?.toList() ?: emptyList()
        } catch (e: PackageManager.NameNotFoundException) {
            emptyList()
        }

    private fun permissionInfo(context: Context, permission: String): PermissionInfo? =
        try {
            context.packageManager.getPermissionInfo(permission, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    private fun isDangerous(context: Context, permission: String): Boolean {
        val info = permissionInfo(context, permission) ?: return false
        return info.protection == PermissionInfo.PROTECTION_DANGEROUS
    }
}
