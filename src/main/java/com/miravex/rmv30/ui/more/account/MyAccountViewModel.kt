/*
 * Backs the account screen by exposing the user repository's account flow, a universal link from
 * saved state, and login and logout through a launcher the user repository builds for a fragment.
 * registerLauncher must run before launchAuthentication or logout, because both hand that launcher
 * on. Logout first asks the cibo repository whether logging out is allowed.
 */
package com.miravex.rmv30.ui.more.account

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.miravex.rmv30.data.services.auth.AuthorizationService as Launchers
import com.miravex.rmv30.data.models.misc.UniversalLink
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import com.miravex.rmv30.data.models.core.AccountResponse
import kotlinx.coroutines.flow.StateFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MyAccountViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val ciboRepository: CiboRepository,
    private val state: SavedStateHandle,
) : ViewModel() {

    /**
     * Unset until registerLauncher runs, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launcher: Launchers.Launcher

    /**
     * Returns null when the key is absent or when parsing throws, because runCatching turns any
     * exception into null.
     */
    fun getUniversalLink(): UniversalLink? = state.get<String>("universalLink")?.let {
        runCatching { UniversalLink.parse(Uri.parse(it)) }.getOrNull()
    }

    suspend fun launchAuthentication() {
        userRepository.login(launcher)
    }

    fun registerLauncher(fragment: Fragment) {
        launcher = userRepository.setup(fragment)
    }

    val account: StateFlow<AccountResponse?> = userRepository.accountFlow

    /** Refused while the check-in/be-out SDK is in a state in which the user may not log out (an active ride). */
    suspend fun logout(): LogoutState {
        if (!ciboRepository.isLogoutPossible()) return LogoutState.NotPossibleDueToCiboRideActive
        userRepository.logout(launcher)
        return LogoutState.LogoutSuccessfully
    }
}
