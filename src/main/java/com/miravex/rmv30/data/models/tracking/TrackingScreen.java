/*
 * Maps each tracked app screen to the name reported for it and to the TrackingCategory it belongs
 * to. Both values are fixed per constant by the constructor and read back through the two getters.
 * The first nine constants belong to MORE and the other eight to TICKETING.
 */
package com.miravex.rmv30.data.models.tracking;

public enum TrackingScreen {
	MORE_LOGGED_IN("OverviewLoggedIn", TrackingCategory.MORE),
	MORE_LOGGED_OUT("OverviewLogin", TrackingCategory.MORE),
	PERSONAL_INFORMATION("Account", TrackingCategory.MORE),
	LINE_NETWORK_PLANS("Lines", TrackingCategory.MORE),
	LEGAL("Legal", TrackingCategory.MORE),
	FAQ("FAQ", TrackingCategory.MORE),
	CONTACT("Contact", TrackingCategory.MORE),
	IMPRINT("Imprint", TrackingCategory.MORE),
	PREPAID("Prepaid", TrackingCategory.MORE),

	ALL_TICKETS("OverviewAllTickets", TrackingCategory.TICKETING),
	MY_TICKETS("OverviewMyTickets", TrackingCategory.TICKETING),
	SEARCH("Search", TrackingCategory.TICKETING),
	RESULTS("Results", TrackingCategory.TICKETING),
	PURCHASE("Purchase", TrackingCategory.TICKETING),
	TICKET_DETAIL("Detail", TrackingCategory.TICKETING),
	TICKET_RECOMMENDATION("Recommendation", TrackingCategory.TICKETING),
	TICKETING_CONTROL("Control", TrackingCategory.TICKETING);

	/**
	 * The reported name is separate from the constant's name(): MORE_LOGGED_IN reports
	 * "OverviewLoggedIn", and TICKET_DETAIL reports just "Detail".
	 */
	private final String screenName;
	private final TrackingCategory category;

	TrackingScreen(String screenName, TrackingCategory category) {
		this.screenName = screenName;
		this.category = category;
	}

	public final TrackingCategory getCategory() {
		return category;
	}

	public final String getScreenName() {
		return this.screenName;
	}
}
