/*
 * Sets the ticket details illustration from a product group: the group is mapped to a group id,
 * whose big green illustration drawable is loaded with the given context and placed on the
 * binding's illustration view.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.content.Context
import com.miravex.rmv30.data.models.products.ProductGroups
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.legacy.design.databinding.FragmentMyTicketDetailsBinding

class IllustrationSetter(
    private val binding: FragmentMyTicketDetailsBinding,
    private val context: Context
) : (ProductInfo.Group2?) -> Unit {

    override fun invoke(group: ProductInfo.Group2?) {
        // A null group is passed on unchanged to groupIdOfProductInfo, which decides the result
        // for it.
        binding.illustration.setIllustration(
            ProductGroups.groupIdOfProductInfo(group).getIllustrationDrawable(
                context, ProductInfo.IllustrationType.GREEN_BIG
            )
        )
    }
}
