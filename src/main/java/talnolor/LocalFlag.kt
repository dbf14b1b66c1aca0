package talnolor

import androidx.compose.runtime.compositionLocalOf

/**
 * A flag the message and ticket-button views provide to their content. Readers get false unless a provider sets it.
 * When `RmvTheme.kt` comes in, its declaration replaces this one.
 */
val LocalFlag = compositionLocalOf { false }
