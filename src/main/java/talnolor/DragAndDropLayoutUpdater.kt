package talnolor

import de.talnolor.ui.draganddrop.DragAndDropLayout

/** Runs [DragAndDropLayout.update] (on the UI thread, where the request screen posts it). */
class DragAndDropLayoutUpdater(private val layout: DragAndDropLayout) : Runnable {
    override fun run() {
        layout.update()
    }
}
