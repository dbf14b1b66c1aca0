package talnolor

import androidx.compose.runtime.Composable

/**
 * Content of the bottom sheet for selecting a favorite icon.
 */
@Composable
fun KotlinExtension_SelectFavoriteIconSheetContent(
    state: Int,
    modify: () -> Unit,
    dismiss: () -> Unit,
    add: (Any?) -> Unit
) {
    // The header has no action buttons. modify goes to the content, while dismiss and add go to
    // the actions slot.
    KotlinExtensionSheetHeader(
        emptyArray<SheetHeaderAction>(),
        content = { FavoriteIconSheetContent(state, modify) },
        actions = { SelectFavoriteIconContent(dismiss, add, state) },
    )
}
