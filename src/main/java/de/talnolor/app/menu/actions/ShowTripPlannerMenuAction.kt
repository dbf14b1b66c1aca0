package de.talnolor.app.menu.actions

import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation

/** Switches from My Train back to the trip planner (the stack of the menu action tagged "connection"). */
class ShowTripPlannerMenuAction(navigation: () -> TalnolorViewNavigation) :
    ShowStackMenuAction(R.string.haf_nav_title_planner, R.drawable.haf_menu_planner, STACK_TAG, navigation) {

    companion object {
        /** The tag of the trip planner's stack action. */
        const val STACK_TAG = "connection"
    }
}
