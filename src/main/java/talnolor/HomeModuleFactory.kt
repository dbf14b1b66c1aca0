package talnolor

/**
 * Makes the home-screen module entries from the module names of the configuration.
 */
object HomeModuleFactory {

    /** One entry per name, in the given order; blank names (an empty list item) give none. */
    @JvmStatic
    fun fromNames(names: List<String>): ArrayList<HomeModuleEntry> {
        val entries = ArrayList<HomeModuleEntry>(names.size)
        for (name in names) {
            val id = name.trim()
            if (id.isNotEmpty()) {
                entries.add(HomeModuleEntry(id))
            }
        }
        return entries
    }
}
