/*
 * Draws one list row with body text and, when the row is selected, a trailing icon. The overload
 * taking a string resource id resolves the text and forwards every setting to the overload taking
 * a String, which does all the layout. A preview at the end renders eight sample rows in a lazy
 * column inside the theme, two of them selected with a checkmark.
 */
package com.miravex.rmv30.design.list

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.miravex.rmv30.design.Defaults
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.preview.PreviewItem
import com.miravex.rmv30.design.text.BodyText
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.resources.R

/** <b>List Item</b>
 * Use this composable to show item for a list
 */
@Composable
fun RmvListItem(
    modifier: Modifier = Modifier,
    @StringRes text: Int,
    textStartPadding: Dp = Grid.FOUR,
    iconEndPadding: Dp = Grid.TWO_HALF,
    isSelected: Boolean,
    @DrawableRes icon: Int? = null,
    iconTint: Color = Color.Unspecified,
    contentDescription: String? = null,
    arrangement: Arrangement.Horizontal = Arrangement.Start,
) {
    // The resolved string is passed by position into the second parameter, text. Because
    // iconEndPadding is always forwarded, callers of this overload get its Grid.TWO_HALF default,
    // not the Grid.FOUR default of the String overload.
    RmvListItem(
        modifier = modifier,
        stringResource(id = text),
        textStartPadding = textStartPadding,
        iconEndPadding = iconEndPadding,
        isSelected = isSelected,
        selectionIcon = icon,
        iconTint = iconTint,
        contentDescription = contentDescription,
        arrangement = arrangement
    )
}

/** <b>List Item</b>
 * Use this composable to show item for a list
 */
@Composable
fun RmvListItem(
    modifier: Modifier = Modifier,
    text: String,
    textStartPadding: Dp = Grid.FOUR,
    iconEndPadding: Dp = Grid.FOUR,
    isSelected: Boolean,
    @DrawableRes selectionIcon: Int? = null,
    iconTint: Color = Color.Unspecified,
    contentDescription: String? = null,
    arrangement: Arrangement.Horizontal = Arrangement.Start,
) {
    // heightIn sets only a minimum, so every row is at least Defaults.listItemHeight tall but can
    // grow with larger text. CenterVertically keeps the text and icon on the same centre line.
    Row(
        modifier = modifier
            .heightIn(min = Defaults.listItemHeight),
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BodyText(
            modifier = Modifier.padding(start = textStartPadding),
            text = text,
        )

        // Both conditions must hold. A selected row with no icon id shows only its text, and an
        // unselected row never shows its icon.
        if (isSelected && selectionIcon != null) {
            // The weighted spacer takes all leftover width, which pushes the icon to the end
            // whatever arrangement is passed, as long as the row is given a bounded width such as
            // fillMaxWidth.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                painter = painterResource(id = selectionIcon),
                contentDescription = contentDescription,
                modifier = Modifier.padding(end = iconEndPadding),
                tint = iconTint,
            )
        }
    }
}

@Preview
@Composable
internal fun PreviewListItem() {
    // Only items 5 and 6 are selected and have an icon, so only those two rows draw the checkmark.
    // The rest take the text-only path.
    val itemList = listOf(
        PreviewItem(text = "Item 1"),
        PreviewItem(text = "Item 2"),
        PreviewItem(text = "Item 3"),
        PreviewItem(text = "Item 4"),
        PreviewItem(text = "Item 5", isSelected = true, iconResId = R.drawable.ic_checkmark),
        PreviewItem(text = "Item 6", isSelected = true, iconResId = R.drawable.ic_checkmark),
        PreviewItem(text = "Item 7"),
        PreviewItem(text = "Item 8"),
    )

    RmvTheme {
        Surface {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                LazyColumn {
                    // Each row fills the width, so the checkmark sits at the right edge. The empty
                    // clickable gives touch feedback but triggers no action.
                    items(itemList) { item ->
                        RmvListItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { },
                            text = item.text,
                            isSelected = item.isSelected,
                            selectionIcon = item.iconResId,
                            arrangement = Arrangement.Start,
                        )
                    }
                }
            }
        }
    }
}
