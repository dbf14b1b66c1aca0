/*
 * Resolves shared StringResource and PluralStringResource keys to Android strings. Each key is
 * mapped to a resource id, mostly by looking up the name nxt_ plus the enum name, and the string
 * is then formatted with the given arguments. When no resource is found, the enum name itself is
 * returned instead of throwing.
 */
package de.talnolor.utils

import android.content.Context
import android.content.res.Resources
import de.talnolor.android.R
import de.talnolor.resources.PluralStringResource
import de.talnolor.resources.ResourceProvider
import de.talnolor.resources.StringResource

class ClimuliResourceProvider(val context: Context) : ResourceProvider {
    private val resources: Resources = context.resources

    private fun getStringResourceId(res: StringResource): Int {
        return when (res) {
            // The distance keys map to fixed ids rather than going through the name-based lookup.
            StringResource.distance_meters -> R.string.nxt_distance_meters
            StringResource.distance_kilometers -> R.string.nxt_distance_kilometers
            StringResource.distance_feet -> R.string.nxt_distance_feet
            StringResource.distance_miles -> R.string.nxt_distance_miles
            else -> TalnolorTextUtils.getResourceStringId(context, "nxt_${res.name}")
        }
    }

    private fun getPluralResourceId(res: PluralStringResource): Int {
        // getIdentifier returns 0 when no plurals resource with that name exists in this package.
        return context.resources.getIdentifier("nxt_${res.name}", "plurals", context.packageName)
    }

    override fun getPluralString(res: PluralStringResource, quantity: Int, formatArgs: List<Any>): String {
        val idRs = getPluralResourceId(res)
        // A missing plural yields the key's own name, so callers always get some text.
        if (idRs == 0) return res.name
        return resources.getQuantityString(idRs, quantity, *formatArgs.toTypedArray())
    }

    override fun getString(res: StringResource, formatArgs: List<Any>): String {
        val idRs = getStringResourceId(res)
        // An id of 0 from the lookup means the key has no string, and its name is shown instead.
        if (idRs == 0) return res.name
        return resources.getString(idRs, *formatArgs.toTypedArray())
    }
}
