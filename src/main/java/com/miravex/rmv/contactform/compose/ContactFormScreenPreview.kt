/*
 * Renders ContactFormScreen in a Surface for the IDE preview, filling the available space, with
 * every callback a no-op except the privacy one, which shows a short toast.
 */
package com.miravex.rmv.contactform.compose

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ContactFormScreenPreview() {
    Surface {
        // Read during composition so the privacy lambda can capture the context, since the lambda
        // runs outside composition.
        val context = LocalContext.current
        ContactFormScreen(
            modifier = Modifier.fillMaxSize(),
            onCloseClick = {},
            onSendClick = {},
            onShowDataPrivacy = { Toast.makeText(context, "open data privacy", Toast.LENGTH_SHORT).show() },
            onMessageEntered = { },
        )
    }
}
