/*
 * Starts a global Koin container with the caller's modules, then resolves and caches the
 * LiveNavigationFacade from it and marks the SDK ready. Later internal access goes through
 * checkInitialized, which throws until that whole sequence has completed.
 */
package com.siemens.live.navigation.core.api

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.error.KoinApplicationAlreadyStartedException
import org.koin.core.module.Module
import org.koin.java.KoinJavaComponent

/**
 * Singleton object responsible for initializing and managing core SDK dependencies.
 * This object must be initialized via [initializeModules] before any SDK components can be used.
 */
object CoreDependenciesInitializer {

    private var isInitialized: Boolean = false
    private lateinit var liveNavigationFacade: LiveNavigationFacade

    /**
     * Validates that the SDK has been properly initialized.
     *
     * @throws LiveNavigation.NotInitializedException if [initializeModules] hasn't been called.
     */
    fun checkInitialized() {
        // Checking the lateinit property as well avoids an UninitializedPropertyAccessException if
        // the flag and the field ever disagree.
        if (!isInitialized || !::liveNavigationFacade.isInitialized) {
            throw LiveNavigation.NotInitializedException(
                "LiveNavigation must be initialized before using its components."
            )
        }
    }

    /**
     * Initializes the SDK with the provided modules and context.
     * This must be called before accessing any SDK components.
     */
    @Throws(KoinApplicationAlreadyStartedException::class)
    fun initializeModules(context: Context, vararg modules: Module) {
        // startKoin registers one global application, so a second call throws before any state
        // here is touched and the first facade stays in place.
        startKoin {
            androidLogger()
            androidContext(context)
            modules(*modules)
        }
        liveNavigationFacade = KoinJavaComponent.getKoin().get()
        // This is set only after the facade resolves, so a failed lookup leaves the SDK reported
        // as uninitialized.
        isInitialized = true
    }

    /**
     * Returns the [LiveNavigationFacade] instance.
     * The SDK must be initialized via [initializeModules] before calling this method.
     */
    internal fun getLiveNavigationFacade(): LiveNavigationFacade {
        checkInitialized()
        return liveNavigationFacade
    }
}
