package talnolor

import android.content.Context
import de.talnolor.utils.UserAgentUtils
import io.ktor.client.plugins.UserAgent

internal class UserAgentInstaller(private val context: Context) : (UserAgent.Config) -> Unit {
    override fun invoke(config: UserAgent.Config) {
        // The agent string is built from the context each time a client is configured.
        config.agent = UserAgentUtils.getUserAgent(context)
    }
}
