package talnolor

import android.view.MotionEvent

object MotionPointConverter {
    /**
     * Packs the raw screen coordinates of the given pointer index into one Long.
     */
    fun getPackedRawPosition(motionEvent: MotionEvent, index: Int): Long {
        return Offset.pack(motionEvent.getRawX(index), motionEvent.getRawY(index))
    }
}
