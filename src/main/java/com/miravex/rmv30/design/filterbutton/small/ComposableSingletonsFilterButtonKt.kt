/*
 * Defines shared composable lambdas that lay out a group's content in a Row or Column, and a
 * screen that uses them to show two FilterButtonGroup instances and a row of two FilterButton
 * calls. The layout lambdas take a modifier and a content slot and only decide arrangement,
 * spacing and alignment. The screen lambda passes two of them as groupContent, chooses each
 * group's modifier, filter strings and selection, and shows a toast with the value handed to
 * onSelected.
 */
package com.miravex.rmv30.design.filterbutton.small

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.toast.showToast

/**
 * Each val is created once when the object is initialised, so every caller shares one lambda
 * instance. Initialisers run in textual order, which is why the layout lambdas sit above the
 * screen lambda that reads them.
 */
internal object ComposableSingletonsFilterButtonKt {
    /**
     * Places children left to right with a Grid.ONE gap and the default start arrangement,
     * aligning their tops.
     */
    internal val `lambda$_1531588859`: @Composable (Modifier, @Composable () -> Unit) -> Unit =
        composableLambdaInstance(
            -1531588859,
            false,
            @Composable { centerAlignedModifier: Modifier, content: @Composable () -> Unit ->
                Row(
                    modifier = centerAlignedModifier,
                    horizontalArrangement = Arrangement.spacedBy(Grid.ONE),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Content runs inside the RowScope, so whatever it emits is laid out
                    // horizontally.
                    content()
                }
            },
        ) as @Composable (Modifier, @Composable () -> Unit) -> Unit

    /**
     * Uses a Grid.TWO gap and centres the whole run of children horizontally when they are
     * narrower than the modifier allows.
     */
    internal val `lambda$850577142`: @Composable (Modifier, @Composable () -> Unit) -> Unit =
        composableLambdaInstance(
            850577142,
            false,
            @Composable { centerAlignedModifier: Modifier, content: @Composable () -> Unit ->
                Row(
                    modifier = centerAlignedModifier,
                    horizontalArrangement =
                        Arrangement.spacedBy(Grid.TWO, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Top,
                ) {
                    content()
                }
            },
        ) as @Composable (Modifier, @Composable () -> Unit) -> Unit

    /**
     * Stacks children with a Grid.TWO gap, centres the stack vertically within any spare height,
     * and aligns each child to the start edge.
     */
    internal val `lambda$_1733075`: @Composable (Modifier, @Composable () -> Unit) -> Unit =
        composableLambdaInstance(
            -1733075,
            false,
            @Composable { centerAlignedModifier: Modifier, content: @Composable () -> Unit ->
                Column(
                    modifier = centerAlignedModifier,
                    verticalArrangement = Arrangement.spacedBy(Grid.TWO, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.Start,
                ) {
                    content()
                }
            },
        ) as @Composable (Modifier, @Composable () -> Unit) -> Unit

    /**
     * Screen lambda that stacks two filter groups and a button row inside a full-width surface.
     */
    internal val `lambda$1892279233`: @Composable () -> Unit =
        composableLambdaInstance(
            1892279233,
            false,
            @Composable {
                // Read during composition and used as the key of each onSelected remember, so the
                // toast callback is rebuilt only when the context changes.
                val context = LocalContext.current

                Surface(modifier = Modifier.fillMaxWidth()) {
                    // Padding is applied after fillMaxWidth, so the Grid.TWO inset falls inside
                    // the full width, with a Grid.TWO gap between the stacked rows.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(Grid.TWO),
                        verticalArrangement = Arrangement.spacedBy(Grid.TWO),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Gives the centred Row lambda a full-width modifier. Both callbacks are
                        // remembered so the same instances survive recomposition, and buttonText
                        // returns each filter string unchanged as its label.
                        FilterButtonGroup(
                            modifier = Modifier.fillMaxWidth(),
                            items = listOf("Horizontal A", "Horizontal B", "Horizontal C"),
                            initialSelectedItem = "Horizontal A",
                            labelProvider = remember { { it } },
                            onFilterSelected = remember(context) {
                                {
                                    // The toast shows whatever value FilterButtonGroup passes to
                                    // onSelected.
                                    context.showToast("Filter selected: $it")
                                }
                            },
                            layout = `lambda$850577142`,
                        )

                        Divider(modifier = Modifier.fillMaxWidth())

                        // Second group uses the Column lambda with a horizontal Grid.TWO inset
                        // instead of full width.
                        FilterButtonGroup(
                            modifier = Modifier.padding(horizontal = Grid.TWO),
                            items = listOf("Label", "Vertical B"),
                            initialSelectedItem = "Label",
                            labelProvider = remember { { it } },
                            onFilterSelected = remember(context) {
                                {
                                    context.showToast("Filter selected: $it")
                                }
                            },
                            layout = `lambda$_1733075`,
                        )

                        Divider(modifier = Modifier.fillMaxWidth())

                        // Red background makes the Row's bounds visible around the two buttons.
                        Row(
                            modifier = Modifier.background(Color.Red),
                            horizontalArrangement = Arrangement.spacedBy(Grid.ONE),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // With weight 1f on both buttons they split the width left after the
                            // Grid.ONE gap evenly; for example, 200 units minus an 8-unit gap
                            // gives each 96. The remembered empty onClick is a no-op that keeps
                            // one instance across recompositions.
                            FilterButton(
                                modifier = Modifier.weight(1f),
                                text = "Kein SparPass",
                                selected = true,
                                onClick = remember { {} },
                            )

                            FilterButton(
                                modifier = Modifier.weight(1f),
                                text = "RMV SparPass",
                                selected = true,
                                onClick = remember { {} },
                            )
                        }
                    }
                }
            },
        ) as @Composable () -> Unit
}
