package talnolor

import androidx.fragment.app.Fragment

/**
 * Called once the map screen's view is set up: reports the screen view to the tracking, under the "Map" category
 * that the map's other screens and events use.
 */
fun initScreen(fragment: Fragment) {
    if (fragment.isAdded) trackScreen("Map", "Map")
}
