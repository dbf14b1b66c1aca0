/*
 * Exposes a ProductSignet's text as a reusable string selector function.
 */
package de.talnolor.rmv.ui.products

import talnolor.ProductSignet

internal val BadgeTextSelector: (ProductSignet) -> String = ProductSignet::text
