/*
 * Content module that shows a location's description as text beside a fixed address icon.
 */
package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import de.talnolor.android.R
import de.talnolor.data.Location

class AddressContentModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextIconContentModuleView(context, attrs, defStyle) {

    init {
        setImage(R.drawable.haf_attr_msp_address, R.string.haf_content_template_address_descr)
    }

    override fun bindLocation(location: Location): Boolean {
        // Returns the result of bindText, with null as the second argument.
        return bindText(location.description, null)
    }
}
