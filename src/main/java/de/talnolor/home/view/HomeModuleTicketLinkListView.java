/*
 * Builds a home-screen list of ticket links from two parallel string arrays, with one headline per
 * row and a one-pixel divider between rows. Each tap goes to whichever ticketing connector the
 * registry reports as available. The tag at the tapped row's index decides whether that connector
 * opens its default state or a specific entry. activity must be set before a tap reaches the
 * TicketEosConnector branch.
 */
package de.talnolor.home.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import de.talnolor.android.R;
import de.talnolor.ticketing.TicketEosConnector;
import de.talnolor.ticketing.TicketLibConnector;

import talnolor.ConnectorRegistry;
import talnolor.DrawableUtils;

public class HomeModuleTicketLinkListView extends HomeModuleView {

    public Activity activity;

    public HomeModuleTicketLinkListView(FragmentActivity context, int variant) {
        super(context, null, 0);
        populateLinks();
    }

    /**
     * The availability check for 2 comes first and wins when both are available: an empty or null
     * tag calls onStateChanged(0), and any other tag calls start(tag). The branch for 3 acts only
     * on an empty or null tag and ignores all other tags.
     */
    public final void onTicketLinkClicked(final int i, final String[] sectionTags, final View v) {
        trackModulePressed();

        String s = sectionTags[i];

        if (ConnectorRegistry.isAvailable(2)) {
            TicketLibConnector tlc = ConnectorRegistry.getConnector(TicketLibConnector.class);

            if (tlc != null) {
                if (s == null || s.equals("")) {
                    tlc.onStateChanged(0);
                } else {
                    tlc.start(s);
                }
            }
        } else if (ConnectorRegistry.isAvailable(3)) {
            TicketEosConnector tlc = ConnectorRegistry.getConnector(TicketEosConnector.class);

            if (tlc != null && (s == null || s.equals(""))) {
                tlc.showTicketsScreen(activity, 0);
            }
        }
    }

    public final void populateLinks() {
        inflateLayout(R.layout.haf_view_home_module_ticketlink_list);

        LinearLayout lst = contentView.findViewById(R.id.home_module_ticketlink_list);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Full width and one pixel high; these are the layout params used for every divider.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        String[] sectionHeadlines = getContext().getResources().getStringArray(R.array.haf_ticketlink_items);
        // Tags are indexed by headline position, so this array needs at least as many entries as
        // the headlines array.
        String[] sectionTags = getContext().getResources().getStringArray(R.array.haf_ticketlink_descriptors);

        for (int i = 0; i < sectionHeadlines.length; i++) {
            if (i > 0) {
                View sep = new View(getContext());
                sep.setBackgroundColor(DrawableUtils.getColor(getContext(), R.color.haf_divider));
                lst.addView(sep, p);
            }

            TextView item = (TextView) inflater.inflate(R.layout.haf_view_ticketlink_item, lst, false);
            item.setText(sectionHeadlines[i]);
            final int index = i;
            item.setOnClickListener(view -> onTicketLinkClicked(index, sectionTags, view));
            lst.addView(item);
        }
    }
}
