/*
 * Planner entry point. Each time a screen is built, it copies the shared connection request from
 * ConnectionRequestStore, clears sotRequest, and stores the result back. The MAP_PLANNER config
 * flag picks MapPlannerScreen or ConnectionRequestScreen. Both are handled as PlannerScreen and
 * get one new MapPlannerConfiguration in two ways: serialized into the fragment arguments, and
 * applied directly to the instance.
 */
package de.talnolor.app.menu.navigationactions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.map.screen.MapScreen
import de.talnolor.planner.PlannerScreen
import de.talnolor.ui.planner.screen.ConnectionRequestScreen
import talnolor.AppConfig
import talnolor.ConnectionRequestStore
import talnolor.DEFAULT
import talnolor.TalnolorViewFragment
import talnolor.JsonCodec
import talnolor.MapPlannerConfiguration
import talnolor.MapPlannerScreen

/**
 * The key is computed once, when the object is first accessed: "mapplanner" if MAP_PLANNER is
 * true, else "tripplanner". createScreen reads the flag again on each call.
 */
object ConnectionSearch :
    StackNavigationAction(
        "connection",
        R.string.haf_nav_title_planner,
        R.drawable.haf_menu_planner,
        if (AppConfig.getInstance().getBoolean("MAP_PLANNER", false)) "mapplanner" else "tripplanner"
    ) {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        val requestStore = ConnectionRequestStore
        // The code edits a copy of the stored parameters, so the change takes effect only through
        // setParams.
        val params = requestStore.copy
        params.sotRequest = false
        requestStore.setParams(params)

        val configuration = MapPlannerConfiguration()
        requestStore.setParams(params)

        val fragment: TalnolorViewFragment
        var plannerScreen: PlannerScreen

        if (AppConfig.instance.getBoolean("MAP_PLANNER", false)) {
            fragment = MapPlannerScreen()
            plannerScreen = fragment
            fragment.arguments = MapScreen.createArguments("planner")
        } else {
            fragment = ConnectionRequestScreen.newInstance(
                MainConfig.TripSearchStartMode.MANUAL_ONLY,
                false,
                false
            )
            plannerScreen = fragment
        }

        // The map branch already has arguments from createArguments. If the fragment has none, a
        // new Bundle is attached, so the putString below always lands on the fragment.
        val arguments = fragment.arguments ?: Bundle().also { fragment.arguments = it }

        // The configuration is stored as JSON, encoded with JsonCodec.DEFAULT and the class's own
        // serializer.
        arguments.putString(
            "PlannerScreen.configuration",
            JsonCodec.DEFAULT.encodeToString(
                MapPlannerConfiguration.serializer(),
                configuration
            )
        )

        // The same configuration object is also applied directly to the new instance.
        plannerScreen.applyConfiguration(configuration)

        return fragment
    }
}
