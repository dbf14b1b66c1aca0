package talnolor

import io.ktor.client.engine.android.AndroidEngineConfig

/**
 * Engine configuration that hands the stored context, when it is set, to the Android engine.
 */
object AndroidEngineSetup : (AndroidEngineConfig) -> Unit {

    override fun invoke(config: AndroidEngineConfig) {
        // Without a stored context the config is left unchanged.
        AppContextHolder.context?.let { ctx -> config.f(AndroidContext(ctx)) }
    }
}
