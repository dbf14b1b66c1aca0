package talnolor

import androidx.compose.runtime.compositionLocalOf

/**
 * A flag the message and ticket-button views provide to their content. Readers get false unless a provider sets it.
 * `talnolor/RmvTheme.kt` in src/pending/java (first-commit files not in the build) declares it too.
 */
val LocalFlag = compositionLocalOf { false }
