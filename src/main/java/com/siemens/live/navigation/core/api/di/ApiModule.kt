/*
 * Registers the navigation API's single entry point with Koin, so that one shared facade is built
 * from the manager and the start-navigation use case, both of which must already be resolvable in
 * the Koin graph.
 */
package com.siemens.live.navigation.core.api.di

import com.siemens.live.navigation.core.api.LiveNavigationFacade
import com.siemens.live.navigation.core.domain.navigation.LiveNavigationManager
import com.siemens.live.navigation.core.domain.use_case.StartNavigationUseCase
import org.koin.dsl.module

/**
 * Koin DI module for the Core Navigation API layer.
 *
 * This module configures the dependency injection for the top-level [LiveNavigationFacade].
 */
val apiModule = module {
    /**
     * Provides a singleton instance of [LiveNavigationFacade], built from the registered
     * [LiveNavigationManager] and [StartNavigationUseCase].
     */
    single { 
        // Dependencies are resolved when the facade is first requested, so a missing manager or
        // use-case definition fails at that point rather than when the module is declared.
        LiveNavigationFacade(
            liveNavigationManager = get<LiveNavigationManager>(),
            startNavigationUseCase = get<StartNavigationUseCase>()
        ) 
    }
}
