/*
 * Callable that writes a price, or null, into the price TextView under the given root view.
 */
package talnolor

import android.view.View
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.utils.ViewUtils

class PriceTextSetter(val rootView: View) : (String?) -> Unit {
    override fun invoke(price: String?) {
        // If the layout has no such view, nothing happens.
        rootView.findViewById<TextView>(R.id.text_msp_price)?.also {
            ViewUtils.setTextAndVisibility(it, price)
        }
    }
}
