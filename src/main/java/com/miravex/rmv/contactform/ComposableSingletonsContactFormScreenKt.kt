/*
 * Holds one composable lambda that draws ContactFormScreen with all four callbacks doing nothing.
 */
package com.miravex.rmv.contactform

import androidx.compose.runtime.Composable

/**
 * As an object, its lambda is created once and then reused.
 */
internal object ComposableSingletonsContactFormScreenKt {
  // Renders the contact form with no-op callbacks.
  val lambda: @Composable () -> Unit = {
      val onAction: () -> Unit = {}
      val onSecondAction: () -> Unit = {}
      val onThirdAction: () -> Unit = {}
      val onTextChange: (String) -> Unit = {}
      ContactFormScreen(onAction, onSecondAction, onThirdAction, onTextChange)
  }
}
