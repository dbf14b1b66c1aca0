/*
 * Identity save step for autoSaver: returns the value as-is and ignores the SaverScope.
 */
package talnolor

import androidx.compose.runtime.saveable.SaverScope

object AutoSaverSaveLambda : Function2<SaverScope, Any?, Any?> {
    override fun invoke(scope: SaverScope, value: Any?): Any? {
        return value
    }
}
