/*
 * Draws a message as a card row. MessageCard resolves the message's icon, colour, label and title,
 * and hands them to MessageCardContent. MessageCardContent lays out a tinted icon, a title of up
 * to two lines and an optional accent "more" label. The background colour follows
 * LocalUseAlternativeCardColors, and one combined description replaces all child accessibility
 * text.
 */
package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import de.talnolor.android.R
import de.talnolor.data.Message
import de.talnolor.utils.ImageUtils

@Composable
fun MessageCard(
    message: Message,
    showMore: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)?,
) {
    val context = LocalContext.current

    val messageIconResId = ImageUtils.getMessageIconResIdByType(context, message)
    val color = messageColor(message)
    val label = messageLabel(message)
    // The title falls back from head to lead to text, and it is empty when all three are null.
    val title = message.head ?: message.lead ?: message.text ?: ""

    MessageCardContent(
        icon = painterResource(messageIconResId),
        text = title,
        color = color,
        showMore = showMore,
        modifier = modifier,
        contentDescription = label,
        onClick = onClick,
    )
}

@Composable
fun MessageCardContent(
    icon: Painter,
    text: String,
    color: Color,
    showMore: Boolean,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    onClick: (() -> Unit)?,
) {
    // This is blank when showMore is false, so the spoken description then ends in a trailing
    // comma and space.
    val moreText = if (showMore) stringResource(R.string.haf_rmv_alt_text_message_more) else ""
    val backgroundColor = if (LocalUseAlternativeCardColors.current) {
        themeColors().cardBackgroundAlternative
    } else {
        themeColors().cardBackground
    }
    // Clipping comes before the background so the fill stays inside the card shape, and it also
    // bounds the click ripple added next.
    val backgroundModifier = modifier.clip(themeShapes().card).fillMaxWidth().background(backgroundColor)
    // The card is clickable only when a handler is given, so cards without onClick get no ripple
    // or click semantics.
    val clickModifier = if (onClick != null) {
        backgroundModifier.then(Modifier.clickable(onClick = onClick))
    } else backgroundModifier

    // Padding comes after the background and click modifiers, so the padded margin is still filled
    // and still reacts to taps.
    val cardModifier = clickModifier
        .heightIn(min = dimensionResource(R.dimen.haf_rmv_message_view_card_style_min_height))
        .padding(
            start = themeSpacing().large,
            top = themeSpacing().medium,
            end = themeSpacing().large,
            bottom = themeSpacing().medium,
        )
        .clearAndSetSemantics {
            // The label, title and more text are joined into one description. For example, label
            // "Warning" and title "Delay" give "Warning Delay, " followed by the more text, and a
            // null label leaves a leading space.
            this.contentDescription = "${contentDescription ?: ""} $text, $moreText"
        }

    Row(
        modifier = cardModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This contentDescription is not announced, because the clearAndSetSemantics above
        // replaces all child semantics.
        Icon(
            painter = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(dimensionResource(R.dimen.haf_rmv_him_warning_icon_size_small)),
            tint = color
        )
        // A padding-only Spacer acts as a horizontal gap of medium width.
        Spacer(modifier = Modifier.padding(start = themeSpacing().medium))
        // weight(1f) gives the title the remaining width so the more label keeps its room, and
        // longer titles are cut with an ellipsis after two lines.
        Text(
            text = text,
            modifier = Modifier.padding(top = themeSpacing().extraSmall).weight(1f),
            color = themeColors().onCardBackground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = themeTypography().body,
        )
        if (showMore) {
            Spacer(modifier = Modifier.padding(start = themeSpacing().small))
            Text(
                text = stringResource(R.string.haf_rmv_more),
                modifier = Modifier.padding(top = themeSpacing().extraSmall),
                color = themeColors().accent,
                style = themeTypography().label,
            )
        }
    }
}
