/*
 * Fixes the production Motics values; each getter returns a constant, so every read gives the same
 * organisation id, the PROD environment and a two-day renewal overlap.
 */
package com.miravex.rmv30.ticketing.motics.config

import com.miravex.rmv30.ticketing.motics.config.model.Enviroment

/**
 * Production configuration of IMoticsConfig.
 */
class MoticsConfigImpl: IMoticsConfig {

    override val orgId: Int
        get() = 36

    override val environment: Enviroment
        get() = Enviroment.PROD

    override val certificateRenewOverlapDays: Int
        get() = 2

}
