/*
 * Derives display strings from a Message for different tags, falling back between lead and body
 * text. It also builds an accessibility description whose wording depends on the message style and
 * on whether links were found. The nested handler keeps one TariffHandler reachable through a
 * static field and drops it when the lifecycle owner it was registered with is destroyed.
 * getTariffLink therefore returns null before init or after that owner ends.
 */
package de.talnolor.utils;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Location;
import de.talnolor.data.Message;
import de.talnolor.tariff.TariffHandler;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class MessagingUtils {

    /**
     * Always returns null, so icon tags get no head text.
     */
    public static String getMessageHeadForIconTag(Message message) {
        // return without processing
        return null;
    }

    /**
     * The head passes through getReferencedText, which returns it unchanged.
     */
    public static String getMessageHeadForTitleTag(Message message) {
        return getReferencedText(message, message.getHead());
    }

    public static String getMessageHeadForShortTag(Message message) {
        // message.head
        return getReferencedText(message, message.getHead());
    }

    public static String getMessageHeadForLongTag(Message message) {
        // message.head
        return getReferencedText(message, message.getHead());
    }

    public static String getMessageShortForShortTag(Message message) {
        return getMessageShortText(message);
    }

    public static String getMessageLongForLongTag(Message message) {
        return getMessageLongText(message);
    }

    public static String getMessageLongForAttributeTag(Message message) {
        return getMessageLongText(message);
    }

    /**
     * Joins the head and the short text with one space, each passed through nullToEmpty; head
     * "Delay" with lead null and text "Late" gives "Delay Late".
     */
    public static String getMessageTeaserText(Message message) {
        return String.format(
                "%s %s",
                TalnolorTextUtils.nullToEmpty(message.getHead()),
                TalnolorTextUtils.nullToEmpty(getMessageShortText(message))
        );
    }

    /**
     * Prefers the lead and falls back to the body text; getMessageLongText uses the reverse order.
     */
    public static String getMessageShortText(Message message) {
        return TalnolorTextUtils.nullToEmpty((message.getLead() != null) ? message.getLead() : message.getText());
    }

    public static String getMessageLongText(Message message) {
        return TalnolorTextUtils.nullToEmpty((message.getText() != null) ? message.getText() : message.getLead());
    }

    public static String getMessageFullText(Message message) {
        return String.format(
                "%s %s",
                TalnolorTextUtils.nullToEmpty(message.getHead()),
                TalnolorTextUtils.nullToEmpty(getMessageLongText(message))
        );
    }

    /**
     * Picks the clickable format when links were found, and a wording for the style, with null and
     * unlisted types getting the default wording.
     */
    public static CharSequence getMessageContentDescription(Context context, TalnolorDataTypes.MessageStyleType type, String messageText, boolean linksFound) {
        int format = linksFound ? R.string.haf_descr_messaging_clickable : R.string.haf_descr_messaging;
        int messageType;
        if (type == null) {
            messageType = R.string.haf_descr_messaging_default;
        } else {
            switch (type) {
                case ANNOUNCEMENT:
                    messageType = R.string.haf_descr_messaging_announcement;
                    break;
                case INFO:
                    messageType = R.string.haf_descr_messaging_info;
                    break;
                case CRITICAL:
                    messageType = R.string.haf_descr_messaging_critical;
                    break;
                default:
                    messageType = R.string.haf_descr_messaging_default;
                    break;
            }
        }

        // The format receives the style wording first and the message text second, and the filled
        // string then goes through WebContentUtils.linkifyHtml.
        return WebContentUtils.linkifyHtml(context, context.getString(
                format,
                context.getString(messageType),
                messageText
        ), true);
    }

    public static String getReferencedText(Message message, String text) {
        return text;
    }


    /**
     * Only one handler exists at a time, held in the static instance and tied to the LifecycleOwner passed to
     * init.
     */
    public static class MessagingTariffHandler implements DefaultLifecycleObserver {

        /**
         * Shared handler read by getTariffLink; it is set by init and cleared by onDestroy.
         */
        public static MessagingTariffHandler instance;

        public LifecycleOwner owner;
        public TariffHandler tariffHandler;

        public MessagingTariffHandler(LifecycleOwner owner_, TariffHandler handler) {
            owner = owner_;
            tariffHandler = handler;
        }

        /**
         * Returns null when no handler is registered or the handler holds no TariffHandler;
         * otherwise asks it for the link of the message's external content.
         */
        public static TariffHandler.TariffContentLink getTariffLink(Message message, Connection connection, Location location) {
            if (instance != null && instance.tariffHandler != null) {
                return instance.tariffHandler.getExtContLink(message.getExternalContent(), connection, location);
            } else {
                return null;
            }
        }

        /**
         * Detaches the previous handler from its owner's lifecycle first, because otherwise that
         * owner's destroy event would still match the old handler's owner and empty the static
         * field holding the new one.
         */
        public static void init(LifecycleOwner activity, TariffHandler handler) {
            if (instance != null) {
                instance.owner.getLifecycle().removeObserver(instance);
            }

            instance = new MessagingTariffHandler(activity, handler);
            activity.getLifecycle().addObserver(instance);
        }

        @Override
        public void onDestroy(LifecycleOwner source) {
            // Reacts only to the owner this handler was registered with, then releases owner and
            // handler and empties the static field.
            if (owner == source) {
                owner.getLifecycle().removeObserver(this);
                owner = null;
                tariffHandler = null;
                instance = null;
            }
        }
    }
}
