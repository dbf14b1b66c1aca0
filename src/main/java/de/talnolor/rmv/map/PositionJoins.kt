package de.talnolor.rmv.map

import talnolor.DefaultLocationProvider
import talnolor.LocationRequest2

/*
 * What RmvCurrentPositionHandler names on its position search.
 */

/** Sets the source of this search's fixes: with the default provider they come from the service that runs it. */
fun LocationRequest2.setProvider(provider: DefaultLocationProvider) = Unit
