package talnolor

import androidx.fragment.app.Fragment

/*
 * Written from its caller MapFragment (the first commit declares it nowhere).
 */

/**
 * Called once the map screen's view is set up: reports the screen view to the tracking, under the "Map" category
 * that the map's other screens and events use.
 */
fun initScreen(fragment: Fragment) {
    if (fragment.isAdded) trackScreen("Map", "Map")
}
