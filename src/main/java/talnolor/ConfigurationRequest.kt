package talnolor

import android.content.Context
import de.talnolor.utils.JavaResultCallback
import de.talnolor.utils.notifyJava

/** What loading the app's configuration gives: only that it is there. */
typealias ConfigurationResult = Unit

/** Loads the configuration the connection screens need ([AppConfigurationImpl.loadConfiguration]) and tells [callback]. */
suspend fun loadConfigurationRequest(context: Context, callback: JavaResultCallback<ConfigurationResult>) {
    AppConfigurationImpl.loadConfiguration(context).notifyJava(callback)
}
