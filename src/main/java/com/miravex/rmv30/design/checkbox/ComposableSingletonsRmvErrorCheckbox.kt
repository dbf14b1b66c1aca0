/*
 * Holds a sample composable that wires RmvErrorCheckbox to local state and adds a button that
 * forces the Error state. One remembered MutableState is the single source: the checkbox gets a
 * callback that writes it, and both labels read it, so every change recomposes the row.
 */
package com.miravex.rmv30.design.checkbox

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.unit.dp

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.compond.button.RmvPrimaryButton
import com.miravex.rmv30.design.text.BodyText
import com.miravex.rmv30.design.text.BoldBodyText

@Suppress("DEPRECATION", "CheckResult")
object ComposableSingletonsRmvErrorCheckbox {
    // Sample screen: a checkbox showing its current state and a button that forces the error state.
    internal val lambda1100402846: @Composable() () -> Unit = @Composable {
        // Starts Unchecked. Because it uses remember, the value survives recomposition but is not
        // written to saved state.
        val rmvCheckboxRow = remember { mutableStateOf<CheckboxState>(CheckboxState.Unchecked) }
        Column(modifier = Modifier.fillMaxSize().then(Modifier.padding(16.dp))) {
            Row {
                // Remembered so the same lambda instance is passed on every recomposition. It
                // stores whatever state the checkbox reports.
                val onStateChange = remember { { newState: CheckboxState -> rmvCheckboxRow.value = newState } }
                RmvErrorCheckbox(
                    modifier = Modifier,
                    checkboxState = rmvCheckboxRow.value,
                    onStateChange = onStateChange,
                    content = {
                        BodyText(
                            modifier = Modifier.alignBy(FirstBaseline),
                            text = rmvCheckboxRow.value.toString(),
                        )
                        Spacer(modifier = Modifier.size(Grid.ONE))
                        BoldBodyText(
                            modifier = Modifier.alignBy(FirstBaseline),
                            text = rmvCheckboxRow.value.toString(),
                        )
                    },
                )
            }
            Spacer(Modifier.height(16.dp))

            // Sets the state to Error whatever it was before. Only the checkbox callback changes
            // it again.
            val onClick = remember { { rmvCheckboxRow.value = CheckboxState.Error } }
            RmvPrimaryButton(text = "Set to Error State", onClick = onClick)
        }
    }
}
