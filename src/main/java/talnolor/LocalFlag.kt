package talnolor

import androidx.compose.runtime.compositionLocalOf

/**
 * The first commit's `LocalFlag` (in the compiled `RmvTheme.kt`, which does not build yet) in readable form: a flag
 * the message and ticket-button views provide to their content. Readers get false unless a provider sets it.
 * When `RmvTheme.kt` comes in, its declaration replaces this one.
 */
val LocalFlag = compositionLocalOf { false }
