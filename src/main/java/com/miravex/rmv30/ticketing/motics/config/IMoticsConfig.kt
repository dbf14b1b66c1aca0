/*
 * Supplies the deployment values Motics needs: an organisation id, an environment and a
 * certificate renewal overlap in days.
 */
package com.miravex.rmv30.ticketing.motics.config

import com.miravex.rmv30.ticketing.motics.config.model.Enviroment

/**
 * Deployment specific Motics configuration.
 */
interface IMoticsConfig {

    val orgId: Int

    val environment: Enviroment

    val certificateRenewOverlapDays: Int

}
