/*
 * Base for building station table list items from a data source, a footer and an item factory,
 * with subclasses supplying both getters. markConsecutiveItems marks each entry item visible only
 * when the next list element is also an entry item.
 */
package talnolor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class ListItemsBase {
    public final Context context;
    public final StationTableResult dataSource;
    public final ItemFactory itemFactory;
    public final StationTableFooter sortOrder;

    public ListItemsBase(Context context, StationTableResult dataSource, StationTableFooter sortOrder, ItemFactory itemFactory) {
        this.context = context;
        this.dataSource = dataSource;
        this.itemFactory = itemFactory;
        this.sortOrder = sortOrder;
    }

    public abstract List getItems(boolean z);

    public abstract ArrayList getItemsList(boolean z);

    /**
     * Every element must be a FooterItem. For example, [entry, entry, footer, entry] gives the
     * three entries true, false, false, and the last element is always false.
     */
    public static void markConsecutiveItems(List list) {
        int i = 0;
        while (i < list.size()) {
            FooterItem footerItem = (FooterItem) list.get(i);
            if (footerItem instanceof StationTableEntryItem) {
                ((StationTableEntryItem) footerItem).isVisible = i < list.size() - 1 && (list.get(i + 1) instanceof StationTableEntryItem);
            }
            i++;
        }
    }
}
