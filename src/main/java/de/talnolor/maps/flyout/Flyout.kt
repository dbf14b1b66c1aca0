package de.talnolor.maps.flyout

import android.view.View

/**
 * A flyout the map shows over a selected object, made of its content view (MapViewModel.showFlyout hands it to
 * the map screen).
 */
abstract class Flyout(val contentView: View) {
    /**
     * How far a flyout is open over the map.
     */
    enum class State {
        CLOSED, COLLAPSED, EXPANDED;

        /**
         * The state a flyout opens in.
         */
        data class Config(val initial: State)

        companion object {
            /**
             * A flyout opens collapsed.
             */
            fun createDefault(): Config = Config(COLLAPSED)
        }
    }
}
