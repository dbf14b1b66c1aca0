/*
 * Content module that combines a location's charge level and expected range into one text and one
 * spoken description. The icon depends on whether the content style lists a charge level.
 */
package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.utils.StringUtils
import talnolor.LocationExtras
import talnolor.StringUtils2

class ChargeLevelContentModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextIconContentModuleView(context, attrs, defStyle) {

    override fun bindLocation(location: Location): Boolean {
        // The battery icon is used when the style lists CHARGE_LEVEL; otherwise the distance icon.
        val locationType = if (location.contentStyle?.attributes?.containsKey("CHARGE_LEVEL") == true) {
            R.drawable.haf_attr_msp_battery
        } else {
            R.drawable.haf_attr_msp_distance
        }
        setImage(locationType)
        val valueString = StringBuilder()
        val descrString = StringBuilder()
        val chargeLevelPercent = LocationExtras.getAttribute(location, "CHARGE_LEVEL")
        // A charge of "80" becomes "80%". Its description is followed by ", " so that the range
        // description can follow.
        if (chargeLevelPercent != null) {
            valueString.append(chargeLevelPercent)
            valueString.append("%")
            descrString.append(resources.getString(R.string.haf_content_template_chargelevel_descr, chargeLevelPercent))
            descrString.append(", ")
        }
        val rangeString = LocationExtras.getAttribute(location, "EXPECTED_RANGE_IN_METER")
        if (rangeString != null) {
            // A range that does not parse as a number, or whose formatted distance is null, is
            // left out entirely.
            val rangeM = StringUtils2.toNumberOrNull(rangeString)?.toInt()
            if (rangeM != null) {
                val rangeFormatted = StringUtils.getFormattedDistance(context, rangeM)
                if (rangeFormatted != null) {
                    // With a charge level the range is bracketed, giving "80% (~<distance>)".
                    // Without one it reads "~<distance>".
                    val parenthesis = valueString.isNotEmpty()
                    if (parenthesis) {
                        valueString.append(" (")
                    }
                    valueString.append("~")
                    valueString.append(rangeFormatted)
                    if (parenthesis) {
                        valueString.append(")")
                    }
                    descrString.append(resources.getString(R.string.haf_content_template_range_descr, rangeFormatted))
                }
            }
        }

        return bindText(valueString, descrString)
    }

}
