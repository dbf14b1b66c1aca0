/*
 * When run, makes the fragment's map compass view visible, but only if it exists.
 */
package talnolor

import de.talnolor.utils.ViewUtils

class CompassVisibilityRunnable(
	val fragment: JourneyDetailsFragment
) : Runnable {

	override fun run() {
		fragment.mapCompassView?.let {
			ViewUtils.setVisible(it, true)
		}
	}
}
