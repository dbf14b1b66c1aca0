/*
 * Reports whether the app holds the post-notifications permission, checked afresh on every
 * hasPermission call. That permission is a runtime permission only from API 33.
 */
package com.siemens.live.navigation.core.data.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.siemens.live.navigation.core.domain.permission.PermissionChecker

internal class NotificationPermissionChecker(private val context: Context) : PermissionChecker {

	override val permission: String
		get() = POST_NOTIFICATIONS_PERMISSION

	override fun hasPermission(): Boolean =
		ContextCompat.checkSelfPermission(
			context,
			POST_NOTIFICATIONS_PERMISSION,
		) == PackageManager.PERMISSION_GRANTED

	companion object {

		private const val POST_NOTIFICATIONS_PERMISSION = Manifest.permission.POST_NOTIFICATIONS
	}
}
