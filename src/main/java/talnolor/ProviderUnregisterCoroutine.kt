/*
 * Waits until the lifecycle of the given app instance is over, then unregisters each given runtime
 * config provider from RuntimeConfig, in list order.
 */
package talnolor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.talnolor.android.config.RuntimeConfig
import de.talnolor.android.config.RuntimeConfigProvider
import de.talnolor.app.TalnolorBaseApp

suspend fun ProviderUnregisterCoroutine(mainInstance: TalnolorBaseApp, runtimeConfigs: List<RuntimeConfigProvider<*>>) {
    // Suspends until the lifecycle reaches the destroyed state.
    mainInstance.repeatOnLifecycle(Lifecycle.State.CREATED) {}
    runtimeConfigs.forEach {
        RuntimeConfig.unregisterProvider(it)
    }
}
