package de.talnolor.ui.view

import de.talnolor.rmv.ui.products.RmvLocationProductsView

/** The row of a location's product badges, as the location cell names it. */
typealias LocationProductsView = RmvLocationProductsView
