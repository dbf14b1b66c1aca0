/*
 * Builds a scrolling showcase of annotated text, rendering several string resources through
 * getAnnotatedString in different typography styles and colors. The outer composable value wraps
 * the inner column in a Surface with the content background color, so the column is drawn on that
 * color. Both click listeners capture the context read from LocalContext and show a short toast.
 * Each listener is remembered keyed on that context, so it keeps the same instance across
 * recompositions and is rebuilt only when the context changes.
 */
package com.miravex.rmv30.design

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.design.theme.RmvTheme

object ComposableSingletonsAnnotatedStringKt {
    /**
     * The children are spaced Grid.TWO apart. Vertical scrolling lets the stacked blocks stay
     * reachable when they are taller than the screen.
     */
    internal val lambda_772796241: @Composable () -> Unit = {
        val context = LocalContext.current

        Column(
            verticalArrangement = Arrangement.spacedBy(Grid.TWO),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(Grid.TWO)
                .verticalScroll(rememberScrollState())
        ) {

            // fillMaxWidth gives the header the whole column width, so TextAlign.Center centres
            // it; without it the text would sit at the column's start alignment.
            Text(
                text = "\u2193 Scroll to see all \u2193",
                color = LocalColorSystem.current.text.body,
                style = LocalTypography.current.RMV_H1Bold24Px,
                modifier = Modifier.fillMaxWidth(),
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center,
            )

            // The listener reads the clicked link's url and puts it into the toast message, so it
            // relies on every link in this text being a LinkAnnotation.Url.
            val linkInteractionListener =
                remember(context) {
                    LinkInteractionListener { link ->
                        val url = (link as LinkAnnotation.Url).url
                        Toast.makeText(context, "AMAZING, You Clicked on $url", Toast.LENGTH_SHORT).show()
                    }
                }

//A Translatable String with replacements and two links
            Text(
                text = getAnnotatedString(
                    R.string.preview_annotated_text_with_two_links,
                    "alex",
                    linkInteractionListener = linkInteractionListener
                ),
                color = LocalColorSystem.current.text.body,
                style = LocalTypography.current.RMV_Copy1Reg18Px,
            )

            // This call passes two format arguments, a string and an int, and no listener.
            Text(
                text = getAnnotatedString(R.string.preview_annotated_text_with_with_arguments, "alex", 3),
                color = LocalColorSystem.current.text.body,
                style = LocalTypography.current.RMV_H2Bold18Px,
            )

            // The same resource is rendered four times with different typography and colors, with
            // dividers between, so the sizes can be compared side by side.
            Text(
                text = getAnnotatedString(R.string.preview_annotated_text),
                color = LocalColorSystem.current.text.body,
                style = LocalTypography.current.RMV_Smalltext2Reg12Px,
            )

            // The divider takes a quarter of the column width, and align overrides the column's
            // Start alignment to centre it; its thickness is Grid.HALF.
            Divider(Modifier
                .fillMaxWidth(0.25f)
                .align(Alignment.CenterHorizontally), color = RmvTheme.colors.misc.divider, thickness = Grid.HALF)

            Text(
                text = getAnnotatedString(R.string.preview_annotated_text),
                color = LocalColorSystem.current.text.activeGreen,
                style = LocalTypography.current.RMV_Smalltext1Reg14Px,
            )

            Divider(Modifier
                .fillMaxWidth(0.25f)
                .align(Alignment.CenterHorizontally), color = RmvTheme.colors.misc.divider, thickness = Grid.HALF)

            Text(
                text = getAnnotatedString(R.string.preview_annotated_text),
                color = LocalColorSystem.current.text.body,
                style = LocalTypography.current.RMV_Copy2Reg16Px,
            )

            Divider(Modifier
                .fillMaxWidth(0.25f)
                .align(Alignment.CenterHorizontally), color = LocalColorSystem.current.misc.divider, thickness = Grid.HALF)

            Text(
                text = getAnnotatedString(R.string.preview_annotated_text),
                color = LocalColorSystem.current.text.body,
                style = LocalTypography.current.RMV_H2Bold16Px,
            )

            Divider(Modifier
                .fillMaxWidth(0.25f)
                .align(Alignment.CenterHorizontally), color = LocalColorSystem.current.misc.divider, thickness = Grid.HALF)

            // Unlike the first listener, this one ignores which link was clicked and always shows
            // the same fixed message.
            val linkInteractionListener2 = remember(context) {
                LinkInteractionListener {
                    Toast.makeText(context, "Click me one more Time U+1F609", Toast.LENGTH_SHORT).show()
                }
            }

            // Only the listener is passed here, with no format arguments.
            Text(
                text = getAnnotatedString(
                    R.string.preview_annotated_test_text,
                    linkInteractionListener = linkInteractionListener2
                ),
                color = LocalColorSystem.current.text.body,
                style = LocalTypography.current.RMV_Copy2Reg16Px,
            )

        }
    }
    /**
     * Material's Surface also provides a content color derived from its background to children
     * that set none; every Text inside sets its own color, so that default is not used.
     */
    internal val lambda21605995: @Composable () -> Unit = {
        Surface(color = LocalColorSystem.current.bg.content, content = lambda_772796241)
    }
}
