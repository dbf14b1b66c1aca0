/*
 * Two helpers each read one value from a Composer and return it. Around each read they make fo0
 * calls only when fo0.I() is true. The third helper always throws IllegalStateException.
 */
package talnolor;

import androidx.compose.runtime.Composer;

public abstract class ComposeHelpers {
    public static final int getCurrentCompositeKeyHash(
            Composer composer,
            int i
    ) {
        if (fo0.I()) {
            fo0.T(524444915, i, -1, "androidx.compose.runtime.<get-currentCompositeKeyHash> (Composables.kt:224)");
        }
        int hash = composer.K();
        if (fo0.I()) {
            fo0.S();
        }
        return hash;
    }

    public static final void throwInvalidApplier() {
        throw new IllegalStateException("Invalid applier".toString());
    }

    public static final lo0 rememberCompositionContext(
            Composer composer,
            int i
    ) {
        // The same number is passed to composer.e and to fo0.T. composer.N is called after the
        // read whether or not the fo0 branch ran.
        composer.e(-1165786124);
        if (fo0.I()) {
            fo0.T(-1165786124, i, -1, "androidx.compose.runtime.rememberCompositionContext (Composables.kt:480)");
        }
        lo0 context = composer.L();
        if (fo0.I()) {
            fo0.S();
        }
        composer.N();
        return context;
    }
}
