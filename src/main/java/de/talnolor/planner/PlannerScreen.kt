package de.talnolor.planner

import android.os.Bundle
import androidx.fragment.app.Fragment
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.ConnectionSearch
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.map.screen.MapScreen
import de.talnolor.ui.planner.screen.ConnectionRequestScreen
import talnolor.AppConfig
import talnolor.ConnectionOverviewScreen
import talnolor.ConnectionRequestStore
import talnolor.DEFAULT
import talnolor.ExecutableNavigationAction
import talnolor.TalnolorViewFragment
import talnolor.JsonFormat
import talnolor.MapPlannerScreen
import talnolor.OverlayScreen
import talnolor.TripPlannerConfiguration
import kotlinx.serialization.serializer

/**
 * Represents the connection search screen. Provides additional functionality for search preparation.
 */
interface PlannerScreen {

    /**
     * Applies the given configuration to the screen internal
     * @param configuration The configuration that describes different search parameters, such as its mode, start, end,..
     */
    fun applyConfiguration(configuration: TripPlannerConfiguration)

    /**
     * By default the stack is reset to the connection search entry.
     */
    fun getSuggestedStack(): ExecutableNavigationAction {
        return ConnectionSearch
    }

    /**
     * Represents a builder for the creation of a screen. See [PlannerScreenLauncher.createScreen] for details.
     */
    class PlannerScreenLauncher(val configuration: TripPlannerConfiguration = TripPlannerConfiguration()) {
        var connectionRequestParams: TalnolorConnectionRequestParams? = null

        /** A launcher whose configuration starts with the given [nextLocation] flags (see [withFlags]). */
        constructor(nextLocation: Int) : this(TripPlannerConfiguration(nextLocation))

        /**
         * Adds the given [flags] to the [TripPlannerConfiguration], that is currently stored in this instance.
         */
        fun withFlags(flags: Int) = apply {
            // This changes the configuration that every screen created by this launcher receives.
            this.configuration.nextLocation = flags
        }

        /**
         * Creates a new [PlannerScreen]-Instance depending on the [AppConfig] and optionally the state of [navigation].
         * @param navigation The [TalnolorViewNavigation] which to use to retrieve information about the current screen
         * @see [PlannerScreen.applyConfiguration]
         */
        fun createScreen(navigation: TalnolorViewNavigation?): PlannerScreen {
            // Params go through ConnectionRequestStore rather than the screen arguments. Nothing
            // is stored when none were set.
            connectionRequestParams?.let {
                ConnectionRequestStore.setParams(it)
            }

            val screenInstance: Pair<TalnolorViewFragment, PlannerScreen>
            // The flag defaults to false. A MapPlannerScreen already on display is reused.
            // Otherwise a new one gets the "planner" map arguments.
            if (AppConfig.instance.getBoolean("MAP_PLANNER", false)) {
                var screen = navigation?.currentView as? MapPlannerScreen
                if (screen == null) {
                    screen = MapPlannerScreen()
                    screen.arguments = MapScreen.createArguments("planner")
                }
                // Both entries are the same object: once as fragment, once as PlannerScreen.
                screenInstance = Pair(screen, screen)
            } else {
                val screen = ConnectionRequestScreen.newInstance(MainConfig.TripSearchStartMode.MANUAL_ONLY, false, false)
                screenInstance = Pair(screen, screen)
            }
            val screen = screenInstance.first
            val plannerScreen = screenInstance.second

            // A reused screen already has arguments, so they are only created when absent.
            if (screen.arguments == null) {
                screen.arguments = Bundle()
            }
            // The key is "PlannerScreen.configuration". The runtime class picks the serializer, so
            // subclass fields are kept.
            screen.arguments?.putString(
                PlannerScreen::class.java.simpleName + ".configuration", JsonFormat.DEFAULT.encodeToString(
                    serializer(configuration.javaClass),
                    configuration
                )
            )
            // The configuration is applied directly as well as stored, so a reused screen updates
            // without being recreated.
            plannerScreen.applyConfiguration(configuration)
            return plannerScreen
        }

        fun show(talnolorViewNavigation: TalnolorViewNavigation, popWaypoints: Boolean) {
            val screen = createScreen(talnolorViewNavigation)
            val vp = screen.getSuggestedStack()

            // With popWaypoints the stack is replaced by the suggested one before showing.
            // Otherwise the current stack stays.
            if (popWaypoints) {
                talnolorViewNavigation.replaceStack(vp)
            }

            val currentView = talnolorViewNavigation.currentView
            // An overview or overlay is dismissed first, so the planner does not open on top of
            // it.
            if (currentView != null && ((currentView as Fragment) is ConnectionOverviewScreen || currentView is OverlayScreen)) {
                // dismiss currentView using phantom-back
                currentView.handleBackAction()
            }

            talnolorViewNavigation.navigate(screen as TalnolorViewFragment, vp, 12)
        }

        fun showAsNewScreen(talnolorViewNavigation: TalnolorViewNavigation) {
            // Keeps the existing navigation stack.
            show(talnolorViewNavigation, false)
        }

        internal fun setConnectionRequestParams(params: TalnolorConnectionRequestParams) {
            this.connectionRequestParams = params
        }

    }
}
