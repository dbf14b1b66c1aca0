/*
 * Configures the HTTP client's user-agent plugin with the agent string built from the app context.
 */
package talnolor

import android.content.Context
import de.talnolor.utils.UserAgentUtils
import io.ktor.client.plugins.UserAgentConfig

internal class UserAgentInstaller(private val context: Context) : (UserAgentConfig) -> Unit {
    override fun invoke(config: UserAgentConfig) {
        config.agent = UserAgentUtils.getUserAgent(context)
    }
}
