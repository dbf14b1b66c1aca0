/*
 * Shows four variants of FloatingLabelTextField stacked in a scrolling column on the theme's
 * content background, rendered once in light mode and once in dark mode. Each variant keeps its
 * own remembered text and writes edits back through onValueChange, so the preview owns the field's
 * value. The last two variants also hold an error flag, passed as isError, that their callbacks or
 * buttons change. This shows how the field reacts to isError and errorText.
 */
package com.miravex.rmv30.design.text.input

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.compond.button.RmvButton
import com.miravex.rmv30.design.compond.button.RmvButtonConfig
import com.miravex.rmv30.design.theme.RmvColorScheme
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.resources.R

/**
 * Both previews use the same 360 dp width, so the two modes can be compared side by side.
 */
@Preview(
    name = "TextInput - light",
    widthDp = 360,
)
/**
 * UI_MODE_NIGHT_YES sets the configuration to night mode, so this preview shows the dark theme.
 */
@Preview(
    name = "TextInput - dark",
    widthDp = 360,
    uiMode = UI_MODE_NIGHT_YES,
)
@Composable
fun TextInputPreview() {
    // Reads the scheme from the composition local, so the Surface background follows the mode of
    // the active preview.
    val colorScheme: RmvColorScheme = LocalColorSystem.current
    Surface(color = colorScheme.bg.content) {
        // Wrapped in verticalScroll so all four variants stay reachable when their combined height
        // is taller than the preview.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.padding(Grid.TWO), contentAlignment = Alignment.TopStart) {
                // This remember is scoped to its own Box, so each variable named value is separate
                // state. Without remember, the text would reset on every recomposition.
                var value by remember {
                    mutableStateOf("")
                }
                FloatingLabelTextField(
                    value = value,
                    onValueChange = { value = it },
                    label = "Coupon Code eingeben 1",
                    errorText = "",
                    onClick = { })
            }
            // The Divider uses the same Grid.TWO horizontal inset as the Boxes, so it lines up
            // with the fields.
            Divider(modifier = Modifier.padding(horizontal = Grid.TWO))
            Box(modifier = Modifier.padding(Grid.TWO), contentAlignment = Alignment.TopStart) {
                var value by remember {
                    mutableStateOf("")
                }
                // Same as the first variant, plus a leadingIcon drawable resource.
                FloatingLabelTextField(
                    value = value,
                    onValueChange = { value = it },
                    leadingIcon = R.drawable.ic_payment_coupon,
                    label = "Coupon Code eingeben 2",
                    errorText = "",
                    onClick = { })
            }
            Divider(modifier = Modifier.padding(horizontal = Grid.TWO))
            Box(modifier = Modifier.padding(Grid.TWO), contentAlignment = Alignment.TopStart) {
                var value by remember {
                    mutableStateOf("wrong input")
                }
                // isValid is passed as isError, so the field starts flagged as an error showing
                // "wrong input". The first edit sets it to false and removes the error for good.
                var isValid by remember {
                    mutableStateOf(true)
                }
                FloatingLabelTextField(
                    value = value,
                    onValueChange = {
                        value = it
                        isValid = false
                    },
                    label = "Coupon Code eingeben 3",
                    isError = isValid,
                    errorText = "Invalid input",
                    onClick = { })
            }
            Divider(modifier = Modifier.padding(horizontal = Grid.TWO))
            Column(
                modifier = Modifier.padding(Grid.TWO),
                verticalArrangement = Arrangement.spacedBy(Grid.TWO),
                horizontalAlignment = Alignment.Start
            ) {
                // On each edit, hasError is recomputed from the new text. Typing "a" gives true,
                // and deleting back to "" gives false.
                var hasError by remember {
                    mutableStateOf(false)
                }
                var value by remember {
                    mutableStateOf("valid input")
                }
                FloatingLabelTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = value,
                    onValueChange = {
                        value = it
                        hasError = value.isNotEmpty()
                    },
                    label = "Coupon Code eingeben 4",
                    isError = hasError,
                    errorText = "error text",
                    onClick = { })
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The buttons overwrite hasError directly. Their setting holds only until the
                    // next keystroke recomputes it in onValueChange.
                    RmvButton(config = RmvButtonConfig.Secondary.Blue("Set Error"), onClick = {
                        hasError = true
                    })
                    RmvButton(config = RmvButtonConfig.Secondary.White.Standard("Clear Error"), onClick = {
                        hasError = false
                    })
                }
            }
        }
    }
}
