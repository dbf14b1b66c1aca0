/*
 * Schedules the delayed default-sheet post from inside the fragment's startup task runner, through
 * its runLocked block.
 */
package talnolor

import android.view.View

class RunStartupTasksCoroutine(
    private val view: View,
    private val fragment: MapFragment
) {
    suspend fun run() {
        fragment.startupTaskRunner.runLocked {
            DelayedPostCoroutine(view, fragment).run()
        }
    }
}
