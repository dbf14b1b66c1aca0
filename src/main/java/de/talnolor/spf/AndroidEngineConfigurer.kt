/*
 * Function object used as the Android engine config block; invoke delegates to an extension that
 * sets nothing, so engine defaults apply.
 */
package de.talnolor.spf

import io.ktor.client.engine.android.AndroidEngineConfig

internal object AndroidEngineConfigurer : (AndroidEngineConfig) -> Unit {

    override fun invoke(androidEngineConfig: AndroidEngineConfig) {
        androidEngineConfig.configure()
    }

    fun AndroidEngineConfig.configure() {
    }
}
