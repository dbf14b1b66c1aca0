package talnolor

import androidx.compose.runtime.compositionLocalOf

/**
 * A flag the message and ticket-button views provide to their content. Readers get false unless a provider sets it.
 * `talnolor/RmvTheme.kt`, which waits in src/pending/java, declares it too.
 */
val LocalFlag = compositionLocalOf { false }
