/*
 * Picks the screen when it is created from whatever journey SelectedJourneyHolder holds at that
 * moment. With no journey it shows a placeholder. With one, the details screen gets the journey
 * encoded as a string argument.
 */
package de.talnolor.app.menu.navigationactions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.data.json.encodeJourney
import talnolor.TalnolorViewFragment
import talnolor.JourneyDetailsScreen2
import talnolor.NoJourneyScreen
import talnolor.SelectedJourneyHolder

object MyTrain : StackNavigationAction (
    "my_train",
    R.string.haf_nav_title_mytrain,
    R.drawable.haf_menu_mytrain
) {
    override fun createScreen(activity: FragmentActivity) : TalnolorViewFragment {
        // Reading into a local lets the null check smart-cast, so the value that was checked is
        // the one encoded.
        val selectedJourney = SelectedJourneyHolder.journey
        return if (selectedJourney == null) {
            NoJourneyScreen()
        } else {
            JourneyDetailsScreen2().apply {
                arguments = Bundle().apply {
                    putString("de.talnolor.ui.screen.JourneyDetailsScreen.EXTRA_JOURNEY", encodeJourney(selectedJourney))
                }
            }
        }
    }
}
