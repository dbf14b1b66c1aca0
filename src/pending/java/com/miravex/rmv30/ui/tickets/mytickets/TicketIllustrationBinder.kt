/*
 * Shows the large gray illustration for a product group in the ticket details view.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.content.Context
import com.miravex.rmv30.data.models.products.ProductGroups
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.legacy.design.databinding.FragmentMyTicketDetailsBinding

private class TicketIllustrationBinder(
    private val binding: FragmentMyTicketDetailsBinding,
    private val context: Context,
) : (ProductInfo.Group2) -> Unit {

    override fun invoke(group: ProductInfo.Group2) {
        // The group is first mapped to its group id, whose drawable is then loaded through the
        // context in the GRAY_BIG style.
        binding.illustration.setIllustration(
            ProductGroups.groupIdOfProductInfo(group)
                .getIllustrationDrawable(context, ProductInfo.IllustrationType.GRAY_BIG)
        )
    }
}
