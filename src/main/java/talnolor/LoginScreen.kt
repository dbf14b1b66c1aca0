package talnolor

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import de.talnolor.android.config.RuntimeConfig
import kotlinx.coroutines.launch

/**
 * The screen of the "login" menu entry: runs the host app's login ("de.talnolor.auth.LOGIN", the action the
 * ticket screens log in through) for this screen once it is shown, then closes. Without a configured login it
 * closes at once.
 */
class LoginScreen : TalnolorViewFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            lifecycle.withResumed { }
            RuntimeConfig.provideConfig<suspend (Fragment) -> Unit>(requireContext(), "de.talnolor.auth.LOGIN")
                ?.invoke(this@LoginScreen)
            close()
        }
    }
}
