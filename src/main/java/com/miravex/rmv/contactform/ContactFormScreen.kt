/*
 * Public entry point that passes the form callbacks to the compose-package ContactFormScreen with
 * a full-width modifier. The preview wraps it in RmvTheme with empty callbacks.
 */
package com.miravex.rmv.contactform

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.miravex.rmv30.design.theme.RmvTheme

@Composable
fun ContactFormScreen(
    onCloseClick: () -> Unit,
    onSendClick: () -> Unit,
    onShowDataPrivacyClick: () -> Unit,
    onMessageEntered: (message: String) -> Unit,
) {
    // The fully qualified name picks the compose-package version; without it, the name would
    // resolve to this same function.
    com.miravex.rmv.contactform.compose.ContactFormScreen(
        modifier = Modifier.fillMaxWidth(),
        onCloseClick = onCloseClick,
        onSendClick = onSendClick,
        onShowDataPrivacy = onShowDataPrivacyClick,
        onMessageEntered = onMessageEntered,
    )
}

@Composable
internal fun PreviewContactFormScreen() {
    RmvTheme {
        ContactFormScreen(
            onCloseClick = {},
            onSendClick = {},
            onShowDataPrivacyClick = {},
            onMessageEntered = {},
        )
    }
}
