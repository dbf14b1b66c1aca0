package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.isVisible

/*
 * The observers BuyTicketFragment hands to observeInViewLifecycle. Where a class of this package does the same job,
 * the name is joined to it.
 */

typealias TicketTitleBinder = TicketTextBinder
typealias TicketPriceBinder = TicketTextBinder
typealias OptionLabelBinder = TicketTextBinder
typealias OptionLabelBinderB = TicketTextBinder

/** Nullable text: null clears the view's text. */
typealias TicketFromBinder = TextSetterRef
typealias TicketToBinder = TextSetterRef
typealias DiscountInfoBinder = TextSetterRef

typealias AdditionsHolder = ViewVisibilityProperty
typealias TermsContainerProperty = ViewVisibilityProperty
typealias AdditionsVisibilityBinder = VisibilityPropertyBinder
typealias TermsContainerFlag = VisibilityPropertyBinder

typealias DiscountInfoVisibility = ViewGoneBinder
typealias PaymentMethodErrorVisibility = ViewGoneBinder

typealias RadioStateBinder = CheckedStateBinder
typealias RadioStateBinderB = CheckedStateBinder
typealias SubscriptionCheckBinder = CheckedStateBinder

class VisibilityPropertyBinder(private val property: ViewVisibilityProperty) : Function1<Boolean, Unit> {
    override fun invoke(flag: Boolean) {
        property.isVisible = flag
    }
}

class ViewGoneBinder(private val view: View) : Function1<Boolean, Unit> {
    override fun invoke(flag: Boolean) {
        // Hidden means GONE, so the view gives up its layout space.
        view.visibility = if (flag) View.VISIBLE else View.GONE
    }
}

class CheckedStateBinder(private val view: CompoundButton) : Function1<Boolean, Unit> {
    override fun invoke(flag: Boolean) {
        view.isChecked = flag
    }
}

class SublabelBinder(private val view: TextView) {
    var text: CharSequence
        set(value) {
            view.text = value
        }
        get() = view.text
}

class SublabelFlagBinder(private val property: SublabelBinder) : Function1<CharSequence, Unit> {
    override fun invoke(text: CharSequence) {
        property.text = text
    }
}

class TicketViaBinder(private val view: TextView) : Function1<CharSequence?, Unit> {
    override fun invoke(text: CharSequence?) {
        // A ticket without a via stop shows no via line.
        view.text = text
        view.isVisible = !text.isNullOrEmpty()
    }
}
