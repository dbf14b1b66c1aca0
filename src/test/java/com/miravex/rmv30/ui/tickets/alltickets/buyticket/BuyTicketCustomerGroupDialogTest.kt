/*
 * Opens the customer-group bottom sheet in a bare activity, with adults as the current group, and
 * counts every result bundle it posts under the request key. Each tap builds a fresh sheet, binds
 * the tapped row into a new holder, clicks it and idles the main looper so the result arrives;
 * tapping the other row must add exactly one result carrying CHILDREN, and tapping the current row
 * afterwards must add none.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.CustomerGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Choosing the customer group of a purchase (the sheet BuyTicketFragment opens): tapping the other group reports
 * it to the purchase screen; tapping the current one only closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BuyTicketCustomerGroupDialogTest {

    @Test
    fun anotherGroupIsReportedAndTheCurrentOneIsNot() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<Bundle>()
        // The listener is tied to the activity, so results from both taps land in the same list.
        activity.supportFragmentManager.setFragmentResultListener("BuyTicketCustomerGroupDialog.REQUEST_KEY", activity) { _, result ->
            results += result
        }

        fun tapRow(position: Int) {
            val sheet = BuyTicketCustomerGroupDialog().apply {
                arguments = BuyTicketCustomerGroupDialogArgs(CustomerGroup.ADULTS).toBundle()
            }
            sheet.showNow(activity.supportFragmentManager, "customerGroup")
            val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view_customer_group)
            val adapter = list.adapter!!
            @Suppress("UNCHECKED_CAST")
            val rows = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            // Created with view type 0 and bound at position, the holder stands for that row
            // without waiting for the RecyclerView to lay it out.
            val row = rows.createViewHolder(list, 0)
            rows.bindViewHolder(row, position)
            row.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Rows: adults (the current group), children.
        tapRow(1)
        assertEquals(1, results.size)
        assertEquals(CustomerGroup.CHILDREN, results[0].getSerializable("BuyTicketCustomerGroupDialog.CUSTOMER_GROUP_CHANGED"))

        tapRow(0)
        // Still one: tapping adults, the group passed in the arguments, reported nothing.
        assertEquals(1, results.size)
    }
}
