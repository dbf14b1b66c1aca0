/*
 * Turns a push subscription and its events into a list row. The title, icon, badge, description
 * and button visibility come from the subscription's concrete type (interval, connection or
 * request-based) and from config flags. The diff callbacks treat rows as the same item when their
 * subscription ids match, and as the same content when the shown title, badge and extra info match
 * and the base class agrees. New events drive both the badge and the item text.
 */
package talnolor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import de.talnolor.android.R;
import de.talnolor.app.SimpleConfig;
import de.talnolor.data.ConnectionPushAbo;
import de.talnolor.data.IntervalPushAbo;
import de.talnolor.data.PushAbo;
import de.talnolor.data.PushEvent;
import de.talnolor.data.RequestBasedPushAbo;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.ConnectionOptionDescriptionProvider;
import de.talnolor.utils.PushUtils;

import java.util.Objects;

public final class PushAboListItem extends BaseListItem<PushAboWithEvents> {

    public final Context context;

    /**
     * The cast requires a PushAboWithEvents; any other AboWithEvents throws ClassCastException
     * here.
     */
    public PushAboListItem(Context context, AboWithEvents aboWithEvents) {
        super((PushAboWithEvents) aboWithEvents);
        this.context = context;
    }

    @Override
    public boolean areContentsTheSame(TreeAdapter.TreeNode otherItem) {
        if (!(otherItem instanceof PushAboListItem)) {
            return false;
        }

        PushAboListItem other = (PushAboListItem) otherItem;

        // Equality compares what is displayed, so a change in events or subscription text makes
        // the row rebind. The badge int is boxed only so both values can compare through equals.
        return Objects.equals(getTitle(), other.getTitle()) &&
                Integer.valueOf(getBadgeResId()).equals(other.getBadgeResId()) &&
                Objects.equals(getAddInfo(), other.getAddInfo()) &&
                super.areContentsTheSame(other);
    }

    @Override
    public boolean areItemsTheSame(TreeAdapter.TreeNode otherNode) {
        if (!(otherNode instanceof PushAboListItem)) {
            return false;
        }

        PushAboListItem other = (PushAboListItem) otherNode;

        // Identity is the subscription id alone, so a row keeps its place while its contents
        // change.
        return data.getAbo().getId().equals(other.data.getAbo().getId());
    }

    @Override
    public String getStartLocation() {
        return data.getAbo().getStartLocationName();
    }

    @Override
    public CharSequence getTitle() {
        return PushAboViewUtils.getMonitorFlagsText(context, data.getAbo());
    }

    @Override
    public int getTitleVisibility() {
        // The title is visible only for interval subscriptions with non-empty monitor-flag text.
        // getTitle still returns that text for other types.
        if ((data.getAbo() instanceof IntervalPushAbo) && !PushAboViewUtils.getMonitorFlagsText(context, data.getAbo()).isEmpty()) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    @Override
    public Drawable getIcon() {
        if (data.getAbo() instanceof IntervalPushAbo) {
            return DrawableUtils.getDrawable(context, R.drawable.haf_ic_push_interval);
        }
        return DrawableUtils.getDrawable(context, R.drawable.haf_ic_connection);
    }

    @Override
    public String getNewCountText() {
        // Counts the events flagged new. With three events of which one is new, the builder
        // receives 1 and 3.
        int newCount = 0;
        for (PushEvent e : data.getEvents()) {
            if (e.isNew()) {
                newCount++;
            }
        }

        return ConnectionTextBuilder.buildItemText(context, false,
                newCount, data.getEvents().size(),
                getStartLocation(), getDestination(), getAddInfo());
    }

    @Override
    public int getBadgeResId() {
        // The unread badge wins as soon as one event is new.
        boolean unRead = false;
        for (PushEvent e : data.getEvents()) {
            if (e.isNew()) {
                unRead = true;
                break;
            }
        }

        if (unRead) {
            return R.drawable.haf_ic_push_badge_unread;
        }

        // Otherwise the read badge needs at least one event and the config flag, which defaults to
        // true. A return of 0 means no badge.
        if (data.getEvents().size() > 0 && SimpleConfig.getCurrent().getBoolean("PUSH_SHOW_BADGE_FOR_READ_MESSAGE", true)) {
            return R.drawable.haf_ic_push_badge_read;
        }

        return 0;
    }

    @Override
    public CharSequence getDescription() {
        PushAbo pushAbo = data.getAbo();
        // Only request-based subscriptions supply request params; all others pass null to the
        // description provider.
        TalnolorConnectionRequestParams reqParams = null;

        if (pushAbo instanceof RequestBasedPushAbo) {
            reqParams = ((RequestBasedPushAbo) pushAbo).getReqParams();
        }

        return OptionDescriptionView.getDisplayDescription(
                new ConnectionOptionDescriptionProvider(context, reqParams),
                context.getResources()
        );
    }

    @Override
    public int getDescriptionVisibility() {
        // Only interval subscriptions can show a description. Its visibility comes from the same
        // option provider that builds the text.
        if (data.getAbo() instanceof IntervalPushAbo) {
            TalnolorConnectionRequestParams reqParams = ((IntervalPushAbo) data.getAbo()).getReqParams();
            int currentVisibility = OptionDescriptionView.getDescriptionVisibility(
                    new ConnectionOptionDescriptionProvider(context, reqParams)
            );
            return currentVisibility;
        }

        return View.GONE;
    }

    @Override
    public String getDestination() {
        return data.getAbo().getDestinationLocationName();
    }

    @Override
    public String getAddInfo() {
        return PushUtils.getAddInfo(context, data.getAbo());
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public boolean showAlternativesButton() {
        // The alternatives button needs a connection subscription and the config flag, which
        // defaults to on.
        return (data.getAbo() instanceof ConnectionPushAbo
                && AppConfig.config.getBoolean("PUSH_SUBSCRIPTIONS_SHOW_ALTERNATIVES_BUTTON", true));
    }

    @Override
    public boolean showDeleteButton() {
        // The delete button stays off unless config enables it.
        return AppConfig.config.getBoolean("PUSH_SUBSCRIPTIONS_SHOW_DELETE_BUTTON", false);
    }

    @Override
    public boolean isRequestBased() {
        return (data.getAbo() instanceof RequestBasedPushAbo);
    }

    @Override
    public boolean shouldShowSinglePushOptions() {
        // Non-connection subscriptions always get single push options. Connection subscriptions
        // get them unless the hide flag is set.
        if (! (data.getAbo() instanceof ConnectionPushAbo)) {
            return true;
        }
        return ! AppConfig.config.getBoolean("PUSH_HIDE_SINGLE_PUSH_OPTIONS", false);
    }

    @Override
    public boolean hasMessages() {
        // A subscription has messages when it holds at least one event, read or not.
        return data.getEvents().size() > 0;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

}
