package talnolor

/**
 * The home screen's dispatch on a module's kind: the index of the branch that builds the kind's module view; -1
 * (no branch, no view) for a module of no known kind.
 */
object HomeModuleTypeMapper {

    fun toIndex(type: HomeModuleType?): Int = when (type) {
        HomeModuleType.TAKEME -> 0
        HomeModuleType.MAP -> 1
        HomeModuleType.CUSTOMERLINK -> 2
        HomeModuleType.NEARBY_DEPARTURES -> 3
        HomeModuleType.FAVORITE_CONNECTIONS -> 4
        HomeModuleType.CONNECTIONREQUEST -> 5
        HomeModuleType.PLANNEDCONNECTIONS -> 6
        HomeModuleType.ONE_FIELD_SEARCH -> 7
        HomeModuleType.SIMPLE_SEARCH -> 8
        HomeModuleType.TICKETLINK_LIST -> 9
        HomeModuleType.ACTIVE_CONNECTION -> 10
        HomeModuleType.SHORTCUTS -> 11
        HomeModuleType.RSS_TABS -> 12
        HomeModuleType.RSS_0 -> 13
        HomeModuleType.RSS_1 -> 14
        HomeModuleType.RSS_2 -> 15
        HomeModuleType.RSS_3 -> 16
        HomeModuleType.NEARBY_POI -> 17
        HomeModuleType.EOS_TICKETS -> 18
        null -> -1
    }
}
