/*
 * Draws a three-state checkbox as an icon button followed by caller-supplied row content, and
 * keeps that state saveable. The composable holds no state itself: it shows the icon for the given
 * CheckboxState and reports the next state through onStateChange. The caller must therefore own
 * the state, for example from rememberCheckboxState, and write the reported value back before the
 * icon changes. The previews show one checkbox in each state.
 */
package com.miravex.rmv30.design.checkbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.miravex.rmv30.design.theme.RmvTheme

@Composable
fun RmvErrorCheckbox(modifier: Modifier = Modifier, checkboxState: CheckboxState, onStateChange: (CheckboxState) -> Unit, content: @Composable RowScope.() -> Unit) {
    // The defaults are read once per composition, and all three icon ids come from this one
    // object.
    val rcd = RmvCheckboxDefaults.checkboxDefaults()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(
            onClick = {
                // Clicking an errored checkbox resolves it to checked
                onStateChange(
                    when (checkboxState) {
                        // Checked and Unchecked swap on each click. Because the when is used as a
                        // value, it must cover every CheckboxState, so a new state would need its
                        // own branch here and in the icon choice below.
                        CheckboxState.Checked -> CheckboxState.Unchecked
                        CheckboxState.Unchecked -> CheckboxState.Checked
                        CheckboxState.Error -> CheckboxState.Checked
                    }
                )
            },
            modifier = Modifier.alignBy(FirstBaseline)
        ) {
            Image(
                painter = painterResource(
                    id = when (checkboxState) {
                        // The state passed in picks the drawable, so the icon always shows the
                        // caller's state, not the last click.
                        CheckboxState.Checked -> rcd.checkedIcon
                        CheckboxState.Unchecked -> rcd.uncheckedIcon
                        CheckboxState.Error -> rcd.errorIcon
                    }
                ),
                contentDescription = "",
                modifier = Modifier
            )
        }
        // The content runs inside the Row after the icon button, so it is laid out to the icon's
        // right and can use RowScope alignment.
        content()
    }
}

/**
 * CheckboxStateSaver lets the state outlive configuration changes. initialState is used only on
 * the first composition, so later changes to the argument are ignored.
 */
@Composable
fun rememberCheckboxState(initialState: CheckboxState = CheckboxState.Unchecked): MutableState<CheckboxState> {
    return rememberSaveable(stateSaver = CheckboxStateSaver) {
        mutableStateOf(initialState)
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
/**
 * Each sample passes a fixed state and a no-op onStateChange, so clicking in the preview never
 * changes the icon.
 */
@Composable
fun PreviewRmvErrorCheckbox() = RmvTheme {
    NoRippleTheme {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            RmvErrorCheckbox(modifier = Modifier,
                checkboxState = CheckboxState.Unchecked,
                onStateChange = {},
                content = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RmvSpacer(w = 12.dp)
                    RmvText(
                        text = "Regular error checkbox",
                        textStyle = RmvTheme.typography.RMV_Copy2Reg16Px,
                        textColor = RmvTheme.colors.text.body
                    )
                }
            })
            RmvErrorCheckbox(modifier = Modifier,
                checkboxState = CheckboxState.Checked,
                onStateChange = {},
                content = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        RmvSpacer(w = 12.dp)
                        RmvText(
                            text = "Checked error checkbox",
                            textStyle = RmvTheme.typography.RMV_Copy2Reg16Px,
                            textColor = RmvTheme.colors.text.body
                        )
                    }
                })

            // This sample shows the error icon. In a real screen, a click on it would report
            // Checked.
            RmvErrorCheckbox(modifier = Modifier,
                checkboxState = CheckboxState.Error,
                onStateChange = {},
                content = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        RmvSpacer(w = 12.dp)
                        RmvText(
                            text = "Error error checkbox",
                            textStyle = RmvTheme.typography.RMV_Copy2Reg16Px,
                            textColor = RmvTheme.colors.text.body
                        )
                    }
                })
        }
    }
}
