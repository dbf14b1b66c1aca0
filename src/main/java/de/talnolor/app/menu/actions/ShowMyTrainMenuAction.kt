package de.talnolor.app.menu.actions

import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation

/** Switches from the trip planner to My Train (the stack of the menu action tagged "my_train"). */
class ShowMyTrainMenuAction(navigation: () -> TalnolorViewNavigation) :
    ShowStackMenuAction(R.string.haf_nav_title_mytrain, R.drawable.haf_menu_mytrain, STACK_TAG, navigation) {

    companion object {
        /** The tag of the My Train stack action. */
        const val STACK_TAG = "my_train"
    }
}
