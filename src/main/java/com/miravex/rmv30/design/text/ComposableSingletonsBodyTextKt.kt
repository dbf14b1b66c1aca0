/*
 * Holds preview content for the body text composables. The first lambda lays out a padded, evenly
 * spaced column of BodyText and BoldBodyText calls in several variants, and the second lambda
 * places that column inside a full-size Surface. The second lambda uses the first as its content,
 * so the first must be declared above it, because object properties are initialised in declaration
 * order.
 */
package com.miravex.rmv30.design.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.R

// Shared preview content for the body text composables.
internal object ComposableSingletonsBodyTextKt {
    // Column showing the body text variants.
    val `lambda$971724474`: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(Grid.TWO),
            verticalArrangement = Arrangement.spacedBy(Grid.TWO)
        ) {
            BodyText(text = R.string.preview_text)
            // Same resource as above with a Magenta color, so the default color and an overridden
            // color appear side by side.
            BodyText(color = Color.Magenta, text = R.string.preview_text)
            // Passes a literal string rather than a resource, to show both text sources.
            BodyText(text = "Bodytext Hardcoded")
            BoldBodyText(text = "BoldBodyText Hardcoded")
            // The long text is limited to two lines with Clip, so it is cut off at the second line
            // with no marker.
            BoldBodyText(
                modifier = Modifier.fillMaxWidth(),
                text = R.string.preview_text_long,
                overflow = TextOverflow.Clip,
                maxLines = 2
            )
            // The same text uses Ellipsis instead, so the second line ends with an ellipsis.
            BoldBodyText(
                modifier = Modifier.fillMaxWidth(),
                text = R.string.preview_text_long,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The same call also passes softWrap explicitly, to compare with the default above.
            BoldBodyText(
                modifier = Modifier.fillMaxWidth(),
                text = R.string.preview_text_long,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                softWrap = true
            )
            // These arguments are positional, in the order modifier, color, text resource,
            // overflow, max lines, soft wrap, so reordering BoldBodyText's parameters breaks this
            // call.
            BoldBodyText(
                Modifier.fillMaxWidth(),
                Color.Red,
                R.string.preview_text_long,
                TextOverflow.Ellipsis,
                2,
                true
            )
        }
    }

    // Full-size surface wrapping the preview column.
    val `lambda$_1773147018`: @Composable () -> Unit = {
        Surface(modifier = Modifier.fillMaxSize(), content = `lambda$971724474`)
    }
}
