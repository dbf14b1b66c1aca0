package com.miravex.rmv30.ui.more.account

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import haf.Launchers
import com.miravex.rmv30.data.models.misc.UniversalLink
import com.miravex.rmv30.data.repositories.UserRepository

class MyAccountViewModel(
    private val userRepository: UserRepository,
    private val state: SavedStateHandle,
) : ViewModel() {

    /**
     * Set by registerLauncher; calling launchAuthentication before that throws, since this is
     * still uninitialized.
     */
    private lateinit var launcher: Launchers.Launcher

    /**
     * Null when nothing is saved under "universalLink" or parsing throws.
     */
    fun getUniversalLink(): UniversalLink? = state.get<String>("universalLink")?.let {
        runCatching { UniversalLink.parse(Uri.parse(it)) }.getOrNull()
    }

    suspend fun launchAuthentication() {
        userRepository.authenticate(launcher)
    }

    fun registerLauncher(fragment: Fragment) {
        launcher = userRepository.register(fragment)
    }
}
