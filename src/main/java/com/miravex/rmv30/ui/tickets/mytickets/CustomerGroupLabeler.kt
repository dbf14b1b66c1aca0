/*
 * Turns a CustomerGroup into its display string by calling its context-taking toString with the
 * Context stored at construction.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.content.Context
import com.miravex.rmv30.data.models.CustomerGroup
import kotlin.jvm.internal.Lambda

internal class CustomerGroupLabeler(private val context: Context) : Lambda<String>(1), Function1<CustomerGroup, String> {
    override fun invoke(p1: CustomerGroup): String =
        p1.toString(context)
}
