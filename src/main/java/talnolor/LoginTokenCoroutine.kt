package talnolor

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * If user is logged in, his login screen will be hidden and the content view will be added instead.
 */
internal class LoginTokenCoroutine(private val loginContainer: LoginContainerFragment) {

    suspend fun run() {
        val accessToken = loginContainer.serviceContext.accessTokenProvider()

        // Nothing happens when the token is still missing or no login dialog exists.
        if (accessToken != null) {
            val loginDialog = loginContainer.loginDialog

            if (loginDialog == null) {
                return
            }

            // The fragment transaction and the view changes are posted to the main thread.
            MainScope().launch {

                ShowLoginScreen(
                    loginContainer,
                    loginDialog,
                ).run()
            }

        }
    }
}
