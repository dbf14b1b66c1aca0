/*
 * Draws one lazy-list row for the issue at index, showing its localized display name at a fixed
 * height. The row takes its selection from issue.isSelected and gets a checkmark drawable. Tapping
 * the full-width row passes that issue to onItemClicked.
 */
package com.miravex.rmv.contactform.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.list.RmvListItem
import com.miravex.rmv30.resources.R

@Composable
private fun LazyItemScope.IssueListItem(
    index: Int,
    items: List<Issue>,
    onItemClicked: (Issue) -> Unit
) {
    // index must lie within items, or this lookup throws.
    val issue = items[index]
    RmvListItem(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = remember(onItemClicked, issue) { { onItemClicked(issue) } }),
        title = stringResource(issue.displayName),
        height = Grid.TWO_HALF,
        isSelected = issue.isSelected,
        withCheckmark = R.drawable.ic_checkmark,
        statusIconColor = Color.Unspecified,
        statusIconContentDescription = null,
    )
}
