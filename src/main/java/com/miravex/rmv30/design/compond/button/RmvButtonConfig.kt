/*
 * Closed hierarchy of button variants, so a when over it needs no else branch.
 */
package com.miravex.rmv30.design.compond.button

sealed class RmvButtonConfig {

    sealed class Secondary : RmvButtonConfig() {

        data class Blue(val label: String) : Secondary()
        sealed class White : Secondary() {
            data class Standard (val label: String) : White()
            /**
             * Only variant without a text label; it carries an Int id instead.
             */
            data class Icon(val id: Int) : White()
        }
    }

    data class Primary(val label: String) : RmvButtonConfig()
}
