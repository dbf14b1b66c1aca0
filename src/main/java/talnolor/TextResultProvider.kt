/*
 * Holds a Context and a result type that is either a Text message or Empty.
 */
package talnolor

import android.content.Context
import de.talnolor.resources.Text

class TextResultProvider(val context: Context) {
    sealed class Result {
        class Message2(val message: Text) : Result()
        object Empty : Result()
    }
}
