package talnolor

/**
 * Reads one item of the stored module list (`id:STATE`, written by [HomeModuleFormatter]). An item without a known
 * state counts as visible; a blank id, or a module the configuration no longer has, gives null.
 */
class HomeModuleParser(private val settings: HomeScreenSettings) : (String) -> HomeModuleConfig? {
    override fun invoke(item: String): HomeModuleConfig? {
        val id = item.substringBefore(HomeModuleFormatter.SEPARATOR).trim()
        if (id.isEmpty() || settings.configuredHomeModules.none { it.module.id == id }) {
            return null
        }
        val stateName = item.substringAfter(HomeModuleFormatter.SEPARATOR, "")
        val state = HomeModuleEntry.State.entries.firstOrNull { it.name == stateName } ?: HomeModuleEntry.State.VISIBLE
        return HomeModuleConfig(HomeModuleEntry(id), state)
    }
}
