/*
 * Answers a ticket web screen's request for an OpenID token in a coroutine tied to the screen's
 * lifecycle. A stored token is tried first. If there is none, the screen gets "no_user" when login
 * is not allowed; otherwise the configured login flow runs, the token is read again, and the
 * screen gets "error" if it is still missing.
 */
package de.talnolor.ticketing.web

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.config.RuntimeConfig
import talnolor.TicketWebFragment3
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

class OpenidTicketAuthenticationHelper(
    activity: FragmentActivity,
    screen: TicketWebFragment3
) : TicketAuthenticationHelper(activity, screen) {
    private var tokenJob: Job? = null

    override fun requestToken(id: String?, allowLogin: Boolean) {
        // Only the latest job is kept, so cancelRequest reaches only the most recent request.
        tokenJob = screen.lifecycleScope.launch {
            when {
                sendFreshToken(id) -> {}
                !allowLogin -> screen.sendAuthCode(
                    "openid",
                    id,
                    "no_user",
                    null
                )
                !loginAndFetchToken(this@OpenidTicketAuthenticationHelper, id) -> screen.sendAuthCode(
                    "openid",
                    id,
                    "error",
                    null
                )
            }
        }
    }

    override fun cancelRequest() {
        tokenJob?.cancel()
    }

    private suspend fun loginAndFetchToken(
        helper: OpenidTicketAuthenticationHelper,
        id: String?
    ): Boolean {
        // When no login action is configured, this goes straight to the token check.
        RuntimeConfig.provideConfig<suspend (TicketWebFragment3) -> Unit>(helper.activity, "de.talnolor.auth.LOGIN")
            ?.invoke(helper.screen)
        return helper.sendFreshToken(id)
    }

    private suspend fun sendFreshToken(id: String?): Boolean {
        val token = RuntimeConfig.provideConfig<String?>(
            activity,
            "de.talnolor.auth.TOKEN"
        )
        // Checked after the lookup suspends, so a request cancelled meanwhile throws instead of
        // sending a token.
        coroutineContext.ensureActive()
        if (token == null) {
            return false
        }
        screen.sendAuthCode("openid", id, "token", token)
        return true
    }
}
