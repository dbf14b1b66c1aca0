package com.miravex.rmv30.ui

import androidx.navigation.NavDirections
import com.miravex.rmv30.MainNavDirections
import com.miravex.rmv30.ui.tickets.TicketsViewModel.Tab

/*
 * Joins: MainFragment calls the global tab actions of the main graph by their action names
 * (action_global_tab_*) and argument names; MainNavDirections has them as toTab* with the graph's
 * argument names. A push id is the subscription id of the alarm the push is for, and a context
 * link opens the Trip tab with the link.
 */

fun MainNavDirections.Companion.actionGlobalTabInformation(
    pushId: String? = null,
    intervalPushId: String? = null,
    contextId: String? = null,
): NavDirections = toTabInformation(
    connectionAboId = pushId,
    intervalAboId = intervalPushId,
    universalLink = contextId,
)

fun MainNavDirections.Companion.actionGlobalTabTickets(tab: Tab = Tab.MY, universalLink: String? = null): NavDirections =
    toTabTickets(tab, universalLink)

fun MainNavDirections.Companion.actionGlobalTabMore(universalLink: String? = null): NavDirections =
    toTabMore(universalLink)
