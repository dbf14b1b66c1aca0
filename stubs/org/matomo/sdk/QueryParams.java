/*
 * Stand-in for the Matomo Android SDK's QueryParams (not served here): the names of the tracking request's query
 * parameters, as the tracking HTTP API spells them. Only the parameters the app and the stand-in's builders set.
 */
package org.matomo.sdk;

public enum QueryParams {
    USER_AGENT("ua"),
    URL_PATH("url"),
    ACTION_NAME("action_name"),
    EVENT_CATEGORY("e_c"),
    EVENT_ACTION("e_a"),
    EVENT_NAME("e_n"),
    LINK("link"),
    GOAL_ID("idgoal"),
    REVENUE("revenue"),
    ORDER_ID("ec_id"),
    ECOMMERCE_ITEMS("ec_items"),
    TAX("ec_tx"),
    DISCOUNT("ec_dt");

    private final String value;

    QueryParams(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
