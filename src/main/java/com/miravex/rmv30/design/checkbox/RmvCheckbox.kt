/*
 * A checkbox row that keeps no state of its own: the caller passes `checked` and gets the toggled
 * value back through `onCheckedChange`, and only a new `checked` from the caller changes what is
 * drawn. The icon button stacks two images and shows the checked one only while `checked` is true.
 * The caller's content follows the button in the same row. The preview wires two of these to
 * remembered states to show both looks.
 */
package com.miravex.rmv30.design.checkbox

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme

@Composable
fun RmvCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    // Supplies the drawable resource ids for both icon states and is read again on every
    // recomposition.
    val checkboxDefs = RmvCheckboxDefaults.checkboxDefaults()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The click reports the negation of the current value, so `checked = false` calls
        // `onCheckedChange(true)`.
        IconButton(
            onClick = {
                onCheckedChange(!checked)
            },
            modifier = Modifier.alignBy(FirstBaseline)
        ) {
            // This image is always drawn, so it stays visible under the checked icon.
            Image(
                painter = painterResource(checkboxDefs.uncheckedIcon),
                contentDescription = "Unchecked"
            )

            // The checked icon is drawn over the unchecked one while checked
            AnimatedVisibility(
                visible = checked,
                enter = EnterTransition.None,
                exit = ExitTransition.None
            ) {
                Image(
                    painter = painterResource(checkboxDefs.checkedIcon),
                    contentDescription = "Checked"
                )
            }
        }

        // Content runs in `RowScope`, so the caller can use `weight` or `alignBy` on its own
        // children.
        content()
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewRmvCheckbox() {
    // The first box starts checked and the second unchecked, so both states show at once;
    // `remember` keeps them across recompositions.
    val on1 = remember { mutableStateOf(true) }
    val on2 = remember { mutableStateOf(false) }

    RmvTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            Column(
                verticalArrangement = Arrangement.spacedBy(Grid.TWO),
                horizontalAlignment = Alignment.Start,
            ) {
                // Writing `it` back into the state closes the loop that makes the box toggle, and
                // the label shows the current value.
                RmvCheckbox(
                    checked = on1.value,
                    onCheckedChange = {
                        on1.value = it
                    }
                ) {
                    Text(
                        modifier = Modifier,
                        text = "RmvCheckbox 1 ${on1.value}",
                    )
                }

                RmvCheckbox(
                    modifier = Modifier,
                    checked = on2.value,
                    onCheckedChange = {
                        on2.value = it
                    }
                ) {
                    // The second label uses `h6` to show that styling comes from the caller's
                    // content.
                    Text(
                        modifier = Modifier,
                        text = "RmvCheckbox 2 ${on2.value}",
                        style = MaterialTheme.typography.h6
                    )
                }
            }
        }
    }
}
