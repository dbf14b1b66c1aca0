package talnolor

import android.content.Context

/**
 * A camera move asked of the tile map whose position may first have to be found (the current location, say):
 * [resolve] gives the move to make, or null when there is none.
 */
abstract class CameraEvent2 {
    abstract suspend fun resolve(context: Context): ZoomPositionCameraEvent?
}
