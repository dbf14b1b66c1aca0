/*
 * Builds a demo screen for the modal bottom sheet: a scaffold whose content holds a sheet with a
 * header and a ten-item list, over a page with an app bar and a centred button. Both fields hold
 * composable functions, and the outer one passes the inner one to Scaffold as its content. One
 * remembered sheet state and coroutine scope are shared by the close action, the list rows and the
 * button, so every control drives the same sheet.
 */
package com.miravex.rmv30.design.sheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.miravex.rmv30.design.R
import com.miravex.rmv30.design.appbar.CloseableAppBar
import com.miravex.rmv30.design.compond.button.RmvPrimaryButton
import kotlinx.coroutines.launch

/**
 * Singleton composable lambdas for the bottom sheet preview.
 */
@OptIn(ExperimentalMaterialApi::class)
object ComposableSingletonsRmvModalBottomSheetLayoutKt {

    /**
     * Takes the Scaffold's inner padding and forwards it as paddingValues. The sheet starts
     * Expanded, so it is open on first composition. elements maps 1..10 to "Item 1" through "Item
     * 10".
     */
    internal val `lambda$-309933101`: @Composable (PaddingValues) -> Unit = { innerPadding ->
            val itemCount: Int = 10
            val bottomSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Expanded)
            val coroutineScope = rememberCoroutineScope()
            val elements = (1..itemCount).map { "Item $it" }.toList()
            RmvModalBottomSheetLayout(modifier = Modifier.fillMaxWidth(), paddingValues = innerPadding, sheetState = bottomSheetState, sheetHeader = {
                RmvBottomSheetHeader(
                    modifier = Modifier,
                    headerText = R.string.preview_text,
                    onTrailingIconClick = {
                        coroutineScope.launch {
                            // hide suspends while the sheet animates, so it is launched in the
                            // remembered scope rather than called directly from the click handler.
                            bottomSheetState.hide()
                        }
                    },
                )
            }, sheetContent = {
                LazyColumn {
                    // Emits one row per element, ten in all.
                    items(elements) { element ->
                        // Tapping an item closes the sheet
                        ListItem(
                            modifier = Modifier.clickable {
                                coroutineScope.launch {
                                    bottomSheetState.hide()
                                }
                            },
                            text = {
                                Text(
                                    text = element
                                )
                            },
                        )
                    }
                }
            }
            ) {
                // The trailing lambda is the page shown beneath the sheet.
                CloseableAppBar(
                    Modifier.fillMaxWidth(),
                    "BottomSheet Demo",
                    {},
                    "",
                )
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    RmvPrimaryButton(
                        text = "Click me",
                        onClick = {
                            coroutineScope.launch {
                                // Reopens the sheet after a hide. Like hide, show suspends and
                                // runs in the shared scope.
                                bottomSheetState.show()
                            }
                        },
                    )
                }
            }
        }

    /**
     * Wraps the content in a Scaffold, which supplies the PaddingValues that the inner function
     * needs.
     */
    internal val `lambda$55196625`: @Composable () -> Unit = {
        Scaffold(content = `lambda$-309933101`)
    }
}
