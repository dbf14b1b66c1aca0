/*
 * Wraps the binding's bind call as a function object, usable wherever a View-to-binding function
 * is expected.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.view.View
import com.miravex.rmv30.legacy.design.databinding.FragmentMyTicketDetailsBinding

private object BindingFactory : (View) -> FragmentMyTicketDetailsBinding {

    override fun invoke(view: View): FragmentMyTicketDetailsBinding = FragmentMyTicketDetailsBinding.bind(view)
}
