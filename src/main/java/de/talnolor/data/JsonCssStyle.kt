/*
 * Reads map geometry styling from CSS-like keys of a JSON object; every value is null when json is
 * null.
 */
package de.talnolor.data

import android.graphics.Color
import de.talnolor.utils.getDoubleOrNull
import de.talnolor.utils.getIntOrNull
import de.talnolor.utils.getStringOrNull
import org.json.JSONObject

class JsonCssStyle(json: JSONObject?, iconResName: String?) : MapGeometryStyle {

    override val strokeWidth: Int? = json?.getIntOrNull("stroke-width")
    /**
     * A missing or empty string gives null; anything else goes through Color.parseColor, which
     * throws on text it cannot parse.
     */
    override val strokeColor: Int? =
        json?.optString("stroke")?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) }
    override val strokeOpacity: Double? = json?.getDoubleOrNull("stroke-opacity")
    override val fillColor: Int? =
        json?.optString("fill")?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) }
    override val fillOpacity: Double? = json?.getDoubleOrNull("fill-opacity")
    override val zIndex: Int? = json?.getIntOrNull("z-index")
    /**
     * A marker-symbol in the JSON wins over the icon name passed in.
     */
    override var iconResName: String? = json?.getStringOrNull("marker-symbol") ?: iconResName

}
