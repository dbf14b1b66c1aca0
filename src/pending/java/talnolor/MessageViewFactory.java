/*
 * Builds Android views for transit messages, either as a full message view or as a smaller view
 * picked by a message tag's type. buildView returns an image-only view when the message carries an
 * image; otherwise it inflates a text layout and fills the head, body text, icon and tariff
 * button. buildTaggedView maps the tag type to an index, picks the iconized, short, title, full,
 * attribute or grouped form, and stores the message and tag on the resulting view. applyTextColor,
 * setText and setIcon return the factory, so they can be chained on one inflated view.
 */
package talnolor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Location;
import de.talnolor.data.Message;
import de.talnolor.data.StyledProductIcon;
import de.talnolor.tariff.TariffHandler;
import de.talnolor.ui.view.OnlineImageView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.GraphicUtils;
import de.talnolor.utils.TalnolorTextUtils;
import de.talnolor.utils.ImageUtils;
import de.talnolor.utils.MessagingUtils;
import de.talnolor.utils.ViewUtils;
import de.talnolor.utils.WebContentUtils;

public final class MessageViewFactory {

    public final Context context;
    /**
     * Compact mode makes short and grouped views clickable and shows their "more" indicator. In
     * the short-text path it is also passed to the content-description builder.
     */
    public final boolean compactMode;

    public MessageViewFactory(Context context, boolean compactMode) {
        this.context = context;
        this.compactMode = compactMode;
    }

    /**
     * The connection and location are used only to look up the tariff link for the button.
     */
    public View buildView(Message message, Connection connection, Location location) {
        StyledProductIcon messageImage = message.getImage();

        // An image message becomes an image-only view: full width, 200 dp tall, centre-cropped,
        // with the image's accessibility text when present. No text, icon or button is shown.
        if (messageImage != null) {
            // The view is inflated with a null parent, so the XML root's layout params are not
            // applied. That is why params are set explicitly, and the caller must attach the view.
            OnlineImageView imageView = (OnlineImageView) LayoutInflater.from(context).inflate(R.layout.haf_view_rt_image_message, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 200));
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageUrl(messageImage.getImageUrl());
            String accessibilityText = messageImage.getAccessibilityText();
            if (accessibilityText != null) {
                imageView.setContentDescription(accessibilityText);
            }
            return imageView;
        } else {
            // External-content-only messages show no head, text or icon, which leaves the tariff
            // button as the visible content.
            String head = message.isExternalContentOnly() ? null : MessagingUtils.getMessageHeadForLongTag(message);
            String text = message.isExternalContentOnly() ? null : MessagingUtils.getMessageLongForLongTag(message);

            View messageView = LayoutInflater.from(context).inflate(R.layout.haf_view_rt_message, null);

            TalnolorDataTypes.MessageStyleType msgStyleType = message.getMessageStyleType();
            String messageFullText = MessagingUtils.getMessageFullText(message);
            // A content description is set only when full text exists; otherwise the view keeps
            // none.
            if (messageFullText != null) {
                messageView.setContentDescription(MessagingUtils.getMessageContentDescription(context, msgStyleType, messageFullText, false));
            }
            // Color 0 falls back to the default message color inside applyTextColor.
            applyTextColor(messageView, message.getColor());

            // The head is rendered as HTML and shown only when non-null.
            TextView headTV = messageView.findViewById(R.id.text_rt_message_head);
            if (head != null) {
                WebContentUtils.setHtmlText(headTV, head);
                headTV.setVisibility(View.VISIBLE);
            } else {
                headTV.setVisibility(View.GONE);
            }

            TextView lead = messageView.findViewById(R.id.text_rt_message_lead);
            // The lead line is used only by tagged views, so the full view always hides it.
            lead.setVisibility(View.GONE);

            // The button description falls back to the body text when the head is null or empty.
            // For example, head "" and text "Delay" give "Delay".
            setText(messageView, text)
                    .setIcon(messageView, message.isExternalContentOnly() ? null : message)
                    .setTariffButton(messageView, message, connection, TextUtils.isEmpty(head) ? text : head, location);

            return messageView;
        }
    }

    public View buildTaggedView(Message message, MessageTag tag, Connection connection, Location location) {
        View messageView;
        // The tag type is first mapped to an index. Index 3 and any index outside 0 to 6 share the
        // image-or-short-text branch.
        switch (HomeModuleTypeMapper.indexOf(tag.type)) {
            case 0:
                // Index 0 gives an icon-only view whose content description uses the message's
                // long text.
                messageView = LayoutInflater.from(context).inflate(R.layout.haf_view_iconized_message, null);
                TalnolorDataTypes.MessageStyleType msgStyleType = message.getMessageStyleType();
                String iconMessageShortText = MessagingUtils.getMessageLongText(message);
                if (iconMessageShortText != null) {
                    messageView.setContentDescription(MessagingUtils.getMessageContentDescription(context, msgStyleType, iconMessageShortText, false));
                }
                setIcon(messageView, message);
                break;
            case 1:
                // A message group shows one pluralised summary in the lead line. For example, a
                // group of 3 picks the plural form for 3 and formats it with 3. The group's own
                // icon is also shown.
                if (message instanceof MessageGroup) {
                    messageView = LayoutInflater.from(context).inflate(R.layout.haf_view_rt_message, null);
                    String combinedText = context.getResources().getQuantityString(
                            R.plurals.haf_plural_message_combine,
                            ((MessageGroup) message).messages.size(),
                            ((MessageGroup) message).messages.size());
                    // Passing 0 selects the default text color, since a group has no single color
                    // of its own.
                    applyTextColor(messageView, 0);

                    TextView head1TV = messageView.findViewById(R.id.text_rt_message_head);
                    head1TV.setVisibility(View.GONE);

                    TextView lead1 = messageView.findViewById(R.id.text_rt_message_lead);
                    if (combinedText != null) {
                        WebContentUtils.setHtmlText(lead1, combinedText);
                        lead1.setVisibility(View.VISIBLE);
                    } else {
                        lead1.setVisibility(View.GONE);
                    }

                    // Null text hides the body field, so only the summary and icon remain.
                    setText(messageView, null)
                            .setIcon(messageView, message);

                    // In compact mode the summary is clickable and shows the "more" icon, but only
                    // if the layout has one.
                    if (this.compactMode) {
                        ViewUtils.setClickableViewBackground(messageView);
                        View infoTextIcon = messageView.findViewById(R.id.image_rt_message_more);
                        if (infoTextIcon != null) {
                            infoTextIcon.setVisibility(View.VISIBLE);
                        }
                    }

                    // The spoken description uses a separate plural resource from the visible
                    // summary, with the same count.
                    String contentDescription = context.getResources().getQuantityString(
                            R.plurals.haf_descr_messaging_combined,
                            ((MessageGroup) message).messages.size(),
                            ((MessageGroup) message).messages.size());
                    messageView.setContentDescription(contentDescription);
                } else {
                    // A single message under index 1 follows the same image-or-short-text path as
                    // index 3.
                    StyledProductIcon messageImage = message.getImage();

                    if (messageImage != null) {
                        OnlineImageView imageView = (OnlineImageView) LayoutInflater.from(context).inflate(R.layout.haf_view_rt_image_message, null);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 200));
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageUrl(messageImage.getImageUrl());
                        String accessibilityText = messageImage.getAccessibilityText();
                        if (accessibilityText != null) {
                            imageView.setContentDescription(accessibilityText);
                        }
                        messageView = imageView;
                    } else {

                        messageView = LayoutInflater.from(context).inflate(R.layout.haf_view_rt_message, null);
                        TextView lead1 = messageView.findViewById(R.id.text_rt_message_lead);
                        // The lead is forced to one line with an end ellipsis, so long short-tag
                        // text is cut off instead of wrapping.
                        lead1.setSingleLine();
                        lead1.setEllipsize(TextUtils.TruncateAt.END);
                        String infoTextShort = MessagingUtils.getMessageShortForShortTag(message);

                        TalnolorDataTypes.MessageStyleType msgStyleType2 = message.getMessageStyleType();
                        String infoText = MessagingUtils.getMessageTeaserText(message);
                        if (infoText != null) {
                            // This branch passes compactMode to the description builder; the other
                            // branches pass false.
                            messageView.setContentDescription(MessagingUtils.getMessageContentDescription(context, msgStyleType2, infoText, this.compactMode));
                        }
                        // Colors are applied before the head and lead are filled; visibility is
                        // not affected by color.
                        applyTextColor(messageView, message.getColor());

                        String infoTextHead = MessagingUtils.getMessageHeadForShortTag(message);

                        TextView headTV = messageView.findViewById(R.id.text_rt_message_head);
                        if (infoTextHead != null) {
                            WebContentUtils.setHtmlText(headTV, infoTextHead);
                            headTV.setVisibility(View.VISIBLE);
                        } else {
                            headTV.setVisibility(View.GONE);
                        }

                        // This is the same lead view configured above, now filled with the short
                        // text or hidden when there is none.
                        TextView lead2 = messageView.findViewById(R.id.text_rt_message_lead);
                        if (infoTextShort != null) {
                            WebContentUtils.setHtmlText(lead2, infoTextShort);
                            lead2.setVisibility(View.VISIBLE);
                        } else {
                            lead2.setVisibility(View.GONE);
                        }

                        // Null text hides the body field; only the head, lead and icon carry
                        // content here.
                        setText(messageView, null)
                                .setIcon(messageView, message);

                        // Compact mode marks the short view as tappable and reveals the "more"
                        // icon when the layout contains it.
                        if (this.compactMode) {
                            ViewUtils.setClickableViewBackground(messageView);
                            View infoTextIcon = messageView.findViewById(R.id.image_rt_message_more);
                            if (infoTextIcon != null) {
                                infoTextIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;
            case 2: {
                // Index 2 gives a title view that shows only the title-tag head, while the content
                // description uses the raw head.
                messageView = LayoutInflater.from(context).inflate(R.layout.haf_view_rt_message, null);
                TalnolorDataTypes.MessageStyleType msgStyleType2 = message.getMessageStyleType();
                String headline = message.getHead();
                if (headline != null) {
                    messageView.setContentDescription(MessagingUtils.getMessageContentDescription(context, msgStyleType2, headline, false));
                }
                // The chain colors the fields, hides the body text and sets the icon on the same
                // inflated view.
                applyTextColor(messageView, message.getColor())
                        .setText(messageView, null)
                        .setIcon(messageView, message);

                String msgHead = MessagingUtils.getMessageHeadForTitleTag(message);
                TextView headTV = messageView.findViewById(R.id.text_rt_message_head);
                if (msgHead != null) {
                    WebContentUtils.setHtmlText(headTV, msgHead);
                    headTV.setVisibility(View.VISIBLE);
                } else {
                    headTV.setVisibility(View.GONE);
                }

                TextView lead3 = messageView.findViewById(R.id.text_rt_message_lead);
                // The lead stays hidden in the title form.
                lead3.setVisibility(View.GONE);

                break;
            }
            case 3:
            default:
                // An image still wins over text, giving the same 200 dp centre-cropped image view
                // as buildView.
                StyledProductIcon messageImage = message.getImage();

                if (messageImage != null) {
                    OnlineImageView imageView = (OnlineImageView) LayoutInflater.from(context).inflate(R.layout.haf_view_rt_image_message, null);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 200));
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageUrl(messageImage.getImageUrl());
                    String accessibilityText = messageImage.getAccessibilityText();
                    if (accessibilityText != null) {
                        imageView.setContentDescription(accessibilityText);
                    }
                    messageView = imageView;
                } else {

                    messageView = LayoutInflater.from(context).inflate(R.layout.haf_view_rt_message, null);
                    TextView lead1 = messageView.findViewById(R.id.text_rt_message_lead);
                    lead1.setSingleLine();
                    // The single-line, end-ellipsized lead keeps this short form to one text line
                    // under the head.
                    lead1.setEllipsize(TextUtils.TruncateAt.END);
                    String infoTextShort = MessagingUtils.getMessageShortForShortTag(message);

                    TalnolorDataTypes.MessageStyleType msgStyleType2 = message.getMessageStyleType();
                    String infoText = MessagingUtils.getMessageTeaserText(message);
                    if (infoText != null) {
                        // The teaser text, not the short text, drives the spoken description.
                        // compactMode is passed through here as well.
                        messageView.setContentDescription(MessagingUtils.getMessageContentDescription(context, msgStyleType2, infoText, this.compactMode));
                    }
                    applyTextColor(messageView, message.getColor());

                    String infoTextHead = MessagingUtils.getMessageHeadForShortTag(message);

                    TextView headTV = messageView.findViewById(R.id.text_rt_message_head);
                    if (infoTextHead != null) {
                        WebContentUtils.setHtmlText(headTV, infoTextHead);
                        headTV.setVisibility(View.VISIBLE);
                    } else {
                        headTV.setVisibility(View.GONE);
                    }

                    TextView lead2 = messageView.findViewById(R.id.text_rt_message_lead);
                    if (infoTextShort != null) {
                        WebContentUtils.setHtmlText(lead2, infoTextShort);
                        lead2.setVisibility(View.VISIBLE);
                    } else {
                        lead2.setVisibility(View.GONE);
                    }

                    setText(messageView, null)
                            .setIcon(messageView, message);

                    // Only the short-text form gets the clickable background; the image form above
                    // does not.
                    if (this.compactMode) {
                        ViewUtils.setClickableViewBackground(messageView);
                        View infoTextIcon = messageView.findViewById(R.id.image_rt_message_more);
                        if (infoTextIcon != null) {
                            infoTextIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 4:
                // Index 4 delegates to buildView, including its tariff-button lookup, and is then
                // tagged like the other forms.
                messageView = buildView(message, connection, location);
                break;
            case 5: {
                // Index 5 uses the attribute layout, with the long attribute text placed in the
                // body text field.
                messageView = LayoutInflater.from(context).inflate(R.layout.haf_view_tagged_attribute, null);
                String attribute = MessagingUtils.getMessageLongForAttributeTag(message);
                TalnolorDataTypes.MessageStyleType msgStyleType3 = message.getMessageStyleType();
                if (attribute != null) {
                    messageView.setContentDescription(MessagingUtils.getMessageContentDescription(context, msgStyleType3, attribute, false));
                }
                applyTextColor(messageView, message.getColor())
                        .setText(messageView, attribute)
                        .setIcon(messageView, message);
                break;
            }
            case 6:
                // Index 6 with a group shows a fixed combined string as both the text and the
                // content description, using the default color. A single message falls back to the
                // same output as index 5.
                if (message instanceof MessageGroup) {
                    messageView = LayoutInflater.from(context).inflate(R.layout.haf_view_tagged_attribute, null);
                    String combinedText1 = context.getResources().getString(R.string.haf_attribute_combine);
                    messageView.setContentDescription(combinedText1);
                    applyTextColor(messageView, 0)
                            .setText(messageView, combinedText1)
                            .setIcon(messageView, message);

                    // As with the other grouped form, compact mode makes the combined attribute
                    // tappable with a "more" icon.
                    if (this.compactMode) {
                        ViewUtils.setClickableViewBackground(messageView);
                        View infoTextIcon = messageView.findViewById(R.id.image_rt_message_more);
                        if (infoTextIcon != null) {
                            infoTextIcon.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    messageView = LayoutInflater.from(context).inflate(R.layout.haf_view_tagged_attribute, null);
                    String attribute = MessagingUtils.getMessageLongForAttributeTag(message);
                    TalnolorDataTypes.MessageStyleType msgStyleType4 = message.getMessageStyleType();
                    if (attribute != null) {
                        messageView.setContentDescription(MessagingUtils.getMessageContentDescription(context, msgStyleType4, attribute, false));
                    }
                    applyTextColor(messageView, message.getColor())
                            .setText(messageView, attribute)
                            .setIcon(messageView, message);
                }
                break;
        }
        // The message and tag are stored under separate keys, so code holding only the view can
        // read both back.
        messageView.setTag(R.id.tag_tagged_message, message);
        messageView.setTag(R.id.tag_tagged_tag, tag);

        return messageView;
    }

    /**
     * Zero is treated as "no color" and replaced by the default message color. Each field is
     * colored only if the layout contains it, so layouts missing some ids still work.
     */
    public MessageViewFactory applyTextColor(View messageView, int textColor) {
        if (textColor == 0) {
            textColor = DrawableUtils.getColor(context, R.color.haf_message_text);
        }

        TextView headTV = messageView.findViewById(R.id.text_rt_message_head);
        TextView leadTV = messageView.findViewById(R.id.text_rt_message_lead);
        TextView textTV = messageView.findViewById(R.id.text_rt_message_text);
        if (headTV != null) {
            headTV.setTextColor(textColor);
        }
        if (leadTV != null) {
            leadTV.setTextColor(textColor);
        }
        if (textTV != null) {
            textTV.setTextColor(textColor);
        }

        return this;
    }

    /**
     * The layout must contain image_rt_message_icon, because the view is used without a null
     * check.
     */
    public MessageViewFactory setIcon(View messageView, Message message) {
        ImageView iconIV = messageView.findViewById(R.id.image_rt_message_icon);
        // The icon is hidden for a null message or an icon name of "empty". A null icon name does
        // not match "empty", so an icon is still loaded.
        if (message != null && !"empty".equals(message.getIconName())) {
            iconIV.setImageDrawable(ImageUtils.getMessageIconByType(this.context, message));
            iconIV.setVisibility(View.VISIBLE);
        } else {
            iconIV.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * The layout must contain the body text view. Null hides it; any other string, even an empty
     * one, is rendered as HTML and shown.
     */
    public MessageViewFactory setText(View messageView, String text) {
        TextView textTV = messageView.findViewById(R.id.text_rt_message_text);
        if (text != null) {
            WebContentUtils.setHtmlText(textTV, text);
            textTV.setVisibility(View.VISIBLE);
        } else {
            textTV.setVisibility(View.GONE);
        }

        return this;
    }

    public void setTariffButton(View messageView, Message message, Connection connection, String buttonDescription, Location location) {
        // The tariff link is derived from the message, connection and location. Without a link the
        // button is hidden.
        TariffHandler.TariffContentLink tariffContentLink = MessagingUtils.MessagingTariffHandler.getTariffLink(message, connection, location);
        Button tariffButton = messageView.findViewById(R.id.button_rt_message_ext_cont);
        if (tariffContentLink != null) {
            tariffButton.setText(tariffContentLink.getLabel());
            if (tariffContentLink.getDescription() != null) {
                // The link description, prefixed with "haf_", names a drawable resource that is
                // placed left of the label.
                ViewUtils.setDrawableLeft(
                        tariffButton,
                        GraphicUtils.getDrawableResByName(context, "haf_" + tariffContentLink.getDescription())
                );
            }
            // The listener captures this link, so each click opens the link of the message this
            // view was built for.
            tariffButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tariffContentLink.open();
                }
            });
            // The spoken text is the button description (null becomes empty), then ";" and the
            // label. For example, "Delay" and "Buy ticket" give "Delay;Buy ticket".
            tariffButton.setContentDescription(TalnolorTextUtils.nullToEmpty(buttonDescription) + ";" + tariffContentLink.getLabel());
            tariffButton.setVisibility(View.VISIBLE);
        } else {
            tariffButton.setVisibility(View.GONE);
        }
    }
}
