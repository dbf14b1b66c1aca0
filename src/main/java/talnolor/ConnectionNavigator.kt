package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * Opens the location search for the start or the target of a connection request on [TalnolorViewNavigation]. The
 * chosen location is posted through `FragmentResultManager` under [KEY_START_SELECTION] (result id 100) or
 * [KEY_TARGET_SELECTION] (result id 200), where the screen that opened the search listens for it.
 */
object ConnectionNavigator {
    const val KEY_START_SELECTION = "connectionStartLocationSelection"
    const val KEY_TARGET_SELECTION = "connectionTargetLocationSelection"

    /**
     * Searches the start of [params], beginning with its current start; with [allowCurrentLocation] the search also
     * offers the current position.
     */
    @JvmStatic
    fun openStartLocationSelection(
        context: Context,
        navigation: ViewNavigation,
        params: TalnolorConnectionRequestParams,
        allowCurrentLocation: Boolean,
    ) {
        val config = LocationSearchConfig().apply {
            title = context.getString(R.string.haf_hint_start)
            hint = title
            initialText = params.startLocation?.name
            this.allowCurrentLocation = allowCurrentLocation
        }
        open(navigation, config, KEY_START_SELECTION, 100)
    }

    /**
     * Searches the target of [params], beginning with its current target and searching from its start; with
     * [allowCurrentLocation] the search also offers the current position.
     */
    @JvmStatic
    fun openTargetLocationSelection(
        context: Context,
        navigation: ViewNavigation,
        params: TalnolorConnectionRequestParams,
        allowCurrentLocation: Boolean,
    ) {
        val config = LocationSearchConfig().apply {
            title = context.getString(R.string.haf_hint_target)
            hint = title
            initialText = params.targetLocation?.name
            from = params.startLocation?.name
            isTargetLocation = true
            this.allowCurrentLocation = allowCurrentLocation
        }
        open(navigation, config, KEY_TARGET_SELECTION, 200)
    }

    private fun open(navigation: ViewNavigation, config: LocationSearchConfig, requestKey: String, resultId: Int) {
        val search = LocationSearchFragment2()
        LocationSearchArguments.setup(search, config, requestKey, resultId)
        config.title?.let { search.setTitle(it) }
        navigation.navigate(search, null, 7)
    }
}
