/*
 * Maps a Compose Modifier and a ScreenState to the Modifier to use.
 */
package talnolor;

import androidx.compose.ui.Modifier;

public interface Transformer {
    Modifier transform(Modifier modifier, ScreenState s);
}
