package de.talnolor.app.menu;

import de.talnolor.app.menu.entries.ExpandableEntry;
import de.talnolor.app.menu.entries.MarkerEntry;
import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.app.menu.entries.NonExpandableEntry;

import talnolor.AppConfig2;

import java.util.List;

/**
 * Wendet in Abhängigkeit der derzeit aktiven Push-Nachrichten die entsprechende Markerfunktion auf die Einträge
 * der Navigationsleiste mit dem Tag "push" an.
 *
 */
public class PushEntryUpdater {

    /**
     * Function for modifying dynamic entry attributes based on push info status.
     */
    public interface UpdateFunction {
        MarkerEntry apply(MarkerEntry entry, boolean notReadNotification, boolean urgentNotification);
    }

    /**
     * Read once when the class loads, so later configuration changes are not seen.
     */
    public static final boolean badgeEnabled = AppConfig2.instance.getBoolean("PUSH_DRAWER_BADGE", true);
    public static final boolean highlightEnabled = AppConfig2.instance.getBoolean("PUSH_DRAWER_HIGHLIGHT", false);

    public final UpdateFunction updateFunction;

    public PushEntryUpdater(UpdateFunction updateFunction) {
        this.updateFunction = updateFunction;
    }

    public static PushEntryUpdater getBadgeUpdater() {
        // The badge state is 1 when urgent, otherwise 2 when unread, otherwise 3. With badges
        // disabled, it is always 3.
        return new PushEntryUpdater((entry, notReadNotification, urgentNotification) ->
                entry.setBadgeState(badgeEnabled && urgentNotification ? 1 : badgeEnabled && notReadNotification ? 2 : 3)
        );
    }

    public static PushEntryUpdater getHighlightUpdater() {
        // Highlighting is enabled only for urgent notifications, and only when the configuration
        // allows it.
        return new PushEntryUpdater((entry, notReadNotification, urgentNotification) -> entry.activateHighlighting(highlightEnabled && urgentNotification));
    }

    /**
     * Replaces entries through set, so the list size never changes during iteration, but the list
     * must support set. indexOf finds the first equal element, so duplicates all resolve to the
     * same slot.
     */
    public final void applyPushUpdates(boolean notReadNotification, boolean urgentNotification, List entryList) {
        for (final Object navigationEntry : entryList) {
            // getTag must not return null for a MarkerEntry, or this throws NullPointerException.
            if (navigationEntry instanceof MarkerEntry && ((MarkerEntry) navigationEntry).getTag().equals("push")) {
                entryList.set(entryList.indexOf(navigationEntry), updateFunction.apply((MarkerEntry) navigationEntry, notReadNotification, urgentNotification));
            }
            // Children are updated recursively first, then the parent is replaced by the result of
            // updateChildren.
            if (navigationEntry instanceof ExpandableEntry) {
                final ExpandableEntry parent = (ExpandableEntry) navigationEntry;
                final List<NonExpandableEntry> children = parent.getChildren();
                applyPushUpdates(notReadNotification, urgentNotification, children);
                entryList.set(entryList.indexOf(navigationEntry), parent.updateChildren(children));
            }
        }
    }

    /**
     * Wendet die UpdateFunction auf alle Einträge mit dem Tag "push" an, auch auf Untereinträge.
     *
     * @param notReadNotification Gibt an ob es nicht gelesene Nachrichten gibt.
     * @param urgentNotification  Gibt an, ob es eine oder mehrere derzeit aktive dringliche Nachrichten gibt
     * @param entryList           Liste aktiver Navigationseinträge.
     */
    public void updateEntries(boolean notReadNotification, boolean urgentNotification, List<NavigationMenuEntry> entryList) {
        applyPushUpdates(notReadNotification, urgentNotification, entryList);
    }
}
