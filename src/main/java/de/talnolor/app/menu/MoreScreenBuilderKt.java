/*
 * Builds the list of groups for the More screen. A fresh MoreScreenBuilder is filled by
 * MoreScreenConfigKt.moreScreen, and its groups are then read back. Each group builder becomes a
 * MoreScreenGroup with its title, and each of its entries becomes a MoreScreenItem. Groups and
 * items keep the order in which the builders iterate.
 */
package de.talnolor.app.menu;

import de.talnolor.app.menu.navigationactions.MoreScreenAction;
import de.talnolor.data.more.MoreScreenGroup;
import de.talnolor.data.more.MoreScreenItem;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

public final class MoreScreenBuilderKt {

	public static final List<MoreScreenGroup> buildMoreScreenItems() {
		MoreScreenBuilder groupBuilder = new MoreScreenBuilder();
		MoreScreenConfigKt.moreScreen(groupBuilder);

		Iterable<MoreScreenGroupBuilder> groupBuilders = (Iterable<MoreScreenGroupBuilder>) groupBuilder.getGroups();
		// collectionSizeOrDefault presizes the list with the real size when the builders form a
		// collection, and with 10 otherwise.
		List<MoreScreenGroup> groups = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groupBuilders, 10));
		for (MoreScreenGroupBuilder moreScreenGroupBuilder : groupBuilders) {
			int title = moreScreenGroupBuilder.getTitle();
			Iterable<MoreScreenItemBuilder> itemBuilders = moreScreenGroupBuilder.getEntries();
			List<MoreScreenItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(itemBuilders, 10));
			for (MoreScreenItemBuilder moreScreenItemBuilder : itemBuilders) {
				MoreScreenAction action = moreScreenItemBuilder.getAction();
				// An item title or icon of 0 falls back to its action's value, and stays 0 when
				// there is no action. Example: title 0 with an action whose title id is 5 gives 5,
				// title 7 wins over the action, and title 0 with no action stays 0.
				items.add(
						new MoreScreenItem(
								action,
								(moreScreenItemBuilder.getTitle() != 0) ? moreScreenItemBuilder.getTitle() : ((moreScreenItemBuilder.getAction() != null) ? moreScreenItemBuilder.getAction().getTitle() : 0),
								moreScreenItemBuilder.getDescription(),
								(moreScreenItemBuilder.getIcon() != 0) ? moreScreenItemBuilder.getIcon() : ((moreScreenItemBuilder.getAction() != null) ? moreScreenItemBuilder.getAction().getIcon() : 0),
								moreScreenItemBuilder.getAppId(),
								0,
								true
						)
				);
			}
			groups.add(
					new MoreScreenGroup(title, items)
			);
		}
		return groups;
	}
}
