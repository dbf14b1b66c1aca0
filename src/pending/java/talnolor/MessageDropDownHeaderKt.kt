/*
 * Draws a collapsible header card that summarises a list of messages and, when expanded, shows a
 * card for each message below it. The warning icon is tinted by the colour of the message with the
 * smallest priority value. The chevron and the accessibility click label follow the expanded
 * state. The label also gets a prefix when any message has medium or high priority. isExpanded is
 * read during composition, and onClick is left to the caller.
 */
package talnolor

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.talnolor.data.Message

@Composable
fun MessageDropDownHeader(
    messages: List<Message>,
    isExpanded: () -> Boolean,
    onMessageClick: ((Message) -> Unit)?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val text = stringResource(
        de.talnolor.android.R.string.haf_rmv_message_view_expandable_message_text,
        messages.size
    )

    // The smallest priority value is treated here as the highest; an empty list yields null, which
    // is passed on to priorityColor.
    val highestPriority = messages.minByOrNull { it.priority }
    val messagePriorityColor = priorityColor(highestPriority)

    // isExpanded is invoked here, again for the label suffix, and again before the card list.
    val chevronDrawable = if (isExpanded()) {
        de.talnolor.android.R.drawable.haf_rmv_icon_16_arrow_dropdown_up
    } else {
        de.talnolor.android.R.drawable.haf_rmv_icon_16_arrow_dropdown
    }

    val visitedPriorities =
        listOf<MessagePriority>(MessagePriority.MEDIUM, MessagePriority.HIGH)
    // Unlike the icon colour, this check uses MessageUtils.getMessagePriority rather than the
    // priority field; any MEDIUM or HIGH message adds the prefix, otherwise the prefix is empty.
    val priorityAltTextPrefix =
        messages.any { message -> MessageUtils.getMessagePriority(message) in visitedPriorities }
            .let {
                if (it) stringResource(de.talnolor.android.R.string.haf_rmv_alt_text_message_overview_prefix)
                else ""
            }
    val suffix =
        if (isExpanded()) de.talnolor.android.R.string.haf_rmv_alt_text_message_overview_expanded
        else de.talnolor.android.R.string.haf_rmv_alt_text_message_overview_collapsed

    // Example: with three messages, one of them HIGH, and a collapsed header, the label is the
    // prefix followed by the collapsed string formatted with 3.
    val altText =
        priorityAltTextPrefix + stringResource(id = suffix, messages.size)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing)
    ) {
        val shape = AppTheme.shapes.card
        // LocalBorderVariant selects the alternative border colour when true.
        val borderColor = if (LocalBorderVariant.current) {
            AppTheme.colors.borderAlternative
        } else {
            AppTheme.colors.border
        }
        // Clipping comes first, so the border and the click ripple follow the card shape; the
        // minimum height is set before the padding, so it covers the padded card.
        Row(
            modifier = Modifier
                .clip(shape)
                .fillMaxWidth()
                .border(2.dp, borderColor, shape)
                .clickable(onClickLabel = altText, onClick = onClick)
                .defaultMinSize(
                    minHeight = dimensionResource(de.talnolor.android.R.dimen.haf_rmv_message_view_card_style_min_height)
                )
                .padding(
                    start = AppTheme.dimensions.cardPaddingHorizontal,
                    top = AppTheme.dimensions.cardPaddingVertical,
                    end = AppTheme.dimensions.cardPaddingHorizontal,
                    bottom = AppTheme.dimensions.cardPaddingVertical
                )
        ) {
            Icon(
                painterResource(id = de.talnolor.android.R.drawable.haf_rmv_icon_24_warning),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(de.talnolor.android.R.dimen.haf_rmv_him_warning_icon_size_small)),
                tint = messagePriorityColor
            )

            // The start padding on an empty Spacer makes a horizontal gap, equal to the vertical
            // card padding, between icon and text.
            Spacer(modifier = Modifier.padding(start = AppTheme.dimensions.cardPaddingVertical))

            // Weight 1 lets the text take the remaining width, which keeps the chevron at the end;
            // longer text is cut after two lines with an ellipsis.
            Text(
                text = text,
                modifier = Modifier
                    .padding(top = AppTheme.dimensions.textPaddingTop)
                    .weight(1f),
                color = AppTheme.colors.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.textStyles.body
            )

            Spacer(modifier = Modifier.padding(start = AppTheme.dimensions.itemSpacing))
            Icon(
                painterResource(id = chevronDrawable),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(de.talnolor.android.R.dimen.haf_rmv_him_warning_icon_size_small)),
                tint = AppTheme.colors.icon,
            )

        }
        // The message cards follow the header in the same Column, spaced by itemSpacing.
        if (isExpanded()) {
            // Each card always shows its "more" label; clicks are ignored when onMessageClick is null.
            messages.forEach { message ->
                MessageCard(
                    message = message,
                    showMore = true,
                    onClick = {
                        if (onMessageClick != null) {
                            onMessageClick(message)
                        }
                    }
                )
            }
        }
    }
}
