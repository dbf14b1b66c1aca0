/*
 * Gathers the permission checkers that apply on this device and reports which of their permissions
 * are missing, both as a list and as a flow polled each second.
 */
package com.siemens.live.navigation.core.data.permission

import android.os.Build

import com.siemens.live.navigation.core.domain.model.error.NavigationError
import com.siemens.live.navigation.core.domain.permission.PermissionChecker
import com.siemens.live.navigation.core.domain.permission.PermissionStatusChecker

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PermissionStatusCheckerImpl(
	locationPermissionChecker: PermissionChecker,
	private val notificationPermissionChecker: PermissionChecker,
) : PermissionStatusChecker {

	/**
	 * Below API 33 the notification checker is left out, so its permission is neither required nor
	 * reported missing.
	 */
	private val permissionCheckers = buildList {
		add(locationPermissionChecker)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			add(notificationPermissionChecker)
		}
	}

	/**
	 * Every checker is queried again on each read.
	 */
	override val missingPermissions: List<String>
		get() = permissionCheckers.mapNotNull { permissionChecker ->
			if (!permissionChecker.hasPermission()) {
				permissionChecker.permission
			} else {
				null
			}
		}

	/**
	 * Each collector runs its own endless loop until cancelled. It emits null when nothing is
	 * missing and repeats unchanged values.
	 */
	override fun observePermissionStatus(): Flow<NavigationError.MissingPermissions?> = flow {
		while (true) {
			missingPermissions.also { missingPermissions ->
				if (missingPermissions.isNotEmpty()) {
					emit(NavigationError.MissingPermissions(permissions = missingPermissions))
				} else {
					emit(null)
				}
			}
			delay(INTERVAL_MILLIS)
		}
	}

	override val requiredPermissions: List<String>
		get() = permissionCheckers.map { it.permission }

	companion object {

		private const val INTERVAL_MILLIS = 1000L
	}
}
