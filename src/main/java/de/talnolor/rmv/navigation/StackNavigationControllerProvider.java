package de.talnolor.rmv.navigation;

import androidx.annotation.Nullable;

import de.talnolor.proguard.Keep;

/**
 * Provides a stack navigation controller.
 */
@Keep
public interface StackNavigationControllerProvider {

    /**
     * The stack navigation controller, or null if there is none.
     */
    @Nullable
    StackNavigationController getStackNavigationController();
}
