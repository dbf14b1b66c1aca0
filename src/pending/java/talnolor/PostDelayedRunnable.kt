/*
 * When run, shows the fragment's default sheet, but only if the fragment is still added and its
 * bottom sheet container exists. Both checks matter because the runnable fires after a delay.
 */
package talnolor

class PostDelayedRunnable(private val fragment: MapFragment) : Runnable {
    override fun run() {
        if (fragment.isAdded && fragment.bottomSheetContainer != null) {
            fragment.showDefaultSheet()
        }
    }
}
