/*
 * Builds a title from a location's name, appending ", " and the description only when it is
 * non-empty; a null location gives an empty string.
 */
package talnolor

import de.talnolor.data.Location

object LocationTitleMapper : (Location?) -> String {
    override fun invoke(location: Location?): String {
        val builder = StringBuilder()

        builder.append(location?.name ?: "")

        val desc = location?.description?.takeIf { it.isNotEmpty() }
        if (desc != null) {
            builder.append(", ")
            builder.append(desc)
        }

        return builder.toString()
    }
}
