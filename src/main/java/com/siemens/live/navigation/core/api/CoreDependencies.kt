/*
 * Read access to the facade that CoreDependenciesInitializer resolved, for the SDK's entry points;
 * it throws NotInitializedException until initialize has run.
 */
package com.siemens.live.navigation.core.api

internal val CoreDependenciesInitializer.liveNavigationFacade: LiveNavigationFacade
    get() = getLiveNavigationFacade()
