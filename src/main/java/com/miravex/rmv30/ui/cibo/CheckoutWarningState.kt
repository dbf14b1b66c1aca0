/*
 * Enum saying whether the checkout warning is shown or hidden; nothing else.
 */
package com.miravex.rmv30.ui.cibo

enum class CheckoutWarningState {
    SHOW,
    HIDE,
}
