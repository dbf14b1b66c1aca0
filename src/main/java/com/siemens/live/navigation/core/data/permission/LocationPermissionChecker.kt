/*
 * Reports whether the app holds the fine location permission, checked afresh on every
 * hasPermission call. The permission property returns that same manifest name.
 */
package com.siemens.live.navigation.core.data.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.siemens.live.navigation.core.domain.permission.PermissionChecker

internal class LocationPermissionChecker(private val context: Context) : PermissionChecker {

	override val permission: String
		get() = LOCATION_PERMISSION

	override fun hasPermission(): Boolean =
		ContextCompat.checkSelfPermission(
			context,
			LOCATION_PERMISSION,
		) == PackageManager.PERMISSION_GRANTED

	companion object {

		private const val LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION
	}
}
